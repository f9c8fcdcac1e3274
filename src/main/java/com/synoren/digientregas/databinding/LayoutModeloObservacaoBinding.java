/*
 * Exposes the label and the editable text field of layout_modelo_observacao through typed fields.
 * inflate creates the views and passes the root to bind, which resolves both children by ID and
 * throws, naming the first one it cannot find.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class LayoutModeloObservacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutobslblobs;

  /**
   * An EditText, so its content can be read back after the user types; bind fails with
   * ClassCastException if the view with this ID is of another type.
   */
  @NonNull
  public final EditText layoutobsobs;

  private LayoutModeloObservacaoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutobslblobs, @NonNull EditText layoutobsobs) {
    this.rootView = rootView;
    this.layoutobslblobs = layoutobslblobs;
    this.layoutobsobs = layoutobsobs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModeloObservacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModeloObservacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params, since attaching is left to addView below; attachToParent
    // true requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_modelo_observacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModeloObservacaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label is checked first, so if both views are missing the message names layoutobslblobs.
    missingId: {
      id = R.id.layoutobslblobs;
      TextView layoutobslblobs = ViewBindings.findChildViewById(rootView, id);
      if (layoutobslblobs == null) {
        break missingId;
      }

      id = R.id.layoutobsobs;
      EditText layoutobsobs = ViewBindings.findChildViewById(rootView, id);
      if (layoutobsobs == null) {
        break missingId;
      }

      return new LayoutModeloObservacaoBinding((LinearLayout) rootView, layoutobslblobs,
          layoutobsobs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
