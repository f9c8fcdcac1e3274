/*
 * Maps the f_principal layout onto typed fields: a TextView fprincipallblautorizado, an ImageView
 * logoempresa, a TextView principaNovaversao, two RecyclerViews named RVWMenuInicial and
 * RVWMenuSair, and the root ConstraintLayout. inflate creates the tree and hands it to bind; bind
 * can also wrap a view inflated elsewhere. Views are looked up in declaration order, and the
 * binding is created only when all five are present. The first missing view jumps out of the
 * labelled block with id still set to it, and its resource name is thrown inside a
 * NullPointerException.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synoren.digientregas.R;

/**
 * Holds typed references to the views of f_principal.
 */
public final class FPrincipalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fprincipallblautorizado;

  @NonNull
  public final ImageView logoempresa;

  @NonNull
  public final TextView principaNovaversao;

  @NonNull
  public final RecyclerView RVWMenuInicial;

  @NonNull
  public final RecyclerView RVWMenuSair;

  private FPrincipalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fprincipallblautorizado, @NonNull ImageView logoempresa, @NonNull TextView principaNovaversao, @NonNull RecyclerView RVWMenuInicial, @NonNull RecyclerView RVWMenuSair) {
    this.rootView = rootView;
    this.fprincipallblautorizado = fprincipallblautorizado;
    this.logoempresa = logoempresa;
    this.principaNovaversao = principaNovaversao;
    this.RVWMenuInicial = RVWMenuInicial;
    this.RVWMenuSair = RVWMenuSair;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPrincipalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true, it is added to parent just
    // below, and parent must then not be null.
    View root = inflater.inflate(R.layout.f_principal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPrincipalBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below each child of the root, so nested views are found as well
    // as direct children.
    missingId: {
      id = R.id.fprincipallblautorizado;
      TextView fprincipallblautorizado = ViewBindings.findChildViewById(rootView, id);
      if (fprincipallblautorizado == null) {
        break missingId;
      }

      id = R.id.logoempresa;
      ImageView logoempresa = ViewBindings.findChildViewById(rootView, id);
      if (logoempresa == null) {
        break missingId;
      }

      id = R.id.principaNovaversao;
      TextView principaNovaversao = ViewBindings.findChildViewById(rootView, id);
      if (principaNovaversao == null) {
        break missingId;
      }

      id = R.id.RVWMenuInicial;
      RecyclerView RVWMenuInicial = ViewBindings.findChildViewById(rootView, id);
      if (RVWMenuInicial == null) {
        break missingId;
      }

      id = R.id.RVWMenuSair;
      RecyclerView RVWMenuSair = ViewBindings.findChildViewById(rootView, id);
      if (RVWMenuSair == null) {
        break missingId;
      }

      // Both lists come back without adapters or layout managers, so the screen that owns this
      // binding has to set them up.
      return new FPrincipalBinding((ConstraintLayout) rootView, fprincipallblautorizado, logoempresa, principaNovaversao, RVWMenuInicial, RVWMenuSair);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
