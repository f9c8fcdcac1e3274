/*
 * Sends the app's REST calls to the main server. Each call builds a fresh ComunicacaoHttp with the
 * saved timeouts and the caller's session header. The reply then passes through guarda, which
 * stores the new session and the device-refusal flag before returning it. The three public groups
 * differ only in the class segment of the URL. pegarCru skips guarda, and testaConexao only opens
 * a TCP socket, with no HTTP.
 */
package com.synoren.digientregas.servico

import com.synoren.digientregas.app
import com.synoren.digientregas.funcoes.ComunicacaoHttp
import com.synoren.digientregas.funcoes.autorizado
import com.synoren.digientregas.funcoes.salvaParametroBool
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.funcoes.vazio

import java.net.InetSocketAddress
import java.net.Socket

/**
 * Private to this file, so each group name is written only here.
 */
private const val METODOS_VENDAS = "TFuncoesVendas"

private const val METODOS_GENERICOS = "TFuncoesGenericas"

private const val METODOS_DIGIENTREGAS = "TDadosEntregas"

/**
 * Client of the main server: http://{PARAMETROS.ENDERECO}:{PARAMETROS.PORTA}/digservidor/v1/{classe}/{caminho},
 * with the timeouts of PARAMETROS (15 s when unset). servico tells the background service's calls
 * from the screens', each keeping its own server session (Pragma).
 */
class ClienteWeb(private val servico: Boolean) {

    /**
     * caminho is inserted as given, so any escaping of its parts is up to the caller.
     */
    private fun url(classe: String, caminho: String) =
        "http://${variaveis.par.endereco}:${variaveis.par.porta}/digservidor/v1/$classe/$caminho"

    private fun http(conexao: Int = variaveis.par.timeoutConexao, comunicacao: Int = variaveis.par.timeoutComunicacao): ComunicacaoHttp {
        val http = ComunicacaoHttp()
        // A timeout of zero or less leaves ComunicacaoHttp's own value in place.
        if (conexao > 0) http.timeOutConexao = conexao
        if (comunicacao > 0) http.timeOutComunicacao = comunicacao
        val pragma = if (servico) variaveis.pragmaComunicacaoServico else variaveis.pragmaComunicacao
        if (!vazio(pragma)) http.addCabecalho("pragma", pragma)
        return http
    }

    /**
     * Keeps the session and records whether the server refused this device (HTTP 403).
     */
    private fun guarda(retorno: RetornoComando): RetornoComando {
        if (!vazio(retorno.pragmaretorno)) {
            if (servico) variaveis.pragmaComunicacaoServico = retorno.pragmaretorno
            else variaveis.pragmaComunicacao = retorno.pragmaretorno
        }
        // A 403 records the flag as true. A successful reply while autorizado() is false records
        // it as false. Any other reply leaves the flag as it was.
        if (retorno.codigoHttp == 403 || (retorno.resultado && !autorizado()))
            app.banco.salvaParametroBool("local", "DISPOSITIVO NAO AUTORIZADO", retorno.codigoHttp == 403)
        return retorno
    }

    fun pegar(caminho: String) = guarda(http().get(url(METODOS_DIGIENTREGAS, caminho)))

    fun postar(caminho: String, objeto: String) = guarda(http().post(url(METODOS_DIGIENTREGAS, caminho), objeto))

    fun atualizar(caminho: String, objeto: String) = guarda(http().put(url(METODOS_DIGIENTREGAS, caminho), objeto))

    fun deletar(caminho: String) = guarda(http().delete(url(METODOS_DIGIENTREGAS, caminho)))

    fun pegarGenerico(caminho: String) = guarda(http().get(url(METODOS_GENERICOS, caminho)))

    fun postarGenerico(caminho: String, objeto: String) = guarda(http().post(url(METODOS_GENERICOS, caminho), objeto))

    fun pegarVendas(caminho: String) = guarda(http().get(url(METODOS_VENDAS, caminho)))

    /**
     * GET of a whole URL with the given timeouts, for a server not yet saved in PARAMETROS.
     */
    fun pegarCru(endereco: String, tempoConexao: Int, tempoComunicacao: Int): RetornoComando =
        http(tempoConexao, tempoComunicacao).get(endereco)

    /**
     * Whether the server's port accepts a connection within the connection timeout.
     */
    fun testaConexao(): Boolean = try {
        Socket().use {
            // The saved timeout is in seconds: 5 gives 5000 ms, and 0 gives 15000 ms. An unknown
            // host, a refused connection or a timeout all throw and become false; use closes the
            // socket either way.
            it.connect(InetSocketAddress(variaveis.par.endereco, variaveis.par.porta), (if (variaveis.par.timeoutConexao > 0) variaveis.par.timeoutConexao else 15) * 1000)
        }
        true
    } catch (_: Exception) {
        false
    }
}
