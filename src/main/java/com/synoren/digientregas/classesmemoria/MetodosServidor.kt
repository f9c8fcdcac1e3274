/*
 * Maps each group of server calls to the name of the server class that serves it.
 */
package com.synoren.digientregas.classesmemoria

/**
 * The class name is a plain string, so the compiler never checks it.
 */
enum class MetodosServidor(val classeServidor: String) {

    //***************************************************************************************************************
    // Classes servidor
    //***************************************************************************************************************
    SRV_VENDAS("TFuncoesVendas"),
    SRV_GENERICOS("TFuncoesGenericas"),
    SRV_ENTREGAS("TDadosEntregas")

}
