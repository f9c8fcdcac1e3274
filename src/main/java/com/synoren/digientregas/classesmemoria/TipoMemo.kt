/*
 * Holds a single mutable text value, empty by default.
 */
package com.synoren.digientregas.classesmemoria

class TipoMemo {
    var memo = ""
}
