/*
 * Holds a parSequ key and two timestamps, each defaulting to LocalDateTime.MIN.
 */
package com.synoren.digientregas.data

import java.time.LocalDateTime

class ParametrosIntegracao {
    var parSequ: Int = 0
    var datahoraMotorista: LocalDateTime = LocalDateTime.MIN
    var datahoraOrdens: LocalDateTime = LocalDateTime.MIN
}
