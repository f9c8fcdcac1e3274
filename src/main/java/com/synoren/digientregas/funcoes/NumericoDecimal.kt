/*
 * Formats an EditText as it is edited into a fixed-point number with scasas decimals and a comma
 * separator. On each edit, every dot and comma is removed, the digits are read as an integer count
 * of the smallest unit, and the text is rewritten. The EditText is held weakly, and nothing is
 * done once it is gone.
 */
package com.synoren.digientregas.funcoes

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.lang.ref.WeakReference

class NumericoDecimal(editText: EditText, casas:Int=2) : TextWatcher {
    private var scasas = casas
    private val editTextWeakReference: WeakReference<EditText> = WeakReference<EditText>(editText)
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable) {
        val editText = editTextWeakReference.get() ?: return
        // Detached so that setText does not call afterTextChanged again; it is re-attached after
        // the rewrite.
        editText.removeTextChangedListener(this)
        var cleanString = editText.text.toString().replace(",", "")
        cleanString = cleanString.replace(".", "")
        val parsed = cleanString.lpad(scasas+1, "0")
        val a = StringBuilder(parsed)
        // The point is placed scasas characters from the end, so with two places a parsed "1234"
        // becomes "12.34" and is shown as "12,34".
        a.insert(parsed.length - scasas, ".")
        val r = String.format("%."+scasas+"f", a.toString().toDouble())
        val fim = r.replace(".",",")
        editText.setText(fim)
        editText.setSelection(fim.length)
        editText.addTextChangedListener(this)
    }
}
