/*
 * Wraps an inflated layoutpacotes view tree in an object that holds direct references to its
 * LinearLayout root, one ImageView and fifteen TextViews, so callers reach the children through
 * fields instead of repeated lookups. Both inflate overloads end in bind. bind resolves every
 * child by id before the private constructor runs, so any instance that exists holds all sixteen
 * child references. If the layout's root is not a LinearLayout, or if it lacks any of these ids,
 * bind throws an exception and no partial binding is returned.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

/**
 * The fields are final and set once in the private constructor. Instances come only from bind,
 * called directly or through inflate.
 */
public final class LayoutpacotesBinding implements ViewBinding {
  /**
   * This is the view getRoot returns. The cast in bind requires the inflated root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView layoutpacotesAltura;

  @NonNull
  public final TextView layoutpacotesComprimento;

  @NonNull
  public final TextView layoutpacotesLargura;

  @NonNull
  public final TextView layoutpacotesNumero;

  @NonNull
  public final TextView layoutpacotesPeso;

  @NonNull
  public final TextView layoutpacotesValor;

  @NonNull
  public final TextView layoutpacotesVolumes;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  /**
   * Private, so only bind can build an instance, and only after every lookup has succeeded. The
   * references are stored without being checked again.
   */
  private LayoutpacotesBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView3,
      @NonNull TextView layoutpacotesAltura, @NonNull TextView layoutpacotesComprimento,
      @NonNull TextView layoutpacotesLargura, @NonNull TextView layoutpacotesNumero,
      @NonNull TextView layoutpacotesPeso, @NonNull TextView layoutpacotesValor,
      @NonNull TextView layoutpacotesVolumes, @NonNull TextView textView11,
      @NonNull TextView textView18, @NonNull TextView textView21, @NonNull TextView textView34,
      @NonNull TextView textView36, @NonNull TextView textView38, @NonNull TextView textView40,
      @NonNull TextView textView41) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.layoutpacotesAltura = layoutpacotesAltura;
    this.layoutpacotesComprimento = layoutpacotesComprimento;
    this.layoutpacotesLargura = layoutpacotesLargura;
    this.layoutpacotesNumero = layoutpacotesNumero;
    this.layoutpacotesPeso = layoutpacotesPeso;
    this.layoutpacotesValor = layoutpacotesValor;
    this.layoutpacotesVolumes = layoutpacotesVolumes;
    this.textView11 = textView11;
    this.textView18 = textView18;
    this.textView21 = textView21;
    this.textView34 = textView34;
    this.textView36 = textView36;
    this.textView38 = textView38;
    this.textView40 = textView40;
    this.textView41 = textView41;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutpacotesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout attributes are not turned into layout params
    // until some container later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutpacotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.layoutpacotes, parent, false);
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up the sixteen children in a fixed order: the image first, then the seven layoutpacotes
   * text fields, then the eight numbered text views. The first null stops the search, so when
   * several children are missing, only the earliest in this order is reported.
   */
  @NonNull
  public static LayoutpacotesBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Each step assigns id before searching, so at a break id holds exactly the id that failed.
    // The normal exit is the return at the end of the block; only a break reaches the code after
    // it.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.layoutpacotes_altura;
      TextView layoutpacotesAltura = ViewBindings.findChildViewById(rootView, id);
      if (layoutpacotesAltura == null) {
        break missingId;
      }

      id = R.id.layoutpacotes_comprimento;
      TextView layoutpacotesComprimento = ViewBindings.findChildViewById(rootView, id);
      if (layoutpacotesComprimento == null) {
        break missingId;
      }

      id = R.id.layoutpacotes_largura;
      TextView layoutpacotesLargura = ViewBindings.findChildViewById(rootView, id);
      if (layoutpacotesLargura == null) {
        break missingId;
      }

      id = R.id.layoutpacotes_numero;
      TextView layoutpacotesNumero = ViewBindings.findChildViewById(rootView, id);
      if (layoutpacotesNumero == null) {
        break missingId;
      }

      id = R.id.layoutpacotes_peso;
      TextView layoutpacotesPeso = ViewBindings.findChildViewById(rootView, id);
      if (layoutpacotesPeso == null) {
        break missingId;
      }

      id = R.id.layoutpacotes_valor;
      TextView layoutpacotesValor = ViewBindings.findChildViewById(rootView, id);
      if (layoutpacotesValor == null) {
        break missingId;
      }

      id = R.id.layoutpacotes_volumes;
      TextView layoutpacotesVolumes = ViewBindings.findChildViewById(rootView, id);
      if (layoutpacotesVolumes == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root of another type raises
      // ClassCastException only when every child was found.
      return new LayoutpacotesBinding((LinearLayout) rootView, imageView3, layoutpacotesAltura,
          layoutpacotesComprimento, layoutpacotesLargura, layoutpacotesNumero, layoutpacotesPeso,
          layoutpacotesValor, layoutpacotesVolumes, textView11, textView18, textView21, textView34,
          textView36, textView38, textView40, textView41);
    }
    // getResourceName turns the int id into package:type/entry text. For example, if the
    // layoutpacotes_peso lookup failed, the text ends in id/layoutpacotes_peso.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. The children found before it are discarded, and no
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
