/*
 * Holds typed references to the seven required views of one screen layout: two nested constraint
 * layouts, two buttons, two text views and a RecyclerView. Either inflate overload inflates the
 * layout and hands its root to bind. bind looks up each view in a fixed order and builds an
 * instance only when all are present, so no field is ever null; otherwise it throws, naming the
 * first missing id.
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

public final class ActivityFfinanceiroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final Button financeiroBtnexportar;

  @NonNull
  public final Button financeiroBtnvoltar;

  @NonNull
  public final TextView financeiroLblvalortotal;

  @NonNull
  public final RecyclerView financeiroRvlancamentos;

  @NonNull
  public final TextView textView27;

  /**
   * Only bind calls this, with views it has already checked. The two ConstraintLayout, two Button
   * and two TextView parameters must keep the same order here as in bind.
   */
  private ActivityFfinanceiroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
      @NonNull Button financeiroBtnexportar, @NonNull Button financeiroBtnvoltar,
      @NonNull TextView financeiroLblvalortotal, @NonNull RecyclerView financeiroRvlancamentos,
      @NonNull TextView textView27) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.financeiroBtnexportar = financeiroBtnexportar;
    this.financeiroBtnvoltar = financeiroBtnvoltar;
    this.financeiroLblvalortotal = financeiroLblvalortotal;
    this.financeiroRvlancamentos = financeiroRvlancamentos;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFfinanceiroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only for layout parameters during inflation. With attachToParent true
   * it must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityFfinanceiroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ffinanceiro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFfinanceiroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the first view not
    // found. For example, if financeiro_lblvalortotal is absent, four lookups pass and the fifth
    // breaks with that id.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // The resource ids use underscores while the fields use camel case, so searching the layout
      // for this view needs the financeiro_btnexportar form.
      id = R.id.financeiro_btnexportar;
      Button financeiroBtnexportar = ViewBindings.findChildViewById(rootView, id);
      if (financeiroBtnexportar == null) {
        break missingId;
      }

      id = R.id.financeiro_btnvoltar;
      Button financeiroBtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (financeiroBtnvoltar == null) {
        break missingId;
      }

      id = R.id.financeiro_lblvalortotal;
      TextView financeiroLblvalortotal = ViewBindings.findChildViewById(rootView, id);
      if (financeiroLblvalortotal == null) {
        break missingId;
      }

      id = R.id.financeiro_rvlancamentos;
      RecyclerView financeiroRvlancamentos = ViewBindings.findChildViewById(rootView, id);
      if (financeiroRvlancamentos == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; rootView must be a ConstraintLayout
      // for this cast to succeed.
      return new ActivityFfinanceiroBinding((ConstraintLayout) rootView, constraintLayout,
          constraintLayout2, financeiroBtnexportar, financeiroBtnvoltar, financeiroLblvalortotal,
          financeiroRvlancamentos, textView27);
    }
    // Converts the numeric id to its resource name, so the exception message names the missing
    // view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
