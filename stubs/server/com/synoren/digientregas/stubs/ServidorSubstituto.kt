// Stand-in for the company's servers, which cannot be had here (see README). One process serves:
// - the main "digservidor" API, on the port the app's PARAMETROS name;
// - the registration and backup API (servidor.example / registro.example), on port 1715;
// - the update listing of apps.example, on port 80.
// It answers from its own state, which a run or test fills in (carregar, or the fields below), and
// keeps what the app sends, so later answers see it.
package com.synoren.digientregas.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import org.json.JSONArray
import org.json.JSONObject

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ServidorSubstituto(portaPrincipal: Int = 0, portaRegistro: Int = 1715, portaApps: Int = 80) : Closeable {

    // Estado do servidor principal
    val clientes = mutableListOf<JSONObject>()
    /** Orders by cod_ordem; each holds the driver ("motorista") it is assigned to. */
    val ordens = linkedMapOf<Int, JSONObject>()
    val parametros = mutableListOf<JSONObject>()
    val motoristas = mutableListOf<JSONObject>()
    val filiais = mutableListOf<JSONObject>()
    val tarefas = mutableListOf<JSONObject>()
    val resultadosTarefas = mutableListOf<JSONObject>()
    val empresas = mutableListOf<JSONObject>()
    var versao = ""
    var apk = ByteArray(0)
    /** While true, the main server refuses every request with 403, as for a device it does not know. */
    var dispositivoBloqueado = false
    /** Endpoints whose sends are refused, for example "CancelaColeta". */
    val recusar = mutableSetOf<String>()

    // Estado do servidor de registro
    /** The configuration an operator assigned to each device id, with its number: [{campo, valor}]. */
    private val configuracoes = mutableMapOf<String, Pair<Int, JSONArray>>()
    private var configuracoesAtribuidas = 0
    /** Each device's number, given when it first registers or an operator first configures it. */
    private val dispositivos = mutableMapOf<String, Int>()
    val confirmacoes = mutableListOf<String>()
    var recusarRegistro = false
    val backups = mutableListOf<ByteArray>()

    /** Everything the app sent, by endpoint name ("PacotesOrdens", "AtualizaRegistro"…), bodies or paths. */
    val recebidos = mutableMapOf<String, MutableList<String>>()

    private var nsuApp = 0L
    private var nsuUser = 0L
    private var sequencia = 0
    private val servidores = mutableListOf<HttpServer>()
    val porta: Int

    init {
        val principal = HttpServer.create(InetSocketAddress("127.0.0.1", portaPrincipal), 0)
        principal.createContext("/digservidor/v1/") { trata(it, ::principal) }
        servidores.add(principal)
        val registro = HttpServer.create(InetSocketAddress("127.0.0.1", portaRegistro), 0)
        registro.createContext("/apps/v1/RegistrosApp/") { trata(it, ::registro) }
        servidores.add(registro)
        val apps = HttpServer.create(InetSocketAddress("127.0.0.1", portaApps), 0)
        apps.createContext("/apk/digentregas/") { trata(it) { _, _, _ -> Resposta(200, listagem()) } }
        servidores.add(apps)
        servidores.forEach { it.start() }
        porta = principal.address.port
    }

    override fun close() = servidores.forEach { it.stop(0) }

    /**
     * Fills the state from a sample data file such as stubs/dados.json.
     */
    fun carregar(arquivo: File) {
        val dados = JSONObject(arquivo.readText())
        fun lista(nome: String, destino: MutableList<JSONObject>) =
            dados.optJSONArray(nome)?.let { a -> for (i in 0 until a.length()) destino.add(a.getJSONObject(i)) }
        lista("clientes", clientes)
        lista("parametros", parametros)
        lista("motoristas", motoristas)
        lista("filiais", filiais)
        lista("tarefas", tarefas)
        lista("empresas", empresas)
        dados.optJSONArray("ordens")?.let { a -> for (i in 0 until a.length()) adicionaOrdem(a.getJSONObject(i)) }
        versao = dados.optString("versao", versao)
    }

    private fun dispositivo(id: String) = dispositivos.getOrPut(id) { dispositivos.size + 1 }

    /** An operator assigns a configuration to the device; gives the configuration's number. */
    @Synchronized
    fun configura(id: String, configuracao: JSONArray): Int {
        dispositivo(id)
        configuracoes[id] = ++configuracoesAtribuidas to configuracao
        return configuracoesAtribuidas
    }

    fun adicionaOrdem(ordem: JSONObject) {
        ordens[ordem.getInt("cod_ordem")] = ordem
    }

    fun estado(codOrdem: Int) = ordens[codOrdem]?.getInt("estado")

    fun recebido(endpoint: String): List<String> = synchronized(recebidos) { recebidos[endpoint]?.toList() ?: emptyList() }

    class Resposta(val codigo: Int, val corpo: String, val pragma: String? = null)

    private fun trata(troca: HttpExchange, rota: (String, String, String) -> Resposta) {
        val resposta = try {
            val corpo = troca.requestBody.readBytes().toString(Charsets.UTF_8)
            val caminho = troca.requestURI.rawPath.substringAfter(troca.httpContext.path)
            synchronized(this) { rota(troca.requestMethod, caminho, corpo) }
        } catch (e: Exception) {
            Resposta(500, "[{\"Mensagem\":\"${e.javaClass.simpleName}\"}]")
        }
        val bytes = resposta.corpo.toByteArray()
        resposta.pragma?.let { troca.responseHeaders.add("Pragma", it) }
        troca.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        troca.sendResponseHeaders(resposta.codigo, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) troca.responseBody.use { it.write(bytes) } else troca.close()
    }

    private fun guarda(endpoint: String, conteudo: String) {
        synchronized(recebidos) { recebidos.getOrPut(endpoint) { mutableListOf() }.add(conteudo) }
    }

    /** The "packed" answer form the app unpacks: base64 of gzipped JSON. */
    private fun compacta(json: String): String {
        val saida = ByteArrayOutputStream()
        GZIPOutputStream(saida).use { it.write(json.toByteArray()) }
        return Base64.getEncoder().encodeToString(saida.toByteArray())
    }

    private fun ok(json: Any) = Resposta(200, compacta(json.toString()))

    private fun erro(mensagem: String, codigo: Int = 400) = Resposta(codigo, JSONArray().put(JSONObject().put("Mensagem", mensagem)).toString())

    private fun principal(metodo: String, caminho: String, corpo: String): Resposta {
        if (dispositivoBloqueado) return erro("Dispositivo não autorizado", 403)
        val partes = caminho.split("/").map { URLDecoder.decode(it, "UTF-8") }
        val endpoint = partes.getOrElse(1) { "" }
        if (endpoint in recusar) return erro("Recusado: $endpoint")
        return when ("$metodo ${partes[0]}/$endpoint") {
            "GET TFuncoesGenericas/BancosAtivos" -> Resposta(200, JSONArray(empresas).toString())
            "GET TFuncoesGenericas/TarefasExecutar" -> ok(JSONArray(tarefas))
            "POST TFuncoesGenericas/TarefasExecutar" -> {
                val resultado = JSONObject(corpo)
                resultadosTarefas.add(resultado)
                tarefas.removeAll { it.getInt("sequencial") == resultado.getInt("sequencial") }
                Resposta(200, "")
            }
            "GET TFuncoesGenericas/NsuParametros" -> {
                nsuApp = partes[2].toLong(); nsuUser = partes[3].toLong()
                Resposta(200, "")
            }
            "GET TFuncoesGenericas/Parametros" -> ok(JSONArray(parametros.filter {
                it.getLong("dig_alteracao") > if (it.getString("secao") == "app") nsuApp else nsuUser
            }))
            "POST TFuncoesGenericas/VerificaAtualizacao" -> atualizacao(JSONObject(corpo))
            "GET TFuncoesVendas/Vendedores" -> ok(JSONArray(motoristas.filter { it.getLong("dig_alteracao") > partes[2].toLong() }))
            "GET TFuncoesVendas/Filiais" -> ok(JSONArray(filiais.filter { it.getLong("dig_alteracao") > partes[2].toLong() }))
            "GET TDadosEntregas/OrdensTransportes" -> ordensDoMotorista(partes[2].toInt())
            "PUT TDadosEntregas/OrdensEntrega" -> {
                val ordem = ordens[partes[2].toInt()] ?: return erro("Ordem não encontrada", 404)
                val dados = JSONObject(corpo)
                dados.keys().forEach { ordem.put(it, dados.get(it)) }
                guarda(endpoint, "${partes[2]} $corpo")
                Resposta(200, "")
            }
            "POST TDadosEntregas/AlteraMotorista" -> {
                val dados = JSONObject(corpo)
                ordens[dados.getInt("codordem")]?.put("motorista", dados.getInt("motorista"))
                guarda(endpoint, corpo)
                Resposta(200, "")
            }
            "POST TDadosEntregas/CancelaColeta" -> {
                val dados = JSONObject(corpo)
                ordens[dados.getInt("codordem")]?.put("estado", 2)
                guarda(endpoint, corpo)
                Resposta(200, "")
            }
            "POST TDadosEntregas/VerificaMudancaEstadoLista" -> {
                val lista = JSONArray(corpo)
                val mudadas = JSONArray()
                for (i in 0 until lista.length() step 2) {
                    val atual = estado(lista.getInt(i)) ?: continue
                    if (atual != lista.getInt(i + 1)) mudadas.put(JSONObject().put("cod_ordem", lista.getInt(i)).put("estado", atual))
                }
                ok(mudadas)
            }
            "GET TDadosEntregas/ConfirmaColeta", "GET TDadosEntregas/ConfirmaEntrega" -> {
                guarda(endpoint, partes.drop(2).joinToString("/"))
                Resposta(200, "")
            }
            "POST TDadosEntregas/DocumentosOrdens" -> {
                guarda(endpoint, "${partes[2]}/${partes[3]} ${JSONObject(corpo).getString("documento")}")
                Resposta(200, "")
            }
            "POST TDadosEntregas/PacotesOrdens", "POST TDadosEntregas/AtualizaGeolocalizacao",
            "POST TDadosEntregas/InformaLocalizacao", "POST TDadosEntregas/InfoOrdens" -> {
                guarda(endpoint, corpo)
                Resposta(200, "")
            }
            else -> erro("item not found", 404)
        }
    }

    private fun ordensDoMotorista(motorista: Int): Resposta {
        val novas = ordens.values.filter { it.optInt("motorista") == motorista && it.getInt("estado") in listOf(0, 100) }
        val codigos = novas.flatMap { listOf(it.getInt("cli_codigo_origem"), it.getInt("cli_codigo_destino")) }.toSet()
        return ok(JSONArray().put(JSONArray(clientes.filter { it.getInt("cli_codigo") in codigos })).put(JSONArray(novas)))
    }

    private fun atualizacao(pedido: JSONObject): Resposta {
        if (!pedido.getString("aplicativo").equals("DigiEntregas.apk", true)) return erro("item not found", 404)
        // no version on offer: an empty one
        if (!pedido.optBoolean("baixar")) return Resposta(200, JSONArray().put(JSONObject().put("versao", versao)).toString())
        if (versao.isEmpty()) return erro("item not found", 404)
        val resposta = JSONObject()
        if (pedido.optBoolean("compactar")) {
            val zip = ByteArrayOutputStream()
            ZipOutputStream(zip).use { it.putNextEntry(ZipEntry("digientregas_$versao.apk")); it.write(apk); it.closeEntry() }
            resposta.put("arquivo", Base64.getEncoder().encodeToString(zip.toByteArray())).put("compactado", true)
        } else {
            resposta.put("arquivo", Base64.getEncoder().encodeToString(apk))
        }
        return Resposta(200, JSONArray().put(resposta).toString())
    }

    private fun listagem(): String =
        "<html><body>" + (if (versao.isEmpty()) "" else "<a href=\"digientregas_$versao.apk\">digientregas_$versao.apk</a>") + "</body></html>"

    private fun registro(metodo: String, caminho: String, corpo: String): Resposta {
        val partes = caminho.split("/").map { URLDecoder.decode(it, "UTF-8") }
        val endpoint = partes[0]
        return when ("$metodo $endpoint") {
            "POST RegistrarApp" -> {
                dispositivo(JSONObject(corpo).getString("id"))
                guarda(endpoint, corpo)
                Resposta(200, "", "sessao${++sequencia}")
            }
            "GET RegistrarApp" -> {
                dispositivo(partes[2])
                guarda(endpoint, partes.drop(1).joinToString("/"))
                Resposta(200, "", "sessao${++sequencia}")
            }
            "GET PegarInfoApp" -> {
                guarda(endpoint, partes[2])
                val (sequ, configuracao) = configuracoes[partes[2]] ?: return Resposta(200, "[]")
                Resposta(200, JSONArray().put(JSONObject().put("cod_dispositivo", dispositivo(partes[2])).put("sequ", sequ).put("dados", configuracao.toString())).toString())
            }
            "GET ConfirmarConfiguracao" -> {
                confirmacoes.add(partes.drop(1).joinToString("/"))
                Resposta(200, "")
            }
            "GET Desconectar" -> Resposta(200, "")
            "POST AtualizaRegistro" -> {
                if (recusarRegistro) return erro("Registro recusado")
                guarda(endpoint, corpo)
                Resposta(200, "")
            }
            "POST BackupBancoDados" -> {
                val dados = JSONObject(corpo)
                backups.add(Base64.getDecoder().decode(dados.getString("arquivo")))
                guarda(endpoint, dados.getString("nome"))
                Resposta(200, "")
            }
            else -> erro("item not found", 404)
        }
    }
}
