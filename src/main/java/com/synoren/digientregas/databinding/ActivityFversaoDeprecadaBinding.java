/*
 * Holds typed references to the activity_fversao_deprecada views: the Button botaoAtualizar, the
 * TextViews lblbotao, linkwebsite and textView116, and the root ConstraintLayout, which is also
 * exposed as main. inflate creates the tree and always goes through bind. bind resolves each child
 * id in turn and creates the binding only once every one has been found. The first missing id ends
 * the labelled block early and becomes the resource name in the NullPointerException thrown after
 * it.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synoren.digientregas.R;

/**
 * Holds typed references to the views of activity_fversao_deprecada.
 */
public final class ActivityFversaoDeprecadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button botaoAtualizar;

  @NonNull
  public final TextView lblbotao;

  @NonNull
  public final TextView linkwebsite;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView116;

  private ActivityFversaoDeprecadaBinding(@NonNull ConstraintLayout rootView, @NonNull Button botaoAtualizar, @NonNull TextView lblbotao, @NonNull TextView linkwebsite, @NonNull ConstraintLayout main, @NonNull TextView textView116) {
    this.rootView = rootView;
    this.botaoAtualizar = botaoAtualizar;
    this.lblbotao = lblbotao;
    this.linkwebsite = linkwebsite;
    this.main = main;
    this.textView116 = textView116;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFversaoDeprecadaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFversaoDeprecadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The root is added to parent in the next step, and only
    // if the caller asked for it.
    View root = inflater.inflate(R.layout.activity_fversao_deprecada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFversaoDeprecadaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.botaoAtualizar;
      Button botaoAtualizar = ViewBindings.findChildViewById(rootView, id);
      if (botaoAtualizar == null) {
        break missingId;
      }

      id = R.id.lblbotao;
      TextView lblbotao = ViewBindings.findChildViewById(rootView, id);
      if (lblbotao == null) {
        break missingId;
      }

      id = R.id.linkwebsite;
      TextView linkwebsite = ViewBindings.findChildViewById(rootView, id);
      if (linkwebsite == null) {
        break missingId;
      }

      // main is not searched for: it is the root itself, cast again. So main and getRoot() are the
      // same object, and this step never takes the missing-view path.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView116;
      TextView textView116 = ViewBindings.findChildViewById(rootView, id);
      if (textView116 == null) {
        break missingId;
      }

      return new ActivityFversaoDeprecadaBinding((ConstraintLayout) rootView, botaoAtualizar, lblbotao, linkwebsite, main, textView116);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
