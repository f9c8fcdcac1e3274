/*
 * Binds the nine views of the layout_erros layout to typed final fields: mostly text views, plus
 * an image and a nested LinearLayout. inflate creates the tree from that layout, optionally adds
 * it to a parent, and passes the root to bind. bind looks up every child by ID in a fixed order.
 * It either returns a fully populated instance or throws, naming the first absent view. No view is
 * optional here, so a layout lacking any of these IDs cannot be bound at all.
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

public final class LayoutErrosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layouterrodatahora;

  @NonNull
  public final TextView layouterroerro;

  @NonNull
  public final TextView layouterrofuncao;

  /**
   * Typed as LinearLayout, so the view with this ID in the layout must be a LinearLayout for bind
   * to succeed.
   */
  @NonNull
  public final LinearLayout layouterrollerro;

  @NonNull
  public final TextView layouterrolocal;

  @NonNull
  public final ImageView layouterrosImagem;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  private LayoutErrosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layouterrodatahora, @NonNull TextView layouterroerro,
      @NonNull TextView layouterrofuncao, @NonNull LinearLayout layouterrollerro,
      @NonNull TextView layouterrolocal, @NonNull ImageView layouterrosImagem,
      @NonNull TextView textView10, @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.layouterrodatahora = layouterrodatahora;
    this.layouterroerro = layouterroerro;
    this.layouterrofuncao = layouterrofuncao;
    this.layouterrollerro = layouterrollerro;
    this.layouterrolocal = layouterrolocal;
    this.layouterrosImagem = layouterrosImagem;
    this.textView10 = textView10;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: parent only contributes layout params, and
    // addView below attaches, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_erros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search id is overwritten, so a break exits with id equal to the failed lookup;
    // the order here, from layouterrodatahora to textView9, decides which ID is reported when
    // several are missing.
    missingId: {
      id = R.id.layouterrodatahora;
      TextView layouterrodatahora = ViewBindings.findChildViewById(rootView, id);
      if (layouterrodatahora == null) {
        break missingId;
      }

      id = R.id.layouterroerro;
      TextView layouterroerro = ViewBindings.findChildViewById(rootView, id);
      if (layouterroerro == null) {
        break missingId;
      }

      id = R.id.layouterrofuncao;
      TextView layouterrofuncao = ViewBindings.findChildViewById(rootView, id);
      if (layouterrofuncao == null) {
        break missingId;
      }

      id = R.id.layouterrollerro;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another type under this ID throws ClassCastException instead of breaking out.
      LinearLayout layouterrollerro = ViewBindings.findChildViewById(rootView, id);
      if (layouterrollerro == null) {
        break missingId;
      }

      id = R.id.layouterrolocal;
      TextView layouterrolocal = ViewBindings.findChildViewById(rootView, id);
      if (layouterrolocal == null) {
        break missingId;
      }

      id = R.id.layouterrosImagem;
      ImageView layouterrosImagem = ViewBindings.findChildViewById(rootView, id);
      if (layouterrosImagem == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      return new LayoutErrosBinding((LinearLayout) rootView, layouterrodatahora, layouterroerro,
          layouterrofuncao, layouterrollerro, layouterrolocal, layouterrosImagem, textView10,
          textView8, textView9);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message tells which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
