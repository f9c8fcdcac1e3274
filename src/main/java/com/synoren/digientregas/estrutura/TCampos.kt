/*
 * Holds one column's definition: name, type, nullability, default, key, uniqueness and type code.
 */
package com.synoren.digientregas.estrutura

class TCampos {
    var nome: String = ""
    var tipo: String = ""
    var nulo: Boolean = true
    var padrao: String = ""
    var chave: Boolean = false
    var unico: Boolean = false
    var tipodado: Int = 0
}
