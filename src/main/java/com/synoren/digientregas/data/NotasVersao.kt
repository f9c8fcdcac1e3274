/*
 * Release-note entry whose date defaults to the day the object is created.
 */
package com.synoren.digientregas.data

import java.time.LocalDate

class NotasVersao {
    var  icone = 0
    var versao = ""
    var data: LocalDate = LocalDate.now()
    var observacao = ""
}
