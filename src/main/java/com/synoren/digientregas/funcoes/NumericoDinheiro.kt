/*
 * Formats an EditText as Brazilian real currency while it is typed. Each edit is reduced to its
 * digits, which are read as cents, and the text is replaced by the locale's currency format, with
 * the cursor moved to the end. The EditText is held weakly, and edits do nothing once it has been
 * collected.
 */
package com.synoren.digientregas.funcoes

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

class NumericoDinheiro(editText: EditText) : TextWatcher {
    private val editTextWeakReference: WeakReference<EditText> =
        WeakReference<EditText>(editText)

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
        val locale = Locale("pt", "BR")
        // Removed during the rewrite so that setText does not re-enter afterTextChanged, then
        // added back at the end.
        editText.removeTextChangedListener(this)
        val parsed: BigDecimal = parseToBigDecimal(editable.toString(), locale)
        val formatted: String = NumberFormat.getCurrencyInstance(locale).format(parsed)
        editText.setText(formatted)
        // Putting the cursor at the end makes each new digit enter on the right as the lowest
        // cent.
        editText.setSelection(formatted.length)
        editText.addTextChangedListener(this)
    }

    /**
     * Removes the currency symbol's characters, commas, dots and whitespace, then treats the
     * remaining digits as cents. For example, "R$ 1,234" gives 1234, then 12.34. With no digits
     * left, the value is 0.
     */
    private fun parseToBigDecimal(value: String, locale: Locale): BigDecimal {
        val replaceable = String.format(
            "[%s,.\\s]",
            NumberFormat.getCurrencyInstance(locale).currency!!.symbol
        )
        val cleanString = value.replace(replaceable.toRegex(), "")
        // A letter or any other non-digit character left after cleaning makes the BigDecimal
        // constructor throw NumberFormatException. Dividing keeps the scale of 2, so the result
        // always has two decimals, such as 1234 giving 12.34.
        return BigDecimal(cleanString.ifEmpty { "0" }).setScale(
            2, RoundingMode.FLOOR
        ).divide(
            BigDecimal(100), RoundingMode.FLOOR
        )
    }
}
