/*
 * Binds the views of layout_modelo_caixa: the four modelocaixa text views, four numbered text
 * views and the root ConstraintLayout. The root is exposed twice, through getRoot and through
 * linearLayout6, and both reference the same object. inflate builds the tree and passes it to
 * bind. bind takes the root directly and looks up the eight text views by ID, stopping at the
 * first absent one.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class LayoutModeloCaixaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind assigns the root itself rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout linearLayout6;

  @NonNull
  public final TextView modelocaixaLblordem;

  @NonNull
  public final TextView modelocaixaLblpagador;

  @NonNull
  public final TextView modelocaixaLblrota;

  @NonNull
  public final TextView modelocaixaLblvalor;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView53;

  private LayoutModeloCaixaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout6, @NonNull TextView modelocaixaLblordem,
      @NonNull TextView modelocaixaLblpagador, @NonNull TextView modelocaixaLblrota,
      @NonNull TextView modelocaixaLblvalor, @NonNull TextView textView47,
      @NonNull TextView textView49, @NonNull TextView textView51, @NonNull TextView textView53) {
    this.rootView = rootView;
    this.linearLayout6 = linearLayout6;
    this.modelocaixaLblordem = modelocaixaLblordem;
    this.modelocaixaLblpagador = modelocaixaLblpagador;
    this.modelocaixaLblrota = modelocaixaLblrota;
    this.modelocaixaLblvalor = modelocaixaLblvalor;
    this.textView47 = textView47;
    this.textView49 = textView49;
    this.textView51 = textView51;
    this.textView53 = textView53;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModeloCaixaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent there are no container layout params, so the caller must
    // add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModeloCaixaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still sets the root's
    // layout params; addView below attaches only when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_modelo_caixa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModeloCaixaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is needed for the root, so this entry can never trigger the missing-ID path; the
      // cast throws ClassCastException if the root is not a ConstraintLayout, before any child is
      // searched.
      ConstraintLayout linearLayout6 = (ConstraintLayout) rootView;

      // From here id is reassigned before each search, so a break leaves it on the first missing
      // view; if modelocaixa_lblrota is absent, for example, the later lookups never run and that
      // ID is reported.
      id = R.id.modelocaixa_lblordem;
      TextView modelocaixaLblordem = ViewBindings.findChildViewById(rootView, id);
      if (modelocaixaLblordem == null) {
        break missingId;
      }

      id = R.id.modelocaixa_lblpagador;
      TextView modelocaixaLblpagador = ViewBindings.findChildViewById(rootView, id);
      if (modelocaixaLblpagador == null) {
        break missingId;
      }

      id = R.id.modelocaixa_lblrota;
      TextView modelocaixaLblrota = ViewBindings.findChildViewById(rootView, id);
      if (modelocaixaLblrota == null) {
        break missingId;
      }

      id = R.id.modelocaixa_lblvalor;
      TextView modelocaixaLblvalor = ViewBindings.findChildViewById(rootView, id);
      if (modelocaixaLblvalor == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      return new LayoutModeloCaixaBinding((ConstraintLayout) rootView, linearLayout6,
          modelocaixaLblordem, modelocaixaLblpagador, modelocaixaLblrota, modelocaixaLblvalor,
          textView47, textView49, textView51, textView53);
    }
    // Reached only via a break; getResourceName turns id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
