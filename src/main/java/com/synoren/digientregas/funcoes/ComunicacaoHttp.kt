/*
 * Wraps OkHttp to send GET, POST, PUT and DELETE requests and to download files, turning each
 * outcome into a RetornoComando. Each verb method builds its request through criarRequisicao,
 * which adds every stored header. It then records the URL in urlUsada and passes the built request
 * to executar. executar makes a client with the current timeouts, runs the call synchronously,
 * fills the result and logs a summary. Headers, timeouts and urlUsada belong to the instance, so
 * every later call on the same object shares them.
 */
package com.synoren.digientregas.funcoes

import android.util.Log

import com.synoren.digientregas.servico.RetornoComando

import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ComunicacaoHttp(timeoutPadrao: Int = 15) {

    /**
     * Set by each verb method just before executar runs, and read only for the log summary.
     */
    private var urlUsada = ""
    // Cabeçalhos desta instância
    private val cabecalhos = mutableListOf<CabecalhoHttp>()
    /**
     * Timeouts are in seconds and are read each time a client is built, so changing them affects
     * only the next request.
     */
    var timeOutConexao = timeoutPadrao
    var timeOutComunicacao = timeoutPadrao

    private fun logHTTP(texto: String) {
        // Aqui você pode definir para onde vai os logs HTTP para salvá-lo em banco de dados/preferencias/string global
        logi(texto)
    }

    private fun salvaLogHttp(verbo: String, url: String, retornoComando: RetornoComando, inicio:LocalDateTime, fim:LocalDateTime) {
        val fmt = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss.SSS")

        val textoInicio = fmt.format(inicio)
        val textoFim = fmt.format(fim)

        var retorno = "Início Comunicação: $textoInicio\n"
        retorno += "Verbo             : ${verbo}\n"
        retorno += "endPoint          : ${url}\n"
        retorno += "Código HTTP       : ${retornoComando.codigoHttp}\n"
        if (retornoComando.resultado) {
            retorno += "Seção             : ${retornoComando.pragmaretorno}\n"
        } else {
            retorno += "Mensagem Erro:    : ${retornoComando.retorno}\n"
        }

        retorno += "Fim Comunicação   : $textoFim\n\n"

        logHTTP(retorno)
    }

    private companion object {

        private const val ITAG = "HTTP"
        private val MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        class CabecalhoHttp {
            var nome = ""
            var valor = ""
        }
    }

    private fun criarRequisicao(url: String): Request.Builder {
        val r = Request.Builder()
        r.url(url)

        cabecalhos.forEach {
            r.addHeader(it.nome, it.valor)
        }
        return r
    }

    private fun executar(requisicao: Request): RetornoComando {
        // Faz o processamento do retorno
        val inicio = LocalDateTime.now()
        val result = RetornoComando()

        // A new client is built for every call, so the timeouts current at that moment are
        // applied.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeOutConexao.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeOutComunicacao.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeOutComunicacao.toLong(), TimeUnit.SECONDS)
            .build()

        var resposta:Response? = null

        try {

            resposta = client.newCall(requisicao).execute()
            var secao = ""
            try {
                secao = resposta.headers("Pragma")[0]
            } catch (_: Exception) {

            }

            result.codigoHttp = resposta.code
            val body = resposta.body
            // string() reads the whole body and closes it. If the body is null, the outer catch
            // handles it with the response already set.
            result.retorno = body!!.string()
            result.retornooriginal = result.retorno
            // Only exactly 200 counts as success, so a 201 or 204 gives resultado false while
            // retorno still holds the body.
            result.resultado = result.codigoHttp == 200
            result.pragmaretorno = secao
        } catch (e:Exception) {
            result.resultado = false
            result.retornooriginal = e.stackTraceToString()
            // A response that already arrived means the failure came while reading it, so the HTTP
            // status message is used. Otherwise the exception text is used, and any message
            // containing "failed to connect" in any letter case is replaced by a fixed Portuguese
            // message.
            if (resposta != null) {
                result.retorno = resposta.message
            } else {
                if (e.message != null) {
                    val msg = e.message!!.lowercase()
                    if (msg.contains("failed to connect")) {
                        result.retorno = "Falha ao tentar conectar-se ao servidor\n"
                    } else {
                        result.retorno = e.message!!
                    }
                } else {
                    result.retorno = e.stackTraceToString()
                }
            }
        }

        // A 403 never carries a section value, even when the header was read.
        if (result.codigoHttp == 403) {
            result.pragmaretorno = ""
        }

        // Errors from formatting or logging are swallowed so they cannot change the result
        // returned.
        try {
            salvaLogHttp(requisicao.method, urlUsada, result, inicio, LocalDateTime.now())
        } catch (_:Exception) {

        }
        return result
    }

    /**
     * Headers are appended, not replaced, so adding the same name twice sends it twice. They go on
     * every later request from this instance until cleared.
     */
    fun addCabecalho(nome: String, valor: String) {
        val cbs = CabecalhoHttp()
        cbs.nome = nome
        cbs.valor = valor
        cabecalhos.add(cbs)
    }

    fun limparCabecalhos() {
        cabecalhos.clear()
    }

    fun post(url: String, objeto: String):RetornoComando {
        Log.i(ITAG, "POST $url")
        val request = criarRequisicao(url)
        request.post(objeto.toRequestBody(MEDIA_TYPE))
        val requisicao = request.build()
        urlUsada = url
        return executar(requisicao)
    }

    fun get(url: String): RetornoComando {
        Log.i(ITAG, "GET $url")
        val request = criarRequisicao(url)
        request.get()
        urlUsada = url
        return executar(request.build())
    }

    fun put(url: String, objeto: String):RetornoComando {
        Log.i(ITAG, "PUT $url")
        val request = criarRequisicao(url)
        request.put(objeto.toRequestBody(MEDIA_TYPE))
        val requisicao = request.build()
        urlUsada = url
        return executar(requisicao)
    }

    fun delete(url: String):RetornoComando {
        Log.i(ITAG, "DELETE $url")
        val request = criarRequisicao(url)
        request.delete()
        val requisicao = request.build()
        urlUsada = url
        return executar(requisicao)
    }

    /**
     * Runs outside executar, so it is neither logged nor recorded in urlUsada. Any exception,
     * including a null body, returns false.
     */
    fun download(url: String, destino: String): Boolean {
        Log.i(ITAG, "DOWNLOAD $url")

        // Faz o processamento do retorno
        val request = criarRequisicao(url)
        request.get()

        val client = OkHttpClient.Builder()
            .connectTimeout(timeOutConexao.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeOutComunicacao.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeOutComunicacao.toLong(), TimeUnit.SECONDS)
            .build()

        try {
            val response: Response = client.newCall(request.build()).execute()
            val corpo = response.body!!
            val origem = corpo.byteStream().buffered()
            val arquivoDestino = File(destino)
            // Any existing file is deleted before the new bytes are written.
            if (arquivoDestino.exists()) {
                arquivoDestino.delete()
            }
            // Closing the stream closes the response and releases its connection.
            arquivoDestino.writeBytes(origem.use { it.readBytes() })
            return true
        } catch (_:Exception) {
            return false
        }
    }
}
