/*
 * Holds shared constants: a text value for ten seconds, and integer status codes for coletas (0 to
 * 10) and entregas (100 to 110).
 */
package com.synoren.digientregas.funcoes

const val DEZ_SEGUNDOS = "10"

const val COLETA_PENDENTE = 0
const val COLETA_LIDA = 1
const val COLETA_CANCELADA_MOTORISTA = 2
const val COLETA_COLETADA_NAO_ENVIADA = 3
const val COLETA_CANCELADA_RETAGUARDA = 7
const val COLETA_COLETADA_ENVIADA = 10

const val ENTREGA_PENDENTE = 100
const val ENTREGA_LIDA = 101
const val ENTREGA_ENTREGUE_NAO_ENVIADA = 103
const val ENTREGA_ENTREGUE_ENVIADA = 110

const val COLETA_DEVOLVIDA_PENDENTE = 6
const val COLETA_DEVOLVIDA_LIDA = 8
const val COLETA_CANCELADA_RETAGUARDA_LIDA= 9
