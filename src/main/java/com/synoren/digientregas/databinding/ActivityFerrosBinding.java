/*
 * Gives typed access to the views of the activity_ferros layout: a RecyclerView, a nested
 * ConstraintLayout and a Button under a ConstraintLayout root. The inflate overloads build the
 * tree and pass its root to bind. bind finds each required child by id and returns a binding
 * holding them, or throws a NullPointerException naming the first id it cannot find.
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

public final class ActivityFerrosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVWListagemErros;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button errosBtnvoltar;

  private ActivityFerrosBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVWListagemErros, @NonNull ConstraintLayout constraintLayout,
      @NonNull Button errosBtnvoltar) {
    this.rootView = rootView;
    this.RVWListagemErros = RVWListagemErros;
    this.constraintLayout = constraintLayout;
    this.errosBtnvoltar = errosBtnvoltar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFerrosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFerrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and parent only supplies layout params. The next
    // step attaches and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ferros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFerrosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.RVWListagemErros;
      RecyclerView RVWListagemErros = ViewBindings.findChildViewById(rootView, id);
      if (RVWListagemErros == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.erros_btnvoltar;
      Button errosBtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (errosBtnvoltar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed in is not a ConstraintLayout.
      return new ActivityFerrosBinding((ConstraintLayout) rootView, RVWListagemErros,
          constraintLayout, errosBtnvoltar);
    }
    // id still holds the id that failed. If RVWListagemErros and constraintLayout are found but
    // erros_btnvoltar is not, the message names erros_btnvoltar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
