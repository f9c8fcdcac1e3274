/*
 * Gives typed access to three text views of the layout_arquivoslog layout, one of them exposed as
 * textView33. inflate builds the view tree from that layout and hands its root to bind. bind finds
 * each required child by ID and throws a named exception if one is absent. The resulting instance
 * and its fields refer to that single tree.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class LayoutArquivoslogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutlogNome;

  @NonNull
  public final TextView layoutlogTamanho;

  @NonNull
  public final TextView textView33;

  private LayoutArquivoslogBinding(@NonNull LinearLayout rootView, @NonNull TextView layoutlogNome,
      @NonNull TextView layoutlogTamanho, @NonNull TextView textView33) {
    this.rootView = rootView;
    this.layoutlogNome = layoutlogNome;
    this.layoutlogTamanho = layoutlogTamanho;
    this.textView33 = textView33;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArquivoslogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArquivoslogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; addView below does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_arquivoslog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArquivoslogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it names the missing view: with
    // layoutlog_tamanho absent, id is R.id.layoutlog_tamanho and the message reports its resource
    // name.
    missingId: {
      id = R.id.layoutlog_nome;
      TextView layoutlogNome = ViewBindings.findChildViewById(rootView, id);
      if (layoutlogNome == null) {
        break missingId;
      }

      id = R.id.layoutlog_tamanho;
      TextView layoutlogTamanho = ViewBindings.findChildViewById(rootView, id);
      if (layoutlogTamanho == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new LayoutArquivoslogBinding((LinearLayout) rootView, layoutlogNome, layoutlogTamanho,
          textView33);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
