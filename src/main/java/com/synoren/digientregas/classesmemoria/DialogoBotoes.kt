/*
 * Holds a text, an image id (default 0) and a nullable click listener.
 */
package com.synoren.digientregas.classesmemoria

import android.view.View

class DialogoBotoes() {
    var texto = ""
    var imagem = 0
    var clique: View.OnClickListener? = null
}
