/*
 * Pairs a table name with its NSU as a Long that starts at zero.
 */
package com.synoren.digientregas.data

class NsuTabelas {
    var tabela: String = ""
    var nsu: Long = 0
}
