/*
 * Mutable holder for one dialog button's text, image id and click listener.
 */
package com.synoren.digientregas.data

import android.view.View

class DialogoBotoes {
    var texto = ""
    var imagem = 0
    var clique : View.OnClickListener? = null
}
