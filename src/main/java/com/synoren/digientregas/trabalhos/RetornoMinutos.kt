/*
 * Carries the next sync's delay in seconds and its dormir flag.
 */
package com.synoren.digientregas.trabalhos

internal class RetornoMinutos {
    var dormir: Boolean = false
    var segundos: Long = 0
}
