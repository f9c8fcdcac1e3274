/*
 * Binds the view tree of the layout layoutordens to 41 typed public fields. Either inflate
 * overload builds the tree from R.layout.layoutordens and passes it to bind. bind looks up 40
 * children by id in a fixed order and uses the root itself for linearLayout2. It then hands all of
 * them, with the root, to the private constructor. If any child is absent, bind throws before an
 * instance exists, so every field of a returned binding is non-null, and the root must be a
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

/**
 * Fields are final and are set once by the private constructor, which only bind reaches. A binding
 * is therefore a fixed snapshot of one inflated tree and never points at views from another.
 */
public final class LayoutordensBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView layoutordenslbldadoscoleta;

    @NonNull
    public final TextView layoutordenslbldadosentrega;

    /**
     * This is not a child found by id: bind fills it with rootView itself, so this field and
     * getRoot() return the same ConstraintLayout. It is typed ConstraintLayout even though its
     * name says otherwise.
     */
    @NonNull
    public final ConstraintLayout linearLayout2;

    /**
     * One of six LinearLayout fields, along with ordensLayoutanalitico, ordensLayoutimagens,
     * ordensLayoutobs, ordensLlfundo and ordensLltelefoneentrega. Its resource id matches the
     * field name exactly.
     */
    @NonNull
    public final LinearLayout llvolumescoleta;

    /**
     * Bound from R.id.ordem_lbldata. The underscore id appears in camel case as the field name, so
     * a missing-view message names ordem_lbldata, not ordemLbldata.
     */
    @NonNull
    public final TextView ordemLbldata;

    /**
     * This and the next two fields are the only ImageViews. Each is looked up as ImageView, so a
     * view of an unrelated class carrying the same id fails with ClassCastException rather than
     * the missing-view exception.
     */
    @NonNull
    public final ImageView ordensImagemestado;

    @NonNull
    public final ImageView ordensImagemsalva1;

    @NonNull
    public final ImageView ordensImagemsalva2;

    @NonNull
    public final LinearLayout ordensLayoutanalitico;

    @NonNull
    public final LinearLayout ordensLayoutimagens;

    @NonNull
    public final LinearLayout ordensLayoutobs;

    /**
     * The resource id ordens_lblCodOrdem keeps its capital letters, so only the part after the
     * underscore changes case in the field name.
     */
    @NonNull
    public final TextView ordensLblCodOrdem;

    @NonNull
    public final TextView ordensLblLocalEntrega;

    @NonNull
    public final TextView ordensLblbairrocoleta;

    @NonNull
    public final TextView ordensLblbairroentrega;

    @NonNull
    public final TextView ordensLblclienteEntrega;

    @NonNull
    public final TextView ordensLblclienteorigem;

    @NonNull
    public final TextView ordensLblenderecocoleta;

    @NonNull
    public final TextView ordensLblenderecoentrega;

    @NonNull
    public final TextView ordensLbllocalcoleta;

    @NonNull
    public final TextView ordensLblnomelocal;

    @NonNull
    public final TextView ordensLblobservacao;

    @NonNull
    public final TextView ordensLbltelefoneEntrega;

    @NonNull
    public final TextView ordensLbltelefonecoleta;

    @NonNull
    public final TextView ordensLblvolumescoleta;

    @NonNull
    public final LinearLayout ordensLlfundo;

    @NonNull
    public final LinearLayout ordensLltelefoneentrega;

    @NonNull
    public final TextView ordensNometelefonecoleta;

    @NonNull
    public final TextView ordensNometelefoneentrega;

    /**
     * The twelve textViewN fields are ordered as strings, not numbers, so textView2 follows
     * textView19 and textView28 comes before textView5. bind and the constructor use this same
     * order.
     */
    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView28;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView9;

    /**
     * Takes all 42 views by position, and 31 of them are TextViews. Swapping two TextView
     * arguments at the call in bind still compiles but would wire fields to the wrong views, so
     * the argument order must track this parameter list.
     */
    private LayoutordensBinding(@NonNull ConstraintLayout rootView, @NonNull TextView layoutordenslbldadoscoleta, @NonNull TextView layoutordenslbldadosentrega, @NonNull ConstraintLayout linearLayout2, @NonNull LinearLayout llvolumescoleta, @NonNull TextView ordemLbldata, @NonNull ImageView ordensImagemestado, @NonNull ImageView ordensImagemsalva1, @NonNull ImageView ordensImagemsalva2, @NonNull LinearLayout ordensLayoutanalitico, @NonNull LinearLayout ordensLayoutimagens, @NonNull LinearLayout ordensLayoutobs, @NonNull TextView ordensLblCodOrdem, @NonNull TextView ordensLblLocalEntrega, @NonNull TextView ordensLblbairrocoleta, @NonNull TextView ordensLblbairroentrega, @NonNull TextView ordensLblclienteEntrega, @NonNull TextView ordensLblclienteorigem, @NonNull TextView ordensLblenderecocoleta, @NonNull TextView ordensLblenderecoentrega, @NonNull TextView ordensLbllocalcoleta, @NonNull TextView ordensLblnomelocal, @NonNull TextView ordensLblobservacao, @NonNull TextView ordensLbltelefoneEntrega, @NonNull TextView ordensLbltelefonecoleta, @NonNull TextView ordensLblvolumescoleta, @NonNull LinearLayout ordensLlfundo, @NonNull LinearLayout ordensLltelefoneentrega, @NonNull TextView ordensNometelefonecoleta, @NonNull TextView ordensNometelefoneentrega, @NonNull TextView textView10, @NonNull TextView textView12, @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17, @NonNull TextView textView19, @NonNull TextView textView2, @NonNull TextView textView28, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView9) {
        this.rootView = rootView;
        this.layoutordenslbldadoscoleta = layoutordenslbldadoscoleta;
        this.layoutordenslbldadosentrega = layoutordenslbldadosentrega;
        this.linearLayout2 = linearLayout2;
        this.llvolumescoleta = llvolumescoleta;
        this.ordemLbldata = ordemLbldata;
        this.ordensImagemestado = ordensImagemestado;
        this.ordensImagemsalva1 = ordensImagemsalva1;
        this.ordensImagemsalva2 = ordensImagemsalva2;
        this.ordensLayoutanalitico = ordensLayoutanalitico;
        this.ordensLayoutimagens = ordensLayoutimagens;
        this.ordensLayoutobs = ordensLayoutobs;
        this.ordensLblCodOrdem = ordensLblCodOrdem;
        this.ordensLblLocalEntrega = ordensLblLocalEntrega;
        this.ordensLblbairrocoleta = ordensLblbairrocoleta;
        this.ordensLblbairroentrega = ordensLblbairroentrega;
        this.ordensLblclienteEntrega = ordensLblclienteEntrega;
        this.ordensLblclienteorigem = ordensLblclienteorigem;
        this.ordensLblenderecocoleta = ordensLblenderecocoleta;
        this.ordensLblenderecoentrega = ordensLblenderecoentrega;
        this.ordensLbllocalcoleta = ordensLbllocalcoleta;
        this.ordensLblnomelocal = ordensLblnomelocal;
        this.ordensLblobservacao = ordensLblobservacao;
        this.ordensLbltelefoneEntrega = ordensLbltelefoneEntrega;
        this.ordensLbltelefonecoleta = ordensLbltelefonecoleta;
        this.ordensLblvolumescoleta = ordensLblvolumescoleta;
        this.ordensLlfundo = ordensLlfundo;
        this.ordensLltelefoneentrega = ordensLltelefoneentrega;
        this.ordensNometelefonecoleta = ordensNometelefonecoleta;
        this.ordensNometelefoneentrega = ordensNometelefoneentrega;
        this.textView10 = textView10;
        this.textView12 = textView12;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView19 = textView19;
        this.textView2 = textView2;
        this.textView28 = textView28;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView9 = textView9;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received, which is also the object held in
        // linearLayout2.
        return rootView;
    }

    @NonNull
    public static LayoutordensBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the new root is not added to any view group
        // and the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutordensBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater so it can size the root, but attaching is always
        // false here. Adding happens only in the next step, and only when attachToParent is true;
        // parent must then be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.layoutordens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutordensBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported.
        int id;
        // A break leaves this block with id still set to the id just looked up. Control then skips
        // the return and reaches the throw below.
        missingId: {
            id = R.id.layoutordenslbldadoscoleta;
            TextView layoutordenslbldadoscoleta = ViewBindings.findChildViewById(rootView, id);
            if (layoutordenslbldadoscoleta == null) {
                break missingId;
            }

            id = R.id.layoutordenslbldadosentrega;
            TextView layoutordenslbldadosentrega = ViewBindings.findChildViewById(rootView, id);
            if (layoutordenslbldadosentrega == null) {
                break missingId;
            }

            // No lookup happens here: the root is cast directly. A root that is not a
            // ConstraintLayout throws ClassCastException, but only once the first two lookups have
            // succeeded; if either of those fails, the NullPointerException comes first.
            ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

            // From here on, each lookup assigns id before searching. When a view is absent, the
            // throw reports exactly the id of that step.
            id = R.id.llvolumescoleta;
            LinearLayout llvolumescoleta = ViewBindings.findChildViewById(rootView, id);
            if (llvolumescoleta == null) {
                break missingId;
            }

            // The id written here is ordem_lbldata, without an s, unlike the ordens_ ids that
            // follow. The field and the id must keep this exact spelling.
            id = R.id.ordem_lbldata;
            TextView ordemLbldata = ViewBindings.findChildViewById(rootView, id);
            if (ordemLbldata == null) {
                break missingId;
            }

            // The result is checked against ImageView on assignment. A view found under this id
            // but of another class stops binding with ClassCastException, not with the
            // missing-view exception.
            id = R.id.ordens_imagemestado;
            ImageView ordensImagemestado = ViewBindings.findChildViewById(rootView, id);
            if (ordensImagemestado == null) {
                break missingId;
            }

            id = R.id.ordens_imagemsalva1;
            ImageView ordensImagemsalva1 = ViewBindings.findChildViewById(rootView, id);
            if (ordensImagemsalva1 == null) {
                break missingId;
            }

            id = R.id.ordens_imagemsalva2;
            ImageView ordensImagemsalva2 = ViewBindings.findChildViewById(rootView, id);
            if (ordensImagemsalva2 == null) {
                break missingId;
            }

            // The first of the LinearLayout lookups under the ordens_ prefix. Each is assigned to
            // a LinearLayout local, so the layout must declare these views as LinearLayout or a
            // subclass.
            id = R.id.ordens_layoutanalitico;
            LinearLayout ordensLayoutanalitico = ViewBindings.findChildViewById(rootView, id);
            if (ordensLayoutanalitico == null) {
                break missingId;
            }

            id = R.id.ordens_layoutimagens;
            LinearLayout ordensLayoutimagens = ViewBindings.findChildViewById(rootView, id);
            if (ordensLayoutimagens == null) {
                break missingId;
            }

            id = R.id.ordens_layoutobs;
            LinearLayout ordensLayoutobs = ViewBindings.findChildViewById(rootView, id);
            if (ordensLayoutobs == null) {
                break missingId;
            }

            id = R.id.ordens_lblCodOrdem;
            TextView ordensLblCodOrdem = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblCodOrdem == null) {
                break missingId;
            }

            id = R.id.ordens_lblLocalEntrega;
            TextView ordensLblLocalEntrega = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblLocalEntrega == null) {
                break missingId;
            }

            id = R.id.ordens_lblbairrocoleta;
            TextView ordensLblbairrocoleta = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblbairrocoleta == null) {
                break missingId;
            }

            id = R.id.ordens_lblbairroentrega;
            TextView ordensLblbairroentrega = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblbairroentrega == null) {
                break missingId;
            }

            id = R.id.ordens_lblclienteEntrega;
            TextView ordensLblclienteEntrega = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblclienteEntrega == null) {
                break missingId;
            }

            id = R.id.ordens_lblclienteorigem;
            TextView ordensLblclienteorigem = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblclienteorigem == null) {
                break missingId;
            }

            id = R.id.ordens_lblenderecocoleta;
            TextView ordensLblenderecocoleta = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblenderecocoleta == null) {
                break missingId;
            }

            id = R.id.ordens_lblenderecoentrega;
            TextView ordensLblenderecoentrega = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblenderecoentrega == null) {
                break missingId;
            }

            id = R.id.ordens_lbllocalcoleta;
            TextView ordensLbllocalcoleta = ViewBindings.findChildViewById(rootView, id);
            if (ordensLbllocalcoleta == null) {
                break missingId;
            }

            id = R.id.ordens_lblnomelocal;
            TextView ordensLblnomelocal = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblnomelocal == null) {
                break missingId;
            }

            id = R.id.ordens_lblobservacao;
            TextView ordensLblobservacao = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblobservacao == null) {
                break missingId;
            }

            id = R.id.ordens_lbltelefoneEntrega;
            TextView ordensLbltelefoneEntrega = ViewBindings.findChildViewById(rootView, id);
            if (ordensLbltelefoneEntrega == null) {
                break missingId;
            }

            id = R.id.ordens_lbltelefonecoleta;
            TextView ordensLbltelefonecoleta = ViewBindings.findChildViewById(rootView, id);
            if (ordensLbltelefonecoleta == null) {
                break missingId;
            }

            id = R.id.ordens_lblvolumescoleta;
            TextView ordensLblvolumescoleta = ViewBindings.findChildViewById(rootView, id);
            if (ordensLblvolumescoleta == null) {
                break missingId;
            }

            // Lookups run in field order. If ordens_llfundo and textView9 were both absent, only
            // ordens_llfundo would be reported, and textView9 would surface on a later call once
            // ordens_llfundo exists.
            id = R.id.ordens_llfundo;
            LinearLayout ordensLlfundo = ViewBindings.findChildViewById(rootView, id);
            if (ordensLlfundo == null) {
                break missingId;
            }

            id = R.id.ordens_lltelefoneentrega;
            LinearLayout ordensLltelefoneentrega = ViewBindings.findChildViewById(rootView, id);
            if (ordensLltelefoneentrega == null) {
                break missingId;
            }

            id = R.id.ordens_nometelefonecoleta;
            TextView ordensNometelefonecoleta = ViewBindings.findChildViewById(rootView, id);
            if (ordensNometelefonecoleta == null) {
                break missingId;
            }

            id = R.id.ordens_nometelefoneentrega;
            TextView ordensNometelefoneentrega = ViewBindings.findChildViewById(rootView, id);
            if (ordensNometelefoneentrega == null) {
                break missingId;
            }

            // The textViewN lookups follow string order, as do the fields: 10, 12, 14, 15, 16, 17,
            // 19, 2, 28, 5, 6, 9.
            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView14;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView28;
            TextView textView28 = ViewBindings.findChildViewById(rootView, id);
            if (textView28 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            // textView9 is the 40th and last lookup, so its absence is reported only when all 39
            // lookups before it have succeeded.
            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            // rootView is cast again here and is the same object already stored in linearLayout2.
            // The private root and that public field therefore hold one view.
            return new LayoutordensBinding((ConstraintLayout) rootView,
                    layoutordenslbldadoscoleta, layoutordenslbldadosentrega, linearLayout2,
                    llvolumescoleta, ordemLbldata, ordensImagemestado, ordensImagemsalva1,
                    ordensImagemsalva2, ordensLayoutanalitico, ordensLayoutimagens, ordensLayoutobs,
                    ordensLblCodOrdem, ordensLblLocalEntrega, ordensLblbairrocoleta,
                    ordensLblbairroentrega, ordensLblclienteEntrega, ordensLblclienteorigem,
                    ordensLblenderecocoleta, ordensLblenderecoentrega, ordensLbllocalcoleta,
                    ordensLblnomelocal, ordensLblobservacao, ordensLbltelefoneEntrega,
                    ordensLbltelefonecoleta, ordensLblvolumescoleta, ordensLlfundo,
                    ordensLltelefoneentrega, ordensNometelefonecoleta, ordensNometelefoneentrega,
                    textView10, textView12, textView14, textView15, textView16, textView17,
                    textView19, textView2, textView28, textView5, textView6, textView9);
        }
        // id is the value assigned just before the break. It is resolved through rootView's own
        // resources, so the name comes from the context the tree was inflated with.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, e.g.
        // "com.synoren.digientregas:id/ordens_llfundo". It is thrown as
        // NullPointerException, so callers catching a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
