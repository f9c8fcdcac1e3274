/*
 * Wraps a single document string, which is empty by default.
 */
package com.synoren.digientregas.data

class ImagemEnviar {
    var documento: String = ""
}
