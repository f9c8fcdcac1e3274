/*
 * Binds the activity_fsplash layout to three TextView fields, lblpermissoes, splashEmulador and
 * splashVersao, plus its root ConstraintLayout. Both inflate overloads end in bind; the
 * one-argument form inflates with no parent and without attaching. bind looks the views up in a
 * fixed order and builds the binding only when all three exist. The first view that is absent
 * breaks out of the labelled block, and its resource name is reported in a NullPointerException.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synoren.digientregas.R;

/**
 * Holds typed references to the views of activity_fsplash.
 */
public final class ActivityFsplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lblpermissoes;

  @NonNull
  public final TextView splashEmulador;

  @NonNull
  public final TextView splashVersao;

  private ActivityFsplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lblpermissoes, @NonNull TextView splashEmulador, @NonNull TextView splashVersao) {
    this.rootView = rootView;
    this.lblpermissoes = lblpermissoes;
    this.splashEmulador = splashEmulador;
    this.splashVersao = splashVersao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFsplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFsplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_fsplash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFsplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lblpermissoes;
      TextView lblpermissoes = ViewBindings.findChildViewById(rootView, id);
      if (lblpermissoes == null) {
        break missingId;
      }

      id = R.id.splashEmulador;
      TextView splashEmulador = ViewBindings.findChildViewById(rootView, id);
      if (splashEmulador == null) {
        break missingId;
      }

      id = R.id.splashVersao;
      TextView splashVersao = ViewBindings.findChildViewById(rootView, id);
      if (splashVersao == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another view type throws
      // ClassCastException here.
      return new ActivityFsplashBinding((ConstraintLayout) rootView, lblpermissoes, splashEmulador, splashVersao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
