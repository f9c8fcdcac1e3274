/*
 * Gives typed access to the views of the activity_fedita_pacotes layout: a nested
 * ConstraintLayout, a Button, a RecyclerView and a TextView under a ConstraintLayout root. Either
 * inflate overload builds the tree and passes its root to bind. bind resolves each child by id and
 * returns a binding holding them, or throws a NullPointerException naming the first id it cannot
 * find. getRoot returns the root passed to bind, cast to ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class ActivityFeditaPacotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button editapacoteBtnvoltar;

  @NonNull
  public final RecyclerView editapacoteRwpacotes;

  @NonNull
  public final TextView editapacotesTotal;

  private ActivityFeditaPacotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Button editapacoteBtnvoltar,
      @NonNull RecyclerView editapacoteRwpacotes, @NonNull TextView editapacotesTotal) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.editapacoteBtnvoltar = editapacoteBtnvoltar;
    this.editapacoteRwpacotes = editapacoteRwpacotes;
    this.editapacotesTotal = editapacotesTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeditaPacotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeditaPacotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, leaving parent to supply layout params only. The addView
    // below does the attaching and throws a NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.activity_fedita_pacotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeditaPacotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order constraintLayout, editapacote_btnvoltar, editapacote_rwpacotes,
    // editapacotes_total. Only the first absent one is reported, and later ones are not checked.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editapacote_btnvoltar;
      Button editapacoteBtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (editapacoteBtnvoltar == null) {
        break missingId;
      }

      id = R.id.editapacote_rwpacotes;
      RecyclerView editapacoteRwpacotes = ViewBindings.findChildViewById(rootView, id);
      if (editapacoteRwpacotes == null) {
        break missingId;
      }

      id = R.id.editapacotes_total;
      TextView editapacotesTotal = ViewBindings.findChildViewById(rootView, id);
      if (editapacotesTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityFeditaPacotesBinding((ConstraintLayout) rootView, constraintLayout,
          editapacoteBtnvoltar, editapacoteRwpacotes, editapacotesTotal);
    }
    // For example, with the first two views found and editapacote_rwpacotes absent, id holds that
    // view's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
