/*
 * Mutable record of one queued send: its action, object text and URL, whether and when it was
 * sent, and its last error with that error's time.
 */
package com.synoren.digientregas.data

import java.time.LocalDateTime

class EnviosPendentes {

    var codEnvio: Int = 0
    var enviado: Boolean = false
    var datahora: LocalDateTime = LocalDateTime.MIN
    var acao: String = ""
    var objeto: String = ""
    var datahoraEnvio: LocalDateTime = LocalDateTime.MIN
    var url: String = ""
    var erro: String = ""
    var erroData: LocalDateTime = LocalDateTime.MIN

}
