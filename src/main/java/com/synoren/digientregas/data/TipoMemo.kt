/*
 * Wraps a single memo string, empty by default.
 */
package com.synoren.digientregas.data

class TipoMemo {
    var memo = ""
}
