/*
 * Holds a set of settings as mutable fields defaulting to zero, empty text or LocalDateTime.MIN.
 */
package com.synoren.digientregas.data

import java.time.LocalDateTime

class Parametros {
    /**
     * Declared as Long, unlike the Int timeout fields, so it can hold values beyond the Int range.
     */
    var intervalo: Long = 0L
    var parSequ: Int = 0
    var porta: Int = 0
    var resolucaoImagem: Int = 0
    var timeoutComunicacao: Int = 0
    var timeoutConexao: Int = 0
    var endereco: String = ""
    var datahoraCriacao: LocalDateTime = LocalDateTime.MIN
    var datahoraModificacao: LocalDateTime = LocalDateTime.MIN
    var versaoDisponivel: String = ""
    var cnpjEmpresa: String = ""
    var razaoEmpresa: String = ""
    var datahoraVacuum: LocalDateTime = LocalDateTime.MIN
}
