/*
 * Mutable holder for a command's HTTP code, response texts and success flag.
 */
package com.synoren.digientregas.servico

class RetornoComando {
    var codigoHttp = 0
    var retorno = ""
    var retornooriginal = ""
    var resultado = false
    var pragmaretorno = ""
}
