/*
 * Holds typed references to the subtitle, title and image views of the itensmenus layout, so
 * callers can set them without their own lookups. The two inflate methods create the view tree and
 * pass its root to bind. bind can also be called directly on a tree already inflated from the same
 * layout. bind resolves each child once and stores it in a final field, so the instance stays tied
 * to that one tree.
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

public final class ItensmenusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itensmenuSubtitulo;

  @NonNull
  public final TextView itensmenuTitulo;

  @NonNull
  public final ImageView itensmenusImagem;

  private ItensmenusBinding(@NonNull LinearLayout rootView, @NonNull TextView itensmenuSubtitulo,
      @NonNull TextView itensmenuTitulo, @NonNull ImageView itensmenusImagem) {
    this.rootView = rootView;
    this.itensmenuSubtitulo = itensmenuSubtitulo;
    this.itensmenuTitulo = itensmenuTitulo;
    this.itensmenusImagem = itensmenusImagem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItensmenusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItensmenusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching the view;
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.itensmenus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItensmenusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out leaves id on the first
    // missing child, checked in the order subtitle, title, image.
    missingId: {
      id = R.id.itensmenu_subtitulo;
      TextView itensmenuSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (itensmenuSubtitulo == null) {
        break missingId;
      }

      id = R.id.itensmenu_titulo;
      TextView itensmenuTitulo = ViewBindings.findChildViewById(rootView, id);
      if (itensmenuTitulo == null) {
        break missingId;
      }

      id = R.id.itensmenus_imagem;
      ImageView itensmenusImagem = ViewBindings.findChildViewById(rootView, id);
      if (itensmenusImagem == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItensmenusBinding((LinearLayout) rootView, itensmenuSubtitulo, itensmenuTitulo,
          itensmenusImagem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
