/*
 * Update descriptor: version and file text, each null by default, plus a compressed flag.
 */
package com.synoren.digientregas.data

class JsonAtualizacao {
    var versao: String? = null
    var arquivo: String? = null
    var compactado: Boolean = false
}
