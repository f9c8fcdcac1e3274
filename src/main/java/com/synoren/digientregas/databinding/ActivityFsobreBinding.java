/*
 * Gives typed access to the views of the activity_fsobre layout. inflate builds the view tree and
 * passes it to bind, which finds the Button sobreBtnvoltar and the TextView sobreVersao under the
 * root. bind keeps them, together with the root ConstraintLayout, in final fields. The lookup
 * stops at the first id that is not found, and that id's resource name goes into a
 * NullPointerException, so a layout missing either view fails when the binding is made rather than
 * at first use.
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
 * Holds typed references to the views of activity_fsobre.
 */
public final class ActivityFsobreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button sobreBtnvoltar;

  @NonNull
  public final TextView sobreVersao;

  private ActivityFsobreBinding(@NonNull ConstraintLayout rootView, @NonNull Button sobreBtnvoltar, @NonNull TextView sobreVersao) {
    this.rootView = rootView;
    this.sobreBtnvoltar = sobreBtnvoltar;
    this.sobreVersao = sobreVersao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFsobreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFsobreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout parameters to the inflated root. The view is added to parent
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fsobre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFsobreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // missing.
    missingId: {
      id = R.id.sobreBtnvoltar;
      Button sobreBtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (sobreBtnvoltar == null) {
        break missingId;
      }

      id = R.id.sobreVersao;
      TextView sobreVersao = ViewBindings.findChildViewById(rootView, id);
      if (sobreVersao == null) {
        break missingId;
      }

      return new ActivityFsobreBinding((ConstraintLayout) rootView, sobreBtnvoltar, sobreVersao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
