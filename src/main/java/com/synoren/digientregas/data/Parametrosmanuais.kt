/*
 * Holds one named text value under a secao, with its update timestamp.
 */
package com.synoren.digientregas.data

import java.time.LocalDateTime

class Parametrosmanuais {
    var secao: String = ""
    var nome: String = ""
    var valor: String = ""
    var datahoraAtualizacao: LocalDateTime = LocalDateTime.MIN
}
