/*
 * Binds the layoutpergunta view tree. bind looks up an ImageView, two Buttons and two TextViews
 * under a LinearLayout root and hands them to the private constructor, and the inflate overloads
 * create the tree, optionally attach it, then call bind. Every field of a built instance refers to
 * a found view, because bind throws on the first absent id instead of returning.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class LayoutperguntaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final Button perguntaBtnCancelar;

  @NonNull
  public final Button perguntaBtnConfirmar;

  @NonNull
  public final TextView perguntaLblquestao;

  @NonNull
  public final TextView perguntaLbltitulo;

  private LayoutperguntaBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView5,
      @NonNull Button perguntaBtnCancelar, @NonNull Button perguntaBtnConfirmar,
      @NonNull TextView perguntaLblquestao, @NonNull TextView perguntaLbltitulo) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.perguntaBtnCancelar = perguntaBtnCancelar;
    this.perguntaBtnConfirmar = perguntaBtnConfirmar;
    this.perguntaLblquestao = perguntaLblquestao;
    this.perguntaLbltitulo = perguntaLbltitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutperguntaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout attributes are not applied as layout params
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutperguntaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to shape layout params. Attaching happens by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layoutpergunta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: imageView5, perguntaBtnCancelar, perguntaBtnConfirmar,
   * perguntaLblquestao, perguntaLbltitulo. If both buttons are missing, the perguntaBtnCancelar id
   * is the one reported, because it is checked first.
   */
  @NonNull
  public static LayoutperguntaBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.pergunta_btnCancelar;
      Button perguntaBtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (perguntaBtnCancelar == null) {
        break missingId;
      }

      id = R.id.pergunta_btnConfirmar;
      Button perguntaBtnConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (perguntaBtnConfirmar == null) {
        break missingId;
      }

      id = R.id.pergunta_lblquestao;
      TextView perguntaLblquestao = ViewBindings.findChildViewById(rootView, id);
      if (perguntaLblquestao == null) {
        break missingId;
      }

      id = R.id.pergunta_lbltitulo;
      TextView perguntaLbltitulo = ViewBindings.findChildViewById(rootView, id);
      if (perguntaLbltitulo == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast can still throw
      // ClassCastException if the layout's root is another view type.
      return new LayoutperguntaBinding((LinearLayout) rootView, imageView5, perguntaBtnCancelar,
          perguntaBtnConfirmar, perguntaLblquestao, perguntaLbltitulo);
    }
    // id is the value assigned just before the failed lookup. It is converted to its
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
