/*
 * Gives typed access to the views of the activity_fconfiguracao_remota layout. The inflate
 * overloads create the tree and hand its root to bind. bind looks up five child views by id and
 * takes the sixth, main, as the root itself. It either returns a binding holding them all or
 * throws a NullPointerException naming the first id it cannot find. The root must be a
 * ConstraintLayout for the casts in bind to succeed.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class ActivityFconfiguracaoRemotaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout botoes;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final TextView idapp;

  /**
   * Refers to the same object as rootView, because bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final TextView textView103;

  private ActivityFconfiguracaoRemotaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout botoes, @NonNull Button btnCancelar, @NonNull TextView idapp,
      @NonNull ConstraintLayout main, @NonNull ProgressBar progressBar4,
      @NonNull TextView textView103) {
    this.rootView = rootView;
    this.botoes = botoes;
    this.btnCancelar = btnCancelar;
    this.idapp = idapp;
    this.main = main;
    this.progressBar4 = progressBar4;
    this.textView103 = textView103;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFconfiguracaoRemotaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFconfiguracaoRemotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fconfiguracao_remota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFconfiguracaoRemotaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.botoes;
      ConstraintLayout botoes = ViewBindings.findChildViewById(rootView, id);
      if (botoes == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.idapp;
      TextView idapp = ViewBindings.findChildViewById(rootView, id);
      if (idapp == null) {
        break missingId;
      }

      // main needs no lookup or null check because the root is already in hand. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.textView103;
      TextView textView103 = ViewBindings.findChildViewById(rootView, id);
      if (textView103 == null) {
        break missingId;
      }

      // rootView and main are passed as separate arguments but are the same view.
      return new ActivityFconfiguracaoRemotaBinding((ConstraintLayout) rootView, botoes, btnCancelar,
          idapp, main, progressBar4, textView103);
    }
    // id names the lookup that broke out of the block. If botoes, btnCancelar and idapp are found
    // but progressBar4 is not, the message names progressBar4 and textView103 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
