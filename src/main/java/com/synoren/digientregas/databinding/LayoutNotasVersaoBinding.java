/*
 * Binds the card view and the two text views of layout_notas_versao, plus the root
 * ConstraintLayout, which is also exposed as linearLayout5. inflate builds the tree and passes its
 * root to bind. bind searches for the card and text views by ID and assigns the root directly,
 * failing on the first child it cannot find.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class LayoutNotasVersaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Same object as rootView; bind never searches for it.
   */
  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final TextView notasversaoObservacao;

  @NonNull
  public final TextView notasversaoVersao;

  private LayoutNotasVersaoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout linearLayout5, @NonNull TextView notasversaoObservacao,
      @NonNull TextView notasversaoVersao) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.linearLayout5 = linearLayout5;
    this.notasversaoObservacao = notasversaoObservacao;
    this.notasversaoVersao = notasversaoVersao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotasVersaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotasVersaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root that parent's layout params without
    // adding it; addView below attaches when asked, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_notas_versao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotasVersaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so on a break it identifies the missing child; with
    // cardView absent the block exits before the root cast, so the exception is a
    // NullPointerException whatever the root's type.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Needs no lookup and cannot take the missing-ID path, but throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout linearLayout5 = (ConstraintLayout) rootView;

      id = R.id.notasversao_observacao;
      TextView notasversaoObservacao = ViewBindings.findChildViewById(rootView, id);
      if (notasversaoObservacao == null) {
        break missingId;
      }

      id = R.id.notasversao_versao;
      TextView notasversaoVersao = ViewBindings.findChildViewById(rootView, id);
      if (notasversaoVersao == null) {
        break missingId;
      }

      return new LayoutNotasVersaoBinding((ConstraintLayout) rootView, cardView, linearLayout5,
          notasversaoObservacao, notasversaoVersao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
