/*
 * Gives typed access to the views of the activity_fbar_code layout: a CameraX PreviewView and two
 * TextViews under a ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind looks up each required child by id and returns a binding, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class ActivityFbarCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the preview_view id, whose resource name differs from this field's name.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView25;

  private ActivityFbarCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView previewView, @NonNull TextView textView20,
      @NonNull TextView textView25) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.textView20 = textView20;
    this.textView25 = textView25;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFbarCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFbarCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it. Passing true for
    // attachToParent therefore also requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_fbar_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFbarCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityFbarCodeBinding((ConstraintLayout) rootView, previewView, textView20,
          textView25);
    }
    // With preview_view and textView20 found and textView25 absent, id is still textView25's id
    // here, so that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
