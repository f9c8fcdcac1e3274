/*
 * Formats an EditText as a time while the user types, with colons at fixed positions.
 */
package com.synoren.digientregas.funcoes

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.lang.ref.WeakReference

/**
 * comHora picks six digits with two colons when true, or four digits with one colon when false.
 */
class FormataEdithora(editText: EditText, private val comHora: Boolean = true) : TextWatcher {

    /**
     * Held weakly so the watcher does not keep the view alive; once it is collected,
     * afterTextChanged does nothing.
     */
    private val editTextWeakReference: WeakReference<EditText> = WeakReference(editText)

    override fun afterTextChanged(editable: Editable) {

        val editText = editTextWeakReference.get() ?: return
        // Detached while the text is rewritten, so setText does not call back into this method
        // recursively.
        editText.removeTextChangedListener(this)
        var hora = editText.text.toString().trim()
        // The colons are stripped first so they are not counted among the digits.
        hora = hora.replace(":","")
        if(comHora) {
            if(hora.length > 6) {
                hora = hora.copy(2,6)
            }
            hora = hora.lpad(6, " ")
            // Inserting at index 2 and then 5 turns "123456" into "12:3456" and then "12:34:56".
            hora = StringBuilder(hora).insert(2,":").toString()
            hora = StringBuilder(hora).insert(5,":").toString()
        } else {
            if(hora.length > 4) {
                hora = hora.copy(2,4)
            }
            hora = hora.lpad(4, " ")
            hora = StringBuilder(hora).insert(2,":").toString()
        }
        editText.setText(hora)
        // Puts the cursor at the end of the reformatted text.
        editText.setSelection(hora.length)
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
