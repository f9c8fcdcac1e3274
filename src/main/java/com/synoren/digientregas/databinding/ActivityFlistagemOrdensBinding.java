/*
 * Binds the five required child views of one layout: a RecyclerView, a SwipeRefreshLayout, a
 * ConstraintLayout and two buttons. Both inflate overloads end in bind, which finds each view by
 * id in turn and returns an instance only when all are present, so every field is non-null. The
 * first missing id stops bind with an exception that names it.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class ActivityFlistagemOrdensBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVWListagemOrdens;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button listagemordensbtnSalvar;

  @NonNull
  public final Button listagemordensbtnvoltar;

  @NonNull
  public final SwipeRefreshLayout srListaOrdens;

  /**
   * Only bind calls this, with views it has already checked for null. Because two parameters are
   * Buttons, their order here and in bind must agree, or the save and back fields would swap.
   */
  private ActivityFlistagemOrdensBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVWListagemOrdens, @NonNull ConstraintLayout constraintLayout,
      @NonNull Button listagemordensbtnSalvar, @NonNull Button listagemordensbtnvoltar,
      @NonNull SwipeRefreshLayout srListaOrdens) {
    this.rootView = rootView;
    this.RVWListagemOrdens = RVWListagemOrdens;
    this.constraintLayout = constraintLayout;
    this.listagemordensbtnSalvar = listagemordensbtnSalvar;
    this.listagemordensbtnvoltar = listagemordensbtnvoltar;
    this.srListaOrdens = srListaOrdens;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlistagemOrdensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, if given, only shapes layout parameters during inflation. attachToParent true
   * requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityFlistagemOrdensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_flistagem_ordens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlistagemOrdensBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so leaving the block by break keeps the id of the failed
    // lookup. For example, a layout without srListaOrdens passes four lookups and breaks with id
    // equal to R.id.srListaOrdens, the last one checked.
    missingId: {
      id = R.id.RVWListagemOrdens;
      RecyclerView RVWListagemOrdens = ViewBindings.findChildViewById(rootView, id);
      if (RVWListagemOrdens == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.listagemordensbtnSalvar;
      Button listagemordensbtnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (listagemordensbtnSalvar == null) {
        break missingId;
      }

      id = R.id.listagemordensbtnvoltar;
      Button listagemordensbtnvoltar = ViewBindings.findChildViewById(rootView, id);
      if (listagemordensbtnvoltar == null) {
        break missingId;
      }

      id = R.id.srListaOrdens;
      SwipeRefreshLayout srListaOrdens = ViewBindings.findChildViewById(rootView, id);
      if (srListaOrdens == null) {
        break missingId;
      }

      // Reached only if all five views were found; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new ActivityFlistagemOrdensBinding((ConstraintLayout) rootView, RVWListagemOrdens,
          constraintLayout, listagemordensbtnSalvar, listagemordensbtnvoltar, srListaOrdens);
    }
    // getResourceName turns the stored id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
