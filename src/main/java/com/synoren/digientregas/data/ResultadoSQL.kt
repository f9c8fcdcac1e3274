/*
 * Four strings, a Boolean and an Int, starting empty, false and zero.
 */
package com.synoren.digientregas.data

class ResultadoSQL {
    var funcao: String = ""
    var sentenca: String = ""
    var valores: String = ""
    var resultado: Boolean = false
    var mensagem: String = ""
    var recordCount: Int = 0
}
