/*
 * Binds the views of the layout layoutencaminhamotorista to typed fields. Either inflate overload
 * builds the view tree and passes it to bind. bind finds five children by id and gives them, with
 * the root, to the private constructor. If any child is absent, bind throws before an instance
 * exists, so every field of a returned binding is non-null.
 */
package com.synoren.digientregas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synoren.digientregas.R;

/**
 * Holds the views and never changes them: each field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class LayoutencaminhamotoristaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button encaminhaMotoristabtnCancelar;

    @NonNull
    public final Button encaminhaMotoristabtnConfirmar;

    @NonNull
    public final TextView perguntalbltitulo;

    @NonNull
    public final Spinner selecionaMotoristaspmotorista;

    @NonNull
    public final TextView textView35;

    private LayoutencaminhamotoristaBinding(@NonNull LinearLayout rootView, @NonNull Button encaminhaMotoristabtnCancelar, @NonNull Button encaminhaMotoristabtnConfirmar, @NonNull TextView perguntalbltitulo, @NonNull Spinner selecionaMotoristaspmotorista, @NonNull TextView textView35) {
        this.rootView = rootView;
        this.encaminhaMotoristabtnCancelar = encaminhaMotoristabtnCancelar;
        this.encaminhaMotoristabtnConfirmar = encaminhaMotoristabtnConfirmar;
        this.perguntalbltitulo = perguntalbltitulo;
        this.selecionaMotoristaspmotorista = selecionaMotoristaspmotorista;
        this.textView35 = textView35;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that bind received, typed as LinearLayout because bind casts it to that
        // class.
        return rootView;
    }

    @NonNull
    public static LayoutencaminhamotoristaBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the new root is not added to any view group
        // and the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutencaminhamotoristaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but with false lets the inflater size the root from parent and
        // leaves the adding to the next step. When attachToParent is true, parent must be
        // non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.layoutencaminhamotorista, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutencaminhamotoristaBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported.
        int id;
        // A break skips the return and falls through to the throw below, with id still holding the
        // id that was not found.
        missingId: {
            id = R.id.encaminhaMotoristabtnCancelar;
            Button encaminhaMotoristabtnCancelar = ViewBindings.findChildViewById(rootView, id);
            if (encaminhaMotoristabtnCancelar == null) {
                break missingId;
            }

            id = R.id.encaminhaMotoristabtnConfirmar;
            Button encaminhaMotoristabtnConfirmar = ViewBindings.findChildViewById(rootView, id);
            if (encaminhaMotoristabtnConfirmar == null) {
                break missingId;
            }

            id = R.id.perguntalbltitulo;
            TextView perguntalbltitulo = ViewBindings.findChildViewById(rootView, id);
            if (perguntalbltitulo == null) {
                break missingId;
            }

            id = R.id.selecionaMotoristaspmotorista;
            Spinner selecionaMotoristaspmotorista = ViewBindings.findChildViewById(rootView, id);
            if (selecionaMotoristaspmotorista == null) {
                break missingId;
            }

            id = R.id.textView35;
            TextView textView35 = ViewBindings.findChildViewById(rootView, id);
            if (textView35 == null) {
                break missingId;
            }

            // This cast throws ClassCastException if rootView is not a LinearLayout, and it runs
            // only after all five lookups have succeeded.
            return new LayoutencaminhamotoristaBinding((LinearLayout) rootView,
                    encaminhaMotoristabtnCancelar, encaminhaMotoristabtnConfirmar,
                    perguntalbltitulo, selecionaMotoristaspmotorista, textView35);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, e.g.
        // "com.synoren.digientregas:id/textView35".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
