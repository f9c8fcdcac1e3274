/*
 * Exposes the seven required views of one layout, including a RecyclerView, a FrameLayout, a
 * ProgressBar and a back button, as typed final fields. Either inflate overload inflates the
 * layout and passes its root to bind. bind looks up each id in a fixed order and calls the private
 * constructor only once every view is found, so an instance never holds a null field. Otherwise it
 * throws, naming the first id that was missing.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class ActivityFmenusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVWmenusSecundarios;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout fmenusframelayou;

  @NonNull
  public final TextView fmenuslblatu;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final Button menusBtnvoltar;

  @NonNull
  public final ProgressBar menusProgresso;

  /**
   * Callable only from bind, which passes views it has already checked. Arguments are stored as
   * given, and their order must match the call in bind.
   */
  private ActivityFmenusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVWmenusSecundarios, @NonNull ConstraintLayout constraintLayout,
      @NonNull FrameLayout fmenusframelayou, @NonNull TextView fmenuslblatu,
      @NonNull LinearLayout linearLayout4, @NonNull Button menusBtnvoltar,
      @NonNull ProgressBar menusProgresso) {
    this.rootView = rootView;
    this.RVWmenusSecundarios = RVWmenusSecundarios;
    this.constraintLayout = constraintLayout;
    this.fmenusframelayou = fmenusframelayou;
    this.fmenuslblatu = fmenuslblatu;
    this.linearLayout4 = linearLayout4;
    this.menusBtnvoltar = menusBtnvoltar;
    this.menusProgresso = menusProgresso;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFmenusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it. Inflation itself
   * never attaches, so bind always receives the layout's own root.
   */
  @NonNull
  public static ActivityFmenusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fmenus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFmenusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being searched, so a break leaves it pointing at the
    // view that was not found. For example, if menus_btnvoltar is absent, five lookups pass, the
    // sixth breaks, and menus_Progresso is never checked.
    missingId: {
      id = R.id.RVWmenusSecundarios;
      RecyclerView RVWmenusSecundarios = ViewBindings.findChildViewById(rootView, id);
      if (RVWmenusSecundarios == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fmenusframelayou;
      FrameLayout fmenusframelayou = ViewBindings.findChildViewById(rootView, id);
      if (fmenusframelayou == null) {
        break missingId;
      }

      id = R.id.fmenuslblatu;
      TextView fmenuslblatu = ViewBindings.findChildViewById(rootView, id);
      if (fmenuslblatu == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // These ids keep their underscores and mixed case in R.id, while the matching fields use
      // camel case.
      id = R.id.menus_btnvoltar;
      Button menusBtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (menusBtnvoltar == null) {
        break missingId;
      }

      id = R.id.menus_Progresso;
      ProgressBar menusProgresso = ViewBindings.findChildViewById(rootView, id);
      if (menusProgresso == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ActivityFmenusBinding((ConstraintLayout) rootView, RVWmenusSecundarios,
          constraintLayout, fmenusframelayou, fmenuslblatu, linearLayout4, menusBtnvoltar,
          menusProgresso);
    }
    // Resolves the failed id to its resource name, so the NullPointerException message identifies
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
