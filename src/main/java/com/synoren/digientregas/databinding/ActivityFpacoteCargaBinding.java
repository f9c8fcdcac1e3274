/*
 * Gives typed access to the views of the activity_fpacote_carga layout, so callers read inputs
 * such as pacotePeso or pacoteSppagador without doing their own id lookups. Control enters through
 * either inflate overload, which builds the view tree from the layout resource, or through bind
 * when a tree already exists. Both paths end in bind, which finds all nineteen child views by id
 * and then calls the private constructor. The binding holds nothing but these final references, so
 * a caller keeps one instance and reads its fields and getRoot for as long as the view tree lives.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

public final class ActivityFpacoteCargaBinding implements ViewBinding {
  /**
   * Root of the bound tree; it stays private and is reached only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final TextView ordensLblnomelocal;

  /**
   * The EditText fields refer to the live widgets, so calling getText() on them gives what the
   * field holds at that moment, not what it held when bind ran.
   */
  @NonNull
  public final EditText pacoteAltura;

  @NonNull
  public final EditText pacoteIdpacote;

  @NonNull
  public final EditText pacoteLargura;

  @NonNull
  public final LinearLayout pacoteLlpagador;

  @NonNull
  public final EditText pacotePeso;

  /**
   * Nothing here gives this Spinner an adapter, so its items and selection depend entirely on code
   * that uses the binding.
   */
  @NonNull
  public final Spinner pacoteSppagador;

  @NonNull
  public final EditText pacoteVolumes;

  @NonNull
  public final Button pacotesBtnCancelar;

  @NonNull
  public final Button pacotesBtnsalvar;

  @NonNull
  public final EditText pacotesComprimento;

  @NonNull
  public final EditText pacotesValorcalculado;

  @NonNull
  public final TextView pacotetextola;

  @NonNull
  public final TextView parametrostxtenderecointerno2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView txtvolumes;

  /**
   * Kept private so that every instance comes from bind, which has already checked that each
   * argument is a view that was found; arguments arrive in the same order bind passes them.
   */
  private ActivityFpacoteCargaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout8,
      @NonNull TextView ordensLblnomelocal, @NonNull EditText pacoteAltura,
      @NonNull EditText pacoteIdpacote, @NonNull EditText pacoteLargura,
      @NonNull LinearLayout pacoteLlpagador, @NonNull EditText pacotePeso,
      @NonNull Spinner pacoteSppagador, @NonNull EditText pacoteVolumes,
      @NonNull Button pacotesBtnCancelar, @NonNull Button pacotesBtnsalvar,
      @NonNull EditText pacotesComprimento, @NonNull EditText pacotesValorcalculado,
      @NonNull TextView pacotetextola, @NonNull TextView parametrostxtenderecointerno2,
      @NonNull TextView textView, @NonNull TextView textView37, @NonNull TextView txtvolumes) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.linearLayout8 = linearLayout8;
    this.ordensLblnomelocal = ordensLblnomelocal;
    this.pacoteAltura = pacoteAltura;
    this.pacoteIdpacote = pacoteIdpacote;
    this.pacoteLargura = pacoteLargura;
    this.pacoteLlpagador = pacoteLlpagador;
    this.pacotePeso = pacotePeso;
    this.pacoteSppagador = pacoteSppagador;
    this.pacoteVolumes = pacoteVolumes;
    this.pacotesBtnCancelar = pacotesBtnCancelar;
    this.pacotesBtnsalvar = pacotesBtnsalvar;
    this.pacotesComprimento = pacotesComprimento;
    this.pacotesValorcalculado = pacotesValorcalculado;
    this.pacotetextola = pacotetextola;
    this.parametrostxtenderecointerno2 = parametrostxtenderecointerno2;
    this.textView = textView;
    this.textView37 = textView37;
    this.txtvolumes = txtvolumes;
  }

  /**
   * Returns the view that was passed to bind, so adding it to a window or parent shows the whole
   * form.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build LayoutParams for the root from, which
   * suits setContentView, since it supplies its own.
   */
  @NonNull
  public static ActivityFpacoteCargaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets it build root LayoutParams that match that parent type,
   * while the false attach flag stops it from adding the view; attaching, when requested, is done
   * by hand afterwards.
   */
  @NonNull
  public static ActivityFpacoteCargaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fpacote_carga, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so if bind throws, the view tree is already inside
    // parent.
    return bind(root);
  }

  /**
   * Also wraps a tree inflated elsewhere; rootView must be a ConstraintLayout from this layout, or
   * the cast at the end throws ClassCastException even after every lookup succeeds.
   */
  @NonNull
  public static ActivityFpacoteCargaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path as soon as a required view is missing.
    int id;
    // id always holds the id being looked up, so after a break it names the first missing view in
    // this fixed order. For example, if constraintLayout, linearLayout8, ordensLblnomelocal and
    // pacoteAltura are found but pacote_idpacote is not, the break happens at the fifth lookup,
    // the error names pacote_idpacote, and the later views are never checked.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.ordens_lblnomelocal;
      TextView ordensLblnomelocal = ViewBindings.findChildViewById(rootView, id);
      if (ordensLblnomelocal == null) {
        break missingId;
      }

      id = R.id.pacote_altura;
      EditText pacoteAltura = ViewBindings.findChildViewById(rootView, id);
      if (pacoteAltura == null) {
        break missingId;
      }

      id = R.id.pacote_idpacote;
      EditText pacoteIdpacote = ViewBindings.findChildViewById(rootView, id);
      if (pacoteIdpacote == null) {
        break missingId;
      }

      id = R.id.pacote_largura;
      EditText pacoteLargura = ViewBindings.findChildViewById(rootView, id);
      if (pacoteLargura == null) {
        break missingId;
      }

      id = R.id.pacote_llpagador;
      LinearLayout pacoteLlpagador = ViewBindings.findChildViewById(rootView, id);
      if (pacoteLlpagador == null) {
        break missingId;
      }

      id = R.id.pacote_peso;
      EditText pacotePeso = ViewBindings.findChildViewById(rootView, id);
      if (pacotePeso == null) {
        break missingId;
      }

      id = R.id.pacote_sppagador;
      Spinner pacoteSppagador = ViewBindings.findChildViewById(rootView, id);
      if (pacoteSppagador == null) {
        break missingId;
      }

      id = R.id.pacote_volumes;
      EditText pacoteVolumes = ViewBindings.findChildViewById(rootView, id);
      if (pacoteVolumes == null) {
        break missingId;
      }

      id = R.id.pacotes_btnCancelar;
      Button pacotesBtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (pacotesBtnCancelar == null) {
        break missingId;
      }

      id = R.id.pacotes_btnsalvar;
      Button pacotesBtnsalvar = ViewBindings.findChildViewById(rootView, id);
      if (pacotesBtnsalvar == null) {
        break missingId;
      }

      id = R.id.pacotes_comprimento;
      EditText pacotesComprimento = ViewBindings.findChildViewById(rootView, id);
      if (pacotesComprimento == null) {
        break missingId;
      }

      id = R.id.pacotes_valorcalculado;
      EditText pacotesValorcalculado = ViewBindings.findChildViewById(rootView, id);
      if (pacotesValorcalculado == null) {
        break missingId;
      }

      id = R.id.pacotetextola;
      TextView pacotetextola = ViewBindings.findChildViewById(rootView, id);
      if (pacotetextola == null) {
        break missingId;
      }

      id = R.id.parametrostxtenderecointerno2;
      TextView parametrostxtenderecointerno2 = ViewBindings.findChildViewById(rootView, id);
      if (parametrostxtenderecointerno2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.txtvolumes;
      TextView txtvolumes = ViewBindings.findChildViewById(rootView, id);
      if (txtvolumes == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found their views.
      return new ActivityFpacoteCargaBinding((ConstraintLayout) rootView, constraintLayout,
          linearLayout8, ordensLblnomelocal, pacoteAltura, pacoteIdpacote, pacoteLargura,
          pacoteLlpagador, pacotePeso, pacoteSppagador, pacoteVolumes, pacotesBtnCancelar,
          pacotesBtnsalvar, pacotesComprimento, pacotesValorcalculado, pacotetextola,
          parametrostxtenderecointerno2, textView, textView37, txtvolumes);
    }
    // getResourceName gives package:type/entry, so a missing pacote_peso reports
    // com.synoren.digientregas:id/pacote_peso.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an unchecked NullPointerException means callers need no throws clause; the
    // message ends with the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
