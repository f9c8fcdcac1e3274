/*
 * Binds the eight child views of layout_pendentes, seven text views and one image view, to typed
 * final fields. inflate creates the tree from that layout, optionally adds it to a parent, and
 * passes the root to bind. bind looks up each child by ID in declaration order. It returns an
 * instance only when all eight exist; otherwise it throws, naming the first ID not found.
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

public final class LayoutPendentesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendentesAcao;

  @NonNull
  public final TextView pendentesErro;

  /**
   * The only ImageView among the children; bind's assignment casts the found view to this type, so
   * a different widget under this ID throws ClassCastException.
   */
  @NonNull
  public final ImageView pendentesIMG;

  @NonNull
  public final TextView pendentesOrdenacao;

  @NonNull
  public final TextView pendentesURL;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView26;

  private LayoutPendentesBinding(@NonNull LinearLayout rootView, @NonNull TextView pendentesAcao,
      @NonNull TextView pendentesErro, @NonNull ImageView pendentesIMG,
      @NonNull TextView pendentesOrdenacao, @NonNull TextView pendentesURL,
      @NonNull TextView textView22, @NonNull TextView textView24, @NonNull TextView textView26) {
    this.rootView = rootView;
    this.pendentesAcao = pendentesAcao;
    this.pendentesErro = pendentesErro;
    this.pendentesIMG = pendentesIMG;
    this.pendentesOrdenacao = pendentesOrdenacao;
    this.pendentesURL = pendentesURL;
    this.textView22 = textView22;
    this.textView24 = textView24;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPendentesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPendentesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater only borrows parent's layout params; addView
    // below attaches, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pendentes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPendentesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID to id before searching, so a break leaves id on the failed view; if
    // pendentesURL is missing, for example, the first four lookups have succeeded and the message
    // names pendentesURL.
    missingId: {
      id = R.id.pendentesAcao;
      TextView pendentesAcao = ViewBindings.findChildViewById(rootView, id);
      if (pendentesAcao == null) {
        break missingId;
      }

      id = R.id.pendentesErro;
      TextView pendentesErro = ViewBindings.findChildViewById(rootView, id);
      if (pendentesErro == null) {
        break missingId;
      }

      id = R.id.pendentesIMG;
      ImageView pendentesIMG = ViewBindings.findChildViewById(rootView, id);
      if (pendentesIMG == null) {
        break missingId;
      }

      id = R.id.pendentesOrdenacao;
      TextView pendentesOrdenacao = ViewBindings.findChildViewById(rootView, id);
      if (pendentesOrdenacao == null) {
        break missingId;
      }

      id = R.id.pendentesURL;
      TextView pendentesURL = ViewBindings.findChildViewById(rootView, id);
      if (pendentesURL == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast requires the bound view to
      // be a LinearLayout.
      return new LayoutPendentesBinding((LinearLayout) rootView, pendentesAcao, pendentesErro,
          pendentesIMG, pendentesOrdenacao, pendentesURL, textView22, textView24, textView26);
    }
    // getResourceName converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
