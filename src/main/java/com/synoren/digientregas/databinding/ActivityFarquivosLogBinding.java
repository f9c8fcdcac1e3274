/*
 * Gives typed access to the views of the activity_farquivos_log layout: a RecyclerView, a Button
 * and a nested ConstraintLayout under a ConstraintLayout root. The inflate overloads create the
 * tree and pass its root to bind. bind then looks each child up by id and either returns a binding
 * holding all of them or throws a NullPointerException naming the missing id. getRoot returns the
 * root given to bind.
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

public final class ActivityFarquivosLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVWArquivosLog;

  @NonNull
  public final Button arquivoslogbtnvoltar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  private ActivityFarquivosLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVWArquivosLog, @NonNull Button arquivoslogbtnvoltar,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.RVWArquivosLog = RVWArquivosLog;
    this.arquivoslogbtnvoltar = arquivoslogbtnvoltar;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarquivosLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarquivosLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent is used only for layout params.
    // Attaching happens in the next step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_farquivos_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarquivosLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run in the order RVWArquivosLog, arquivoslogbtnvoltar, constraintLayout. When several
    // views are absent, only the first in that order is reported.
    missingId: {
      id = R.id.RVWArquivosLog;
      RecyclerView RVWArquivosLog = ViewBindings.findChildViewById(rootView, id);
      if (RVWArquivosLog == null) {
        break missingId;
      }

      id = R.id.arquivoslogbtnvoltar;
      Button arquivoslogbtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (arquivoslogbtnvoltar == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      return new ActivityFarquivosLogBinding((ConstraintLayout) rootView, RVWArquivosLog,
          arquivoslogbtnvoltar, constraintLayout);
    }
    // Turns the numeric id into its resource name so the exception message names the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
