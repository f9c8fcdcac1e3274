/*
 * Mutable record of one payment on an order: amount, date, payment form, payer, route and
 * recording time, with the dates set to MIN by default.
 */
package com.synoren.digientregas.data

import java.time.LocalDate
import java.time.LocalDateTime

class Financeiro {

    var finSequ: Int = 0
    var ordem: Int = 0
    var valor: Double = 0.00
    var data: LocalDate = LocalDate.MIN
    var formaPagto: String = ""
    var pagador: String = ""
    var rota: String = ""
    var datahoraGravacao: LocalDateTime = LocalDateTime.MIN
}
