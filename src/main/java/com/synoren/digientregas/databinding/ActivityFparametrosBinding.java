/*
 * Gives typed access to the views of the activity_fparametros layout: twenty-six widgets, among
 * them spinners, edit fields, an image button and a progress bar. A view tree comes from either
 * inflate overload, or from the caller when bind is called directly. bind looks up each widget by
 * id in a fixed order and passes them to the private constructor, which stores them in final
 * public fields. Nothing else is kept, so the object is only a holder of view references tied to
 * the lifetime of the root view.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class ActivityFparametrosBinding implements ViewBinding {
  /**
   * Private root, handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two button fields begin with a capital letter because they come from the ids
   * Parametros_btnCancelar and Parametros_btnsalvar: the underscore is dropped and the letter
   * after it is capitalised, but the leading capital stays.
   */
  @NonNull
  public final Button ParametrosBtnCancelar;

  @NonNull
  public final Button ParametrosBtnsalvar;

  @NonNull
  public final LinearLayout blocowhatsapp;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final Spinner parametrosAtuTela;

  /**
   * Each EditText field gives back raw text; any conversion to numbers, such as for the port or
   * timeout fields, has to be done by the code that reads it.
   */
  @NonNull
  public final EditText parametrosEnderecoexterno;

  @NonNull
  public final EditText parametrosPortacomunicacao;

  @NonNull
  public final Spinner parametrosSpempresa;

  @NonNull
  public final Spinner parametrosTamanhoImagens;

  @NonNull
  public final Spinner parametrosTempoverificacao;

  @NonNull
  public final EditText parametrosTimeoutcomunicacao;

  @NonNull
  public final EditText parametrosTimeoutconexao;

  /**
   * The binding attaches no click listener to this ImageButton or to either Button, so pressing
   * them does nothing until a caller sets one.
   */
  @NonNull
  public final ImageButton parametrosbtnAtuEmp;

  /**
   * Visibility and progress of this bar start at whatever the layout declares; the binding never
   * changes them.
   */
  @NonNull
  public final ProgressBar parametrosprogressBar;

  @NonNull
  public final TextView parametrostxtenderecointerno2;

  @NonNull
  public final TextView parmeuip;

  @NonNull
  public final Spinner spwhatsapp;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView7;

  /**
   * Reached only through bind, so every stored reference is a view that was found; the parameter
   * order must match the argument list in bind.
   */
  private ActivityFparametrosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ParametrosBtnCancelar, @NonNull Button ParametrosBtnsalvar,
      @NonNull LinearLayout blocowhatsapp, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout linearLayout9, @NonNull Spinner parametrosAtuTela,
      @NonNull EditText parametrosEnderecoexterno, @NonNull EditText parametrosPortacomunicacao,
      @NonNull Spinner parametrosSpempresa, @NonNull Spinner parametrosTamanhoImagens,
      @NonNull Spinner parametrosTempoverificacao, @NonNull EditText parametrosTimeoutcomunicacao,
      @NonNull EditText parametrosTimeoutconexao, @NonNull ImageButton parametrosbtnAtuEmp,
      @NonNull ProgressBar parametrosprogressBar, @NonNull TextView parametrostxtenderecointerno2,
      @NonNull TextView parmeuip, @NonNull Spinner spwhatsapp, @NonNull TextView textView,
      @NonNull TextView textView3, @NonNull TextView textView39, @NonNull TextView textView4,
      @NonNull TextView textView42, @NonNull TextView textView43, @NonNull TextView textView46,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.ParametrosBtnCancelar = ParametrosBtnCancelar;
    this.ParametrosBtnsalvar = ParametrosBtnsalvar;
    this.blocowhatsapp = blocowhatsapp;
    this.constraintLayout = constraintLayout;
    this.linearLayout9 = linearLayout9;
    this.parametrosAtuTela = parametrosAtuTela;
    this.parametrosEnderecoexterno = parametrosEnderecoexterno;
    this.parametrosPortacomunicacao = parametrosPortacomunicacao;
    this.parametrosSpempresa = parametrosSpempresa;
    this.parametrosTamanhoImagens = parametrosTamanhoImagens;
    this.parametrosTempoverificacao = parametrosTempoverificacao;
    this.parametrosTimeoutcomunicacao = parametrosTimeoutcomunicacao;
    this.parametrosTimeoutconexao = parametrosTimeoutconexao;
    this.parametrosbtnAtuEmp = parametrosbtnAtuEmp;
    this.parametrosprogressBar = parametrosprogressBar;
    this.parametrostxtenderecointerno2 = parametrostxtenderecointerno2;
    this.parmeuip = parmeuip;
    this.spwhatsapp = spwhatsapp;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView39 = textView39;
    this.textView4 = textView4;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.textView46 = textView46;
    this.textView7 = textView7;
  }

  /**
   * The same ConstraintLayout that bind received, cast once there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attachment, the form suited to setContentView.
   */
  @NonNull
  public static ActivityFparametrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, shapes the root's LayoutParams even though the inflater is told not to
   * attach.
   */
  @NonNull
  public static ActivityFparametrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach false, so inflate returns the layout root itself rather
    // than parent, which is the view that bind needs.
    View root = inflater.inflate(R.layout.activity_fparametros, parent, false);
    // Attaching is a separate step and calls addView on parent, so a true flag requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout; the lookups search rootView's descendants, and the
   * root must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityFparametrosBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path as soon as a required view is missing.
    int id;
    // Twenty-six lookups run in the order listed, and the first null breaks out with id still set
    // to that view's id. If Parametros_btnCancelar and Parametros_btnsalvar are found but
    // blocowhatsapp is not, the break comes at the third lookup and none of the remaining
    // twenty-three views are checked.
    missingId: {
      id = R.id.Parametros_btnCancelar;
      Button ParametrosBtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (ParametrosBtnCancelar == null) {
        break missingId;
      }

      id = R.id.Parametros_btnsalvar;
      Button ParametrosBtnsalvar = ViewBindings.findChildViewById(rootView, id);
      if (ParametrosBtnsalvar == null) {
        break missingId;
      }

      id = R.id.blocowhatsapp;
      LinearLayout blocowhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (blocowhatsapp == null) {
        break missingId;
      }

      // This constraintLayout is a view with its own id inside the root, separate from the root
      // ConstraintLayout that getRoot returns.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.parametrosAtuTela;
      Spinner parametrosAtuTela = ViewBindings.findChildViewById(rootView, id);
      if (parametrosAtuTela == null) {
        break missingId;
      }

      id = R.id.parametrosEnderecoexterno;
      EditText parametrosEnderecoexterno = ViewBindings.findChildViewById(rootView, id);
      if (parametrosEnderecoexterno == null) {
        break missingId;
      }

      id = R.id.parametrosPortacomunicacao;
      EditText parametrosPortacomunicacao = ViewBindings.findChildViewById(rootView, id);
      if (parametrosPortacomunicacao == null) {
        break missingId;
      }

      id = R.id.parametrosSpempresa;
      Spinner parametrosSpempresa = ViewBindings.findChildViewById(rootView, id);
      if (parametrosSpempresa == null) {
        break missingId;
      }

      id = R.id.parametrosTamanhoImagens;
      Spinner parametrosTamanhoImagens = ViewBindings.findChildViewById(rootView, id);
      if (parametrosTamanhoImagens == null) {
        break missingId;
      }

      id = R.id.parametrosTempoverificacao;
      Spinner parametrosTempoverificacao = ViewBindings.findChildViewById(rootView, id);
      if (parametrosTempoverificacao == null) {
        break missingId;
      }

      id = R.id.parametrosTimeoutcomunicacao;
      EditText parametrosTimeoutcomunicacao = ViewBindings.findChildViewById(rootView, id);
      if (parametrosTimeoutcomunicacao == null) {
        break missingId;
      }

      id = R.id.parametrosTimeoutconexao;
      EditText parametrosTimeoutconexao = ViewBindings.findChildViewById(rootView, id);
      if (parametrosTimeoutconexao == null) {
        break missingId;
      }

      id = R.id.parametrosbtnAtuEmp;
      ImageButton parametrosbtnAtuEmp = ViewBindings.findChildViewById(rootView, id);
      if (parametrosbtnAtuEmp == null) {
        break missingId;
      }

      // A layout that leaves out the progress bar, for instance a variant with no loading state,
      // fails here just as a missing input would, because every view is required.
      id = R.id.parametrosprogressBar;
      ProgressBar parametrosprogressBar = ViewBindings.findChildViewById(rootView, id);
      if (parametrosprogressBar == null) {
        break missingId;
      }

      id = R.id.parametrostxtenderecointerno2;
      TextView parametrostxtenderecointerno2 = ViewBindings.findChildViewById(rootView, id);
      if (parametrostxtenderecointerno2 == null) {
        break missingId;
      }

      id = R.id.parmeuip;
      TextView parmeuip = ViewBindings.findChildViewById(rootView, id);
      if (parmeuip == null) {
        break missingId;
      }

      id = R.id.spwhatsapp;
      Spinner spwhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (spwhatsapp == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast of rootView happens only at this point, after all lookups have passed.
      return new ActivityFparametrosBinding((ConstraintLayout) rootView, ParametrosBtnCancelar,
          ParametrosBtnsalvar, blocowhatsapp, constraintLayout, linearLayout9, parametrosAtuTela,
          parametrosEnderecoexterno, parametrosPortacomunicacao, parametrosSpempresa,
          parametrosTamanhoImagens, parametrosTempoverificacao, parametrosTimeoutcomunicacao,
          parametrosTimeoutconexao, parametrosbtnAtuEmp, parametrosprogressBar,
          parametrostxtenderecointerno2, parmeuip, spwhatsapp, textView, textView3, textView39,
          textView4, textView42, textView43, textView46, textView7);
    }
    // Yields package:type/entry, for example com.synoren.digientregas:id/parmeuip when
    // parmeuip is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception, so callers need no throws clause; the message is the fixed prefix
    // followed by the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
