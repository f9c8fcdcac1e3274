/*
 * Pairs an order code and image sequence with a bitmap that is null by default.
 */
package com.synoren.digientregas.data

import android.graphics.Bitmap

class Documentos {

    var codOrdem: Int = 0
    var sequImagem: Int = 0
    var imagem: Bitmap? = null
}
