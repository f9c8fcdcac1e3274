/*
 * Holds one package's sizes, weights, values and flags as mutable fields with defaults.
 */
package com.synoren.digientregas.data

import android.graphics.Bitmap

class Pacotes {
    var codOrdem: Int = 0
    var codPacote: Int = 0
    var altura: Double = 0.0
    var largura: Double = 0.0
    var comprimento: Double = 0.0
    var peso: Double = 0.0
    var valor: Double = 0.0
    /**
     * Unlike every other field here, this one is nullable and starts as null, so readers must
     * handle a missing image.
     */
    var fotoEtiqueta: Bitmap? = null
    var volumes: Int = 0
    var valorRemetente: Double = 0.0
    var valorDestinatario: Double = 0.0
    var digitado: Boolean = false
}
