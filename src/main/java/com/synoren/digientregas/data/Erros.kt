/*
 * Mutable record of one logged error: its type, time, form, function and message text.
 */
package com.synoren.digientregas.data

import java.time.LocalDateTime

class Erros {

    var codErro: Int = 0
    var tipo: Int = 0
    var datahora: LocalDateTime = LocalDateTime.MIN
    var formulario: String = ""
    var funcao: String = ""
    var erro: String = ""

}
