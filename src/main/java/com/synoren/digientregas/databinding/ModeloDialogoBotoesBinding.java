/*
 * Holds typed references to the LinearLayout root of the modelo_dialogo_botoes layout, plus ten
 * Buttons and ten LinearLayouts numbered 01 to 10. inflate builds the tree, optionally adds it to
 * a parent and passes it to bind. bind resolves all twenty children by id, and only then calls the
 * private constructor. Each of the twenty is required: if the layout omits even one, bind throws.
 * So showing fewer buttons can only be done by changing the views at run time, not by dropping
 * them from the layout.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

/**
 * Instances do not change: all twenty-one references are final and are assigned once in the
 * private constructor.
 */
public final class ModeloDialogoBotoesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * dialogoBotoesBtn01 to dialogoBotoesBtn10 are the first ten lookups in bind, in ascending
   * order.
   */
  @NonNull
  public final Button dialogoBotoesBtn01;

  @NonNull
  public final Button dialogoBotoesBtn02;

  @NonNull
  public final Button dialogoBotoesBtn03;

  @NonNull
  public final Button dialogoBotoesBtn04;

  @NonNull
  public final Button dialogoBotoesBtn05;

  @NonNull
  public final Button dialogoBotoesBtn06;

  @NonNull
  public final Button dialogoBotoesBtn07;

  @NonNull
  public final Button dialogoBotoesBtn08;

  @NonNull
  public final Button dialogoBotoesBtn09;

  @NonNull
  public final Button dialogoBotoesBtn10;

  /**
   * modeloDialogollbotao01 to modeloDialogollbotao10 are searched only after all ten buttons have
   * been found.
   */
  @NonNull
  public final LinearLayout modeloDialogollbotao01;

  @NonNull
  public final LinearLayout modeloDialogollbotao02;

  @NonNull
  public final LinearLayout modeloDialogollbotao03;

  @NonNull
  public final LinearLayout modeloDialogollbotao04;

  @NonNull
  public final LinearLayout modeloDialogollbotao05;

  @NonNull
  public final LinearLayout modeloDialogollbotao06;

  @NonNull
  public final LinearLayout modeloDialogollbotao07;

  @NonNull
  public final LinearLayout modeloDialogollbotao08;

  @NonNull
  public final LinearLayout modeloDialogollbotao09;

  @NonNull
  public final LinearLayout modeloDialogollbotao10;

  /**
   * Private, so only bind can build an instance, after all twenty lookups have returned views.
   * Parameters follow the field order: buttons first, then containers.
   */
  private ModeloDialogoBotoesBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogoBotoesBtn01, @NonNull Button dialogoBotoesBtn02,
      @NonNull Button dialogoBotoesBtn03, @NonNull Button dialogoBotoesBtn04,
      @NonNull Button dialogoBotoesBtn05, @NonNull Button dialogoBotoesBtn06,
      @NonNull Button dialogoBotoesBtn07, @NonNull Button dialogoBotoesBtn08,
      @NonNull Button dialogoBotoesBtn09, @NonNull Button dialogoBotoesBtn10,
      @NonNull LinearLayout modeloDialogollbotao01, @NonNull LinearLayout modeloDialogollbotao02,
      @NonNull LinearLayout modeloDialogollbotao03, @NonNull LinearLayout modeloDialogollbotao04,
      @NonNull LinearLayout modeloDialogollbotao05, @NonNull LinearLayout modeloDialogollbotao06,
      @NonNull LinearLayout modeloDialogollbotao07, @NonNull LinearLayout modeloDialogollbotao08,
      @NonNull LinearLayout modeloDialogollbotao09, @NonNull LinearLayout modeloDialogollbotao10) {
    this.rootView = rootView;
    this.dialogoBotoesBtn01 = dialogoBotoesBtn01;
    this.dialogoBotoesBtn02 = dialogoBotoesBtn02;
    this.dialogoBotoesBtn03 = dialogoBotoesBtn03;
    this.dialogoBotoesBtn04 = dialogoBotoesBtn04;
    this.dialogoBotoesBtn05 = dialogoBotoesBtn05;
    this.dialogoBotoesBtn06 = dialogoBotoesBtn06;
    this.dialogoBotoesBtn07 = dialogoBotoesBtn07;
    this.dialogoBotoesBtn08 = dialogoBotoesBtn08;
    this.dialogoBotoesBtn09 = dialogoBotoesBtn09;
    this.dialogoBotoesBtn10 = dialogoBotoesBtn10;
    this.modeloDialogollbotao01 = modeloDialogollbotao01;
    this.modeloDialogollbotao02 = modeloDialogollbotao02;
    this.modeloDialogollbotao03 = modeloDialogollbotao03;
    this.modeloDialogollbotao04 = modeloDialogollbotao04;
    this.modeloDialogollbotao05 = modeloDialogollbotao05;
    this.modeloDialogollbotao06 = modeloDialogollbotao06;
    this.modeloDialogollbotao07 = modeloDialogollbotao07;
    this.modeloDialogollbotao08 = modeloDialogollbotao08;
    this.modeloDialogollbotao09 = modeloDialogollbotao09;
    this.modeloDialogollbotao10 = modeloDialogollbotao10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeloDialogoBotoesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout attributes are not applied as layout params
    // until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeloDialogoBotoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching the view. The attach, if wanted, follows.
    View root = inflater.inflate(R.layout.modelo_dialogo_botoes, parent, false);
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws after the view may already
    // sit inside parent.
    return bind(root);
  }

  /**
   * Walks the twenty ids in a fixed order and stops at the first miss. For example, if Btn01 to
   * Btn03 exist but Btn04 and modeloDialogollbotao02 are both missing, the search stops at the
   * fourth lookup, id equals R.id.dialogoBotoesBtn04, and the message names that id.
   * modeloDialogollbotao02 is never searched.
   */
  @NonNull
  public static ModeloDialogoBotoesBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // id is overwritten before every search, so at a break it holds exactly the failed id. Only a
    // break leaves the block without returning.
    missingId: {
      id = R.id.dialogoBotoesBtn01;
      Button dialogoBotoesBtn01 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn01 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn02;
      Button dialogoBotoesBtn02 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn02 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn03;
      Button dialogoBotoesBtn03 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn03 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn04;
      Button dialogoBotoesBtn04 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn04 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn05;
      Button dialogoBotoesBtn05 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn05 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn06;
      Button dialogoBotoesBtn06 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn06 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn07;
      Button dialogoBotoesBtn07 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn07 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn08;
      Button dialogoBotoesBtn08 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn08 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn09;
      Button dialogoBotoesBtn09 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn09 == null) {
        break missingId;
      }

      id = R.id.dialogoBotoesBtn10;
      Button dialogoBotoesBtn10 = ViewBindings.findChildViewById(rootView, id);
      if (dialogoBotoesBtn10 == null) {
        break missingId;
      }

      // The container lookups start here, so a missing container is reported only when none of the
      // ten buttons is missing.
      id = R.id.modeloDialogollbotao01;
      LinearLayout modeloDialogollbotao01 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao01 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao02;
      LinearLayout modeloDialogollbotao02 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao02 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao03;
      LinearLayout modeloDialogollbotao03 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao03 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao04;
      LinearLayout modeloDialogollbotao04 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao04 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao05;
      LinearLayout modeloDialogollbotao05 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao05 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao06;
      LinearLayout modeloDialogollbotao06 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao06 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao07;
      LinearLayout modeloDialogollbotao07 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao07 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao08;
      LinearLayout modeloDialogollbotao08 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao08 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao09;
      LinearLayout modeloDialogollbotao09 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao09 == null) {
        break missingId;
      }

      id = R.id.modeloDialogollbotao10;
      LinearLayout modeloDialogollbotao10 = ViewBindings.findChildViewById(rootView, id);
      if (modeloDialogollbotao10 == null) {
        break missingId;
      }

      // Arguments follow the constructor order: buttons 01 to 10, then containers 01 to 10.
      // Swapping two same-typed arguments would still compile but would bind fields to the wrong
      // views.
      return new ModeloDialogoBotoesBinding((LinearLayout) rootView, dialogoBotoesBtn01,
          dialogoBotoesBtn02, dialogoBotoesBtn03, dialogoBotoesBtn04, dialogoBotoesBtn05,
          dialogoBotoesBtn06, dialogoBotoesBtn07, dialogoBotoesBtn08, dialogoBotoesBtn09,
          dialogoBotoesBtn10, modeloDialogollbotao01, modeloDialogollbotao02,
          modeloDialogollbotao03, modeloDialogollbotao04, modeloDialogollbotao05,
          modeloDialogollbotao06, modeloDialogollbotao07, modeloDialogollbotao08,
          modeloDialogollbotao09, modeloDialogollbotao10);
    }
    // getResourceName turns the failed int id into package:type/entry text, such as one ending in
    // id/dialogoBotoesBtn04.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message. The views found before it are discarded,
    // and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
