/*
 * Gives typed access to the activity_fpendentes_envio layout: a RecyclerView, an inner
 * ConstraintLayout and a Button. Either inflate overload builds the tree and then calls bind,
 * which finds the three views by id, in that order, before calling the private constructor.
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

public final class ActivityFpendentesEnvioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVWpendentesenvio;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button pendentesenviobtnvoltar;

  private ActivityFpendentesEnvioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVWpendentesenvio, @NonNull ConstraintLayout constraintLayout,
      @NonNull Button pendentesenviobtnvoltar) {
    this.rootView = rootView;
    this.RVWpendentesenvio = RVWpendentesenvio;
    this.constraintLayout = constraintLayout;
    this.pendentesenviobtnvoltar = pendentesenviobtnvoltar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attachment, as setContentView expects.
   */
  @NonNull
  public static ActivityFpendentesEnvioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFpendentesEnvioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fpendentes_envio, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout from this layout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityFpendentesEnvioBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path as soon as a required view is missing.
    int id;
    // If RVWpendentesenvio is found but constraintLayout is not, the break comes at the second
    // lookup with id set to constraintLayout's id, and the button is never looked up.
    missingId: {
      id = R.id.RVWpendentesenvio;
      RecyclerView RVWpendentesenvio = ViewBindings.findChildViewById(rootView, id);
      if (RVWpendentesenvio == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.pendentesenviobtnvoltar;
      Button pendentesenviobtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (pendentesenviobtnvoltar == null) {
        break missingId;
      }

      return new ActivityFpendentesEnvioBinding((ConstraintLayout) rootView, RVWpendentesenvio,
          constraintLayout, pendentesenviobtnvoltar);
    }
    // Turns the id reached at the break into its package:type/entry name, for example
    // com.synoren.digientregas:id/pendentesenviobtnvoltar when the button is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
