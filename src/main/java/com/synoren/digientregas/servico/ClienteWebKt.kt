@file:JvmName("ClienteWebKt")

package com.synoren.digientregas.servico

/**
 * Private to this file, so each group name is written only here.
 */
private const val METODOS_VENDAS = "TFuncoesVendas"

private const val METODOS_GENERICOS = "TFuncoesGenericas"

private const val METODOS_DIGIENTREGAS = "TDadosEntregas"
