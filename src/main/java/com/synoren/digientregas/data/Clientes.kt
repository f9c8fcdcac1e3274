/*
 * Mutable holder for one customer record: code, name, address, coordinates and phone, smaller and
 * larger measures with their values, and a per-m³ value.
 */
package com.synoren.digientregas.data

import java.time.LocalDateTime

class Clientes {

    var cliCodigo: Int = 0
    var cliRazao: String = ""
    var cliId: String = ""
    var cliEndereco: String = ""
    var cliBairro: String = ""
    var cidNome: String = ""
    var latitude: Double = 0.00
    var longitude: Double = 0.00
    var cliTelefone: String = ""
    var medidaMenor: Double = 0.00
    var medidaMaior: Double = 0.00
    var valorMenor: Double = 0.00
    var valorMaior: Double = 0.00
    var valorM3: Double = 0.00
    /**
     * Stays LocalDateTime.MIN until an import time is assigned.
     */
    var datahoraImportacao: LocalDateTime = LocalDateTime.MIN
}
