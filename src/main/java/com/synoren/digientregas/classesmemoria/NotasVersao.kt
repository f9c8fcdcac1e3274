/*
 * Holds an icon id, version text, a date and an observation.
 */
package com.synoren.digientregas.classesmemoria

import java.time.LocalDate

class NotasVersao {
    var icone = 0
    var versao = ""
    /**
     * Defaults to the current local date when the object is created.
     */
    var data: LocalDate = LocalDate.now()
    var observacao = ""
}
