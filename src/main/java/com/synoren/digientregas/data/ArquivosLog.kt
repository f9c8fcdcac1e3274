/*
 * Mutable holder for one log file's name, path, date, size, type and text.
 */
package com.synoren.digientregas.data

import java.time.LocalDate

class ArquivosLog {
    var nome: String = ""
    var caminho: String = ""
    var data: LocalDate = LocalDate.now()
    var tamanho: Long = 0
    var tipo: String = ""
    var texto: String = ""

}
