/*
 * Two message severities, each paired with a fixed integer code.
 */
package com.synoren.digientregas.data

enum class TipoErro(val tipo : Int) { ERRO(1), ALERTA(2) }
