/*
 * Binds the modelo_mensagem layout. Its LinearLayout root also serves as the linearLayout7 field,
 * and it holds one ImageView and two TextViews found beneath it. inflate creates the tree,
 * optionally attaches it, and calls bind. bind finds the three children or throws on the first
 * absent one, so a built instance holds every reference.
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

public final class ModeloMensagemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root returned by getRoot. bind takes it from the root instead
   * of searching for it, so it can never be the id reported missing.
   */
  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final ImageView mensagensImagem;

  @NonNull
  public final TextView mensagensMensagem;

  @NonNull
  public final TextView mensagensTitulo;

  private ModeloMensagemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout7, @NonNull ImageView mensagensImagem,
      @NonNull TextView mensagensMensagem, @NonNull TextView mensagensTitulo) {
    this.rootView = rootView;
    this.linearLayout7 = linearLayout7;
    this.mensagensImagem = mensagensImagem;
    this.mensagensMensagem = mensagensMensagem;
    this.mensagensTitulo = mensagensTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeloMensagemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeloMensagemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.modelo_mensagem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeloMensagemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before any missing child is detected.
      LinearLayout linearLayout7 = (LinearLayout) rootView;

      // Lookup order is mensagensImagem, mensagensMensagem, mensagensTitulo. The first absent one
      // is the id reported.
      id = R.id.mensagens_imagem;
      ImageView mensagensImagem = ViewBindings.findChildViewById(rootView, id);
      if (mensagensImagem == null) {
        break missingId;
      }

      id = R.id.mensagens_mensagem;
      TextView mensagensMensagem = ViewBindings.findChildViewById(rootView, id);
      if (mensagensMensagem == null) {
        break missingId;
      }

      id = R.id.mensagens_titulo;
      TextView mensagensTitulo = ViewBindings.findChildViewById(rootView, id);
      if (mensagensTitulo == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as linearLayout7, so both fields refer
      // to the same view.
      return new ModeloMensagemBinding((LinearLayout) rootView, linearLayout7, mensagensImagem,
          mensagensMensagem, mensagensTitulo);
    }
    // id holds the id assigned just before the failed lookup. It is converted to its
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
