/*
 * Typed view binding for activity_notas_versao, holding the Button notasversaobtnvoltar and the
 * RecyclerView notasversaolista alongside the root ConstraintLayout. Every path to an instance
 * runs through bind, either directly on an existing view or after inflate has built the layout.
 * bind requires both children. When one is absent, it leaves the labelled block with id still
 * naming that view and throws a NullPointerException carrying its resource name.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synoren.digientregas.R;

/**
 * Holds typed references to the views of activity_notas_versao.
 */
public final class ActivityNotasVersaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button notasversaobtnvoltar;

  @NonNull
  public final RecyclerView notasversaolista;

  private ActivityNotasVersaoBinding(@NonNull ConstraintLayout rootView, @NonNull Button notasversaobtnvoltar, @NonNull RecyclerView notasversaolista) {
    this.rootView = rootView;
    this.notasversaobtnvoltar = notasversaobtnvoltar;
    this.notasversaolista = notasversaolista;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotasVersaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotasVersaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout parameters
    // without adding it. The addView call below does the adding when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_notas_versao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotasVersaoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notasversaobtnvoltar;
      Button notasversaobtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (notasversaobtnvoltar == null) {
        break missingId;
      }

      id = R.id.notasversaolista;
      RecyclerView notasversaolista = ViewBindings.findChildViewById(rootView, id);
      if (notasversaolista == null) {
        break missingId;
      }

      // The RecyclerView is handed back without a layout manager or adapter. The activity using it
      // has to set both, as preparaReciclagem does for other lists.
      return new ActivityNotasVersaoBinding((ConstraintLayout) rootView, notasversaobtnvoltar, notasversaolista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
