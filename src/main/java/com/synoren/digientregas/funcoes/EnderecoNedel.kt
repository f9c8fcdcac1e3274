/*
 * Holds internal and external host addresses, each with its port.
 */
package com.synoren.digientregas.funcoes

class EnderecoNedel {
    var enderecoInterno: String = ""
    var portaInterna: Int = 0
    var enderecoExterno: String = ""
    var portaExterna: Int = 0
}
