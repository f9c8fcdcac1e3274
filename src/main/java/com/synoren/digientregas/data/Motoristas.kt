/*
 * Driver record with code, name and active flag; drivers are inactive by default.
 */
package com.synoren.digientregas.data

class Motoristas {

    var venCodigo: Int = 0
    var venNome: String = ""
    var venAtivo: Boolean = false
}
