/*
 * Binds the listamemo layout, whose LinearLayout root holds a single required TextView,
 * listamemoMEMO. inflate creates the tree and always routes through bind, which either returns a
 * complete binding or throws.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class ListamemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listamemoMEMO;

  private ListamemoBinding(@NonNull LinearLayout rootView, @NonNull TextView listamemoMEMO) {
    this.rootView = rootView;
    this.listamemoMEMO = listamemoMEMO;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListamemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListamemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listamemo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListamemoBinding bind(@NonNull View rootView) {
    // With only one child there is nothing to carry past later lookups, so the failure is thrown
    // right here instead of breaking out of a labeled block.
    int id = R.id.listamemoMEMO;
    TextView listamemoMEMO = ViewBindings.findChildViewById(rootView, id);
    if (listamemoMEMO == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // The root is cast to LinearLayout after the lookup, so a root of another type fails with
    // ClassCastException even when the TextView exists.
    return new ListamemoBinding((LinearLayout) rootView, listamemoMEMO);
  }
}
