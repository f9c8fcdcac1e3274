/*
 * Wraps one inflated screen layout and exposes each of its required child views as a typed final
 * field, so callers need no repeated lookups. Both inflate overloads end in bind, which finds
 * every view by id in a fixed order and passes them to the private constructor only when all are
 * found. Because bind is the only way to build an instance, no field is ever null. A layout
 * lacking any listed id makes bind throw instead of returning a partial object.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class ActivityFfinalizaOrdemColetaBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is the same object bind received, cast to
   * ConstraintLayout, and it is what getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once by the constructor from a view that bind has already
   * checked, so callers can use it without null checks for the life of this binding.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText finalizaValor;

  @NonNull
  public final Button finalizaadicionachave;

  @NonNull
  public final Button finalizaadicionafotodocumento;

  @NonNull
  public final Button finalizabtnCancelar;

  @NonNull
  public final Button finalizabtnsalvar;

  @NonNull
  public final TextView finalizachave;

  @NonNull
  public final ImageView finalizaimagem1;

  @NonNull
  public final ImageView finalizaimagem11;

  @NonNull
  public final ImageView finalizaimagem2;

  @NonNull
  public final ImageView finalizaimagem3;

  @NonNull
  public final ImageView finalizaimagem4;

  @NonNull
  public final ImageView finalizaimagem5;

  @NonNull
  public final TextView finalizalblformapagamento;

  @NonNull
  public final LinearLayout finalizallchave;

  @NonNull
  public final EditText finalizaobservacao;

  @NonNull
  public final TextView finalizaordemlblpagador;

  @NonNull
  public final TextView finalizaordempago;

  @NonNull
  public final ProgressBar finalizaprogresso;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llnaocalcula;

  @NonNull
  public final Spinner spFormaPagamento;

  @NonNull
  public final Spinner spPagador;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final EditText volumes;

  /**
   * Private so that instances come only from bind. Several parameters share a type, so this
   * parameter order must match the argument order in bind: a swap would still compile but would
   * bind the wrong views.
   */
  private ActivityFfinalizaOrdemColetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText finalizaValor,
      @NonNull Button finalizaadicionachave, @NonNull Button finalizaadicionafotodocumento,
      @NonNull Button finalizabtnCancelar, @NonNull Button finalizabtnsalvar,
      @NonNull TextView finalizachave, @NonNull ImageView finalizaimagem1,
      @NonNull ImageView finalizaimagem11, @NonNull ImageView finalizaimagem2,
      @NonNull ImageView finalizaimagem3, @NonNull ImageView finalizaimagem4,
      @NonNull ImageView finalizaimagem5, @NonNull TextView finalizalblformapagamento,
      @NonNull LinearLayout finalizallchave, @NonNull EditText finalizaobservacao,
      @NonNull TextView finalizaordemlblpagador, @NonNull TextView finalizaordempago,
      @NonNull ProgressBar finalizaprogresso, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout llnaocalcula, @NonNull Spinner spFormaPagamento,
      @NonNull Spinner spPagador, @NonNull TextView textView13, @NonNull TextView textView20,
      @NonNull TextView textView45, @NonNull EditText volumes) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.finalizaValor = finalizaValor;
    this.finalizaadicionachave = finalizaadicionachave;
    this.finalizaadicionafotodocumento = finalizaadicionafotodocumento;
    this.finalizabtnCancelar = finalizabtnCancelar;
    this.finalizabtnsalvar = finalizabtnsalvar;
    this.finalizachave = finalizachave;
    this.finalizaimagem1 = finalizaimagem1;
    this.finalizaimagem11 = finalizaimagem11;
    this.finalizaimagem2 = finalizaimagem2;
    this.finalizaimagem3 = finalizaimagem3;
    this.finalizaimagem4 = finalizaimagem4;
    this.finalizaimagem5 = finalizaimagem5;
    this.finalizalblformapagamento = finalizalblformapagamento;
    this.finalizallchave = finalizallchave;
    this.finalizaobservacao = finalizaobservacao;
    this.finalizaordemlblpagador = finalizaordemlblpagador;
    this.finalizaordempago = finalizaordempago;
    this.finalizaprogresso = finalizaprogresso;
    this.linearLayout3 = linearLayout3;
    this.llnaocalcula = llnaocalcula;
    this.spFormaPagamento = spFormaPagamento;
    this.spPagador = spPagador;
    this.textView13 = textView13;
    this.textView20 = textView20;
    this.textView45 = textView45;
    this.volumes = volumes;
  }

  /**
   * Returns the view given to bind. After inflate(inflater) it has no parent, so the caller has to
   * attach it somewhere for it to be shown.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached layout: it delegates with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivityFfinalizaOrdemColetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so a given parent only supplies layout parameters and
   * inflate returns the layout's own root rather than the parent. Attaching is then done by hand,
   * so bind still receives that root. Passing true with a null parent makes parent.addView throw
   * NullPointerException.
   */
  @NonNull
  public static ActivityFfinalizaOrdemColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ffinaliza_ordem_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a fully populated binding or throws. rootView must be a ConstraintLayout, or
   * the cast in the final constructor call fails with ClassCastException.
   */
  @NonNull
  public static ActivityFfinalizaOrdemColetaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in the shared variable, so a break leaves id naming the view
    // that was absent; only the first absent one, in this order, is reported. For example, if
    // finalizaimagem2 is missing, the nine earlier lookups succeed, id becomes
    // R.id.finalizaimagem2, and the break skips the remaining eighteen.
    missingId: {
      id = R.id.constraintLayout;
      // A null result means no view with this id was found under rootView, which ends the block at
      // once.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.finalizaValor;
      EditText finalizaValor = ViewBindings.findChildViewById(rootView, id);
      if (finalizaValor == null) {
        break missingId;
      }

      id = R.id.finalizaadicionachave;
      Button finalizaadicionachave = ViewBindings.findChildViewById(rootView, id);
      if (finalizaadicionachave == null) {
        break missingId;
      }

      id = R.id.finalizaadicionafotodocumento;
      Button finalizaadicionafotodocumento = ViewBindings.findChildViewById(rootView, id);
      if (finalizaadicionafotodocumento == null) {
        break missingId;
      }

      id = R.id.finalizabtnCancelar;
      Button finalizabtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (finalizabtnCancelar == null) {
        break missingId;
      }

      id = R.id.finalizabtnsalvar;
      Button finalizabtnsalvar = ViewBindings.findChildViewById(rootView, id);
      if (finalizabtnsalvar == null) {
        break missingId;
      }

      id = R.id.finalizachave;
      TextView finalizachave = ViewBindings.findChildViewById(rootView, id);
      if (finalizachave == null) {
        break missingId;
      }

      id = R.id.finalizaimagem1;
      ImageView finalizaimagem1 = ViewBindings.findChildViewById(rootView, id);
      if (finalizaimagem1 == null) {
        break missingId;
      }

      id = R.id.finalizaimagem11;
      ImageView finalizaimagem11 = ViewBindings.findChildViewById(rootView, id);
      if (finalizaimagem11 == null) {
        break missingId;
      }

      id = R.id.finalizaimagem2;
      ImageView finalizaimagem2 = ViewBindings.findChildViewById(rootView, id);
      if (finalizaimagem2 == null) {
        break missingId;
      }

      id = R.id.finalizaimagem3;
      ImageView finalizaimagem3 = ViewBindings.findChildViewById(rootView, id);
      if (finalizaimagem3 == null) {
        break missingId;
      }

      id = R.id.finalizaimagem4;
      ImageView finalizaimagem4 = ViewBindings.findChildViewById(rootView, id);
      if (finalizaimagem4 == null) {
        break missingId;
      }

      id = R.id.finalizaimagem5;
      ImageView finalizaimagem5 = ViewBindings.findChildViewById(rootView, id);
      if (finalizaimagem5 == null) {
        break missingId;
      }

      id = R.id.finalizalblformapagamento;
      TextView finalizalblformapagamento = ViewBindings.findChildViewById(rootView, id);
      if (finalizalblformapagamento == null) {
        break missingId;
      }

      id = R.id.finalizallchave;
      LinearLayout finalizallchave = ViewBindings.findChildViewById(rootView, id);
      if (finalizallchave == null) {
        break missingId;
      }

      id = R.id.finalizaobservacao;
      EditText finalizaobservacao = ViewBindings.findChildViewById(rootView, id);
      if (finalizaobservacao == null) {
        break missingId;
      }

      id = R.id.finalizaordemlblpagador;
      TextView finalizaordemlblpagador = ViewBindings.findChildViewById(rootView, id);
      if (finalizaordemlblpagador == null) {
        break missingId;
      }

      id = R.id.finalizaordempago;
      TextView finalizaordempago = ViewBindings.findChildViewById(rootView, id);
      if (finalizaordempago == null) {
        break missingId;
      }

      id = R.id.finalizaprogresso;
      ProgressBar finalizaprogresso = ViewBindings.findChildViewById(rootView, id);
      if (finalizaprogresso == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.llnaocalcula;
      LinearLayout llnaocalcula = ViewBindings.findChildViewById(rootView, id);
      if (llnaocalcula == null) {
        break missingId;
      }

      id = R.id.spFormaPagamento;
      Spinner spFormaPagamento = ViewBindings.findChildViewById(rootView, id);
      if (spFormaPagamento == null) {
        break missingId;
      }

      id = R.id.spPagador;
      Spinner spPagador = ViewBindings.findChildViewById(rootView, id);
      if (spPagador == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.volumes;
      EditText volumes = ViewBindings.findChildViewById(rootView, id);
      if (volumes == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed. The root is cast only here, so a
      // missing view is reported before any ClassCastException for a wrong root type.
      return new ActivityFfinalizaOrdemColetaBinding((ConstraintLayout) rootView, constraintLayout,
          finalizaValor, finalizaadicionachave, finalizaadicionafotodocumento,
          finalizabtnCancelar, finalizabtnsalvar, finalizachave, finalizaimagem1, finalizaimagem11,
          finalizaimagem2, finalizaimagem3, finalizaimagem4, finalizaimagem5,
          finalizalblformapagamento, finalizallchave, finalizaobservacao, finalizaordemlblpagador,
          finalizaordempago, finalizaprogresso, linearLayout3, llnaocalcula, spFormaPagamento,
          spPagador, textView13, textView20, textView45, volumes);
    }
    // Runs only after a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry, ending in id/finalizaimagem2 in the example above, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that does not match this class fails inside bind rather than at
    // the first later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
