/*
 * Gives typed access to the views of the activity_f_memo layout. Either inflate overload builds
 * the view tree and hands its root to bind, which finds the three required children by id and
 * returns a binding holding them, or throws a NullPointerException naming the first id it cannot
 * find. The root is cast to ConstraintLayout, so the layout's top element must be one.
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

public final class ActivityFMemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVWListagemErros;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button listagemerrosBtnvoltar;

  private ActivityFMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVWListagemErros, @NonNull ConstraintLayout constraintLayout,
      @NonNull Button listagemerrosBtnvoltar) {
    this.rootView = rootView;
    this.RVWListagemErros = RVWListagemErros;
    this.constraintLayout = constraintLayout;
    this.listagemerrosBtnvoltar = listagemerrosBtnvoltar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Here parent only supplies layout params, and addView
    // below does the attaching, so a true attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_f_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFMemoBinding bind(@NonNull View rootView) {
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

      id = R.id.listagemerros_btnvoltar;
      Button listagemerrosBtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (listagemerrosBtnvoltar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed in is not a ConstraintLayout.
      return new ActivityFMemoBinding((ConstraintLayout) rootView, RVWListagemErros,
          constraintLayout, listagemerrosBtnvoltar);
    }
    // id still holds the last id tried before the break. If the first two views are found and
    // listagemerros_btnvoltar is absent, the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
