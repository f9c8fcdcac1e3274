/*
 * Reads and writes named values in the parametrosmanuais table, keyed by section and name. Each
 * value is stored as text. The Int and Bool variants convert through the String ones, and booleans
 * are saved as "1" or "0". Every reader uses only the first matching row, and falls back to a
 * default when nothing matches.
 */
package com.synoren.digientregas.funcoes

import com.synoren.digientregas.data.BancoDados
import com.synoren.digientregas.data.Parametrosmanuais
import com.synoren.digientregas.estrutura.textoSQL

import java.time.LocalDateTime

// Funções para manipulação de secoes/nomes em banco de dados.
// Esse serviço é necessário para armazenar e salvar os parâmetros na tabela parametrosmanuais.

fun BancoDados.pegaParametroBool(secao: String, nome: String, padrao: Boolean? = null) : Boolean {
    // When several rows match, only the first is read.
    val lista = listarParametrosmanuais("SECAO = ${textoSQL(secao)} AND NOME = ${textoSQL(nome)}")
    if (lista.size == 0) {
        if (padrao != null) {
            return padrao
        }
        // With no row and no default given, false is returned.
        return false
    }
    val valor = lista[0].valor
    // Matches "s" in either case, or "1", as true; "0", which salvaParametroBool writes for false,
    // and anything else read as false.
    return valor.lowercase() == "s" || valor == "1"
}

fun BancoDados.salvaParametroStr(secao: String, nome: String, valor: String)
{
    val param = Parametrosmanuais()
    param.secao = secao
    param.nome = nome
    param.valor = valor
    // The update timestamp is refreshed on every save.
    param.datahoraAtualizacao = LocalDateTime.now()
    gravarParametrosmanuais(param)
}

fun BancoDados.salvaParametroInt(secao: String, nome: String, valor: Int)
{
    salvaParametroStr(secao, nome, valor.toString())
}

fun BancoDados.pegaParametroInt(secao: String, nome: String, padrao: Int = 0) : Int
{
    val conteudo = pegaParametroStr(secao, nome, padrao.toString())
    return try {
        // Text that is not a valid Int, such as "abc" or "", returns padrao instead of throwing.
        conteudo.toInt()
    } catch (_:Exception) {
        padrao
    }
}

fun BancoDados.pegaParametroStr(secao: String, nome: String, padrao: String = "") : String
{
    val lista = listarParametrosmanuais("SECAO = ${textoSQL(secao)} AND NOME = ${textoSQL(nome)}")
    if (lista.size == 0) {
        return padrao
    }
    return lista[0].valor
}

fun BancoDados.salvaParametroBool(secao: String, nome: String, valor: Boolean)
{
    salvaParametroInt(secao, nome, if(valor) 1 else 0)
}

// The same four, called with the database as the first argument.
@JvmName("pegaParametroBoolBanco") fun pegaParametroBool(banco: BancoDados, secao: String, nome: String, padrao: Boolean? = null) = banco.pegaParametroBool(secao, nome, padrao)
@JvmName("pegaParametroIntBanco") fun pegaParametroInt(banco: BancoDados, secao: String, nome: String, padrao: Int = 0) = banco.pegaParametroInt(secao, nome, padrao)
@JvmName("salvaParametroBoolBanco") fun salvaParametroBool(banco: BancoDados, secao: String, nome: String, valor: Boolean) = banco.salvaParametroBool(secao, nome, valor)
@JvmName("salvaParametroStrBanco") fun salvaParametroStr(banco: BancoDados, secao: String, nome: String, valor: String) = banco.salvaParametroStr(secao, nome, valor)
