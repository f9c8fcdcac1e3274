/*
 * Runs one synchronisation pass between the device's local database and a remote server, and
 * collects the notifications that the pass produces. verificartudo is the only public entry point.
 * It checks that an address and port are set and takes the shared variaveis.emAtualizacao flag. It
 * then creates the ClienteWeb kept in c and calls the helpers in a fixed order: server tasks,
 * parameters, location, order download, queued sends, state changes, update check, drivers and
 * branches. Incremental downloads track their progress in per-table NsuTabelas watermarks.
 * capturaOrdens and jsonToOrdem share menorordenacao to number the new orders, and every step
 * appends to listaNotificacao, which verificartudo returns.
 */
package com.synoren.digientregas.servico

import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.util.Log

import com.google.gson.Gson
import com.synoren.digientregas.R
import com.synoren.digientregas.app
import com.synoren.digientregas.classesmemoria.NotificacaoEntregas
import com.synoren.digientregas.classesmemoria.TipoErro
import com.synoren.digientregas.classesmemoria.VerbosHttp
import com.synoren.digientregas.configuracaoremota.RegistraAppMovel
import com.synoren.digientregas.data.*
import com.synoren.digientregas.estrutura.*
import com.synoren.digientregas.funcoes.*

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Date

/**
 * servico is handed to ClienteWeb when verificartudo builds the client; contexto is used for
 * shared preferences, application registration and the information report.
 */
class ComunicacaoServidor(private val contexto: Context, private val servico: Boolean) {
    companion object {
        /**
         * Task type codes matched against the tipo_tarefa field in verificaTasks; a task without
         * tipo_tarefa falls back to 0 and is therefore run as SQL.
         */
        private const val TAREFA_SQL = 0
        private const val TAREFA_LIMPAR = 1
        private const val TAREFA_EMAIL_LOG = 2
        private const val TAREFA_SO_LOGS = 3
    }
    /**
     * Cleared at the start of every verificartudo run and returned by reference, so a caller
     * holding the list from an earlier run sees it emptied and refilled by the next run on the
     * same instance.
     */
    private var listaNotificacao: ArrayList<NotificacaoEntregas> = ArrayList()
    /**
     * lateinit: every private helper that calls c relies on verificartudo assigning it before the
     * helper runs.
     */
    private lateinit var c: ClienteWeb
    /**
     * Next ordenacaoTela value to hand out. capturaOrdens resets it to 1 before the order loop,
     * and jsonToOrdem uses it and then increments it for each order that passes the already-known
     * check.
     */
    private var menorordenacao: Int = 0

    /**
     * Outcome of parsing one order. erro true means the order was not written. notificar is true
     * only when the order code did not exist locally before the write. datahora stays null unless
     * parsing reached dig_datahora.
     */
    class RetornoOrdem {
        var ordem: Ordens = Ordens()
        var datahora: LocalDateTime? = null
        var erro: Boolean = false
        var notificar: Boolean = false
    }

    /**
     * Every server list response below passes through this before it is parsed as a JSONArray.
     */
    private fun descompactaRetorno(retorno: String): String {
        return descompactarRetorno(retorno)
    }

    /**
     * Returns false only when an exception is thrown; a failed request or an empty array still
     * returns true. Each row is stored under the name tipo.parametro, and its dig_alteracao raises
     * the watermark of its section. For example, with nsuAPP 10 and nsuUSER 5, a row for section
     * app at 12 and a row for section user at 7 leave the watermarks at 12 and 7. Both watermarks
     * are written back only after all rows are saved.
     */
    private fun atualizarParametros(): Boolean {
        logi("atualizarParametros()")
        try {
            var nsuAPP = app.banco.getNsuTabelas("PARAMETROS_APP").nsu
            var nsuUSER = app.banco.getNsuTabelas("PARAMETROS_USER").nsu
            logi("Atualizando Parâmetros", "")
            c.pegarGenerico("NsuParametros/$nsuAPP/$nsuUSER")
            var res = c.pegarGenerico("Parametros")
            if (res.resultado) {
                res.retorno = descompactaRetorno(res.retorno)
                val ps = JSONArray(res.retorno)
                if (ps.length() == 0) {
                    logi("Atualizando Parâmetros", "Sem Dados")
                    return true
                }
                for (i in 0 until ps.length()) {
                    var pm = Parametrosmanuais()
                    pm.secao = (ps.get(i) as JSONObject).getString("secao")
                    pm.nome = (ps.get(i) as JSONObject).getString("tipo") + "." +
                            (ps.get(i) as JSONObject).getString("parametro")
                    pm.valor = (ps.get(i) as JSONObject).getString("valor")
                    val digAtualizacao = (ps.get(i) as JSONObject).getLong("dig_alteracao")
                    // Any secao other than "app" counts toward the user watermark.
                    if (pm.secao == "app") {
                        if (digAtualizacao > nsuAPP) {
                            nsuAPP = digAtualizacao
                        }
                    } else {
                        if (digAtualizacao > nsuUSER) {
                            nsuUSER = digAtualizacao
                        }
                    }
                    pm.datahoraAtualizacao = LocalDateTime.now()
                    app.banco.gravarParametrosmanuais(pm)
                }
                // The user row is written first; the same object then gets the app table name and
                // value for the second write.
                var nsu = NsuTabelas()
                nsu.tabela = "PARAMETROS_USER"
                nsu.nsu = nsuUSER
                app.banco.gravarNsuTabelas(nsu)

                nsu.tabela = "PARAMETROS_APP"
                nsu.nsu = nsuAPP
                app.banco.gravarNsuTabelas(nsu)
            }
            return true
        } catch (e: Exception) {
            salvaErro(e, "AtualizacaoDados", "atualizarParametros")
            return false
        }
    }

    /**
     * Builds an Ordens record from one server object, stores it with gravarOrdens and reports the
     * outcome. Any exception leaves erro true and is recorded through gravaErro, so capturaOrdens
     * can go on with the next order.
     */
    private fun jsonToOrdem(joOrdem: JSONObject): RetornoOrdem {
        logi("josonToOrdem($joOrdem)")
        var r = RetornoOrdem()
        try {
            val codOrdem = joOrdem.getInt("cod_ordem")
            val estadoOrdem = joOrdem.getInt("estado")
            // A locally stored order arriving again as COLETA_PENDENTE is skipped here. codOrdem 0
            // with erro true tells capturaOrdens neither to track its date nor to notify.
            if (verificaJatenhoaordem(codOrdem, estadoOrdem)) {
                r.ordem.codOrdem = 0
                r.erro = true
                return r
            }

            var ord = Ordens()
            ord.codOrdem = codOrdem
            var ordemAtual = app.banco.getOrdens(ord.codOrdem)
            // getOrdens is expected to return codOrdem 0 when the order is not stored. achou
            // captures this before the write and later decides notificar.
            val achou = ordemAtual.codOrdem > 0
            ord.estado = estadoOrdem
            ord.dataEmissao = getData(joOrdem, "data_emissao")
            ord.coletaCliente = joOrdem.getInt("cli_codigo_origem")
            ord.entregaCliente = joOrdem.getInt("cli_codigo_destino")
            ord.coletaMotorista = app.banco.pegaParametroInt("user", "MOTORISTA.CODIGO")
            // Orders are numbered in the order the server sends them: the first one written gets
            // 1, the next 2, and so on.
            ord.ordenacaoTela = menorordenacao

            menorordenacao++
            ord.observacao = joOrdem.optString("observacao", "")
            try {
                ord.volumesColetados = joOrdem.optInt("volumes_coleta", 0)
            } catch (e: Exception) {
                ord.volumesColetados = 0
            }
            r.datahora = getDataHora(joOrdem, "dig_datahora")
            // V, P and X map to payment labels. A missing field ("-") leaves formaPagamento as the
            // Ordens default and lets the driver change it; any other letter leaves the default in
            // place and locks it.
            var formaPgto = joOrdem.optString("forma_pagamento", "-")
            ord.permiteAlterarFormaPgto = false
            if (formaPgto == "V") ord.formaPagamento = "A Vista"
            if (formaPgto == "P") ord.formaPagamento = "A Prazo"
            if (formaPgto == "X") ord.formaPagamento = "Pix"
            if (formaPgto == "-") ord.permiteAlterarFormaPgto = true

            // Same scheme for the payer: E gives pagador 1, D gives 2, a missing field unlocks the
            // choice, and any other value keeps the default locked.
            formaPgto = joOrdem.optString("situacao_pagamento", "-")
            ord.permiteAlterarPagador = false
            if (formaPgto == "E") ord.pagador = 1
            if (formaPgto == "D") ord.pagador = 2
            if (formaPgto == "-") ord.permiteAlterarPagador = true

            ord.permiteTrocaMotorista = joOrdem.optBoolean("permite_troca_motorista", true)
            ord.pesoBaixo = joOrdem.optDouble("peso_baixo", 0.0)
            ord.valorBaixo = joOrdem.optDouble("valor_peso_baixo", 0.0)
            ord.pesoAlto = joOrdem.optDouble("peso_alto", 0.0)
            ord.valorAlto = joOrdem.optDouble("valor_peso_alto", 0.0)
            ord.valorM3 = joOrdem.optDouble("valor_m3", 0.0)
            ord.valor = joOrdem.optDouble("valor", 0.0)
            ord.permiteSemDocumento = joOrdem.optBoolean("permite_sem_documento", false)
            ord.permiteSemEtiqueta = joOrdem.optBoolean("permite_sem_etiqueta", false)
            try {
                // If the server omits the per-party values, both sender and recipient values fall
                // back to the order total read just above.
                ord.valorRemetente = joOrdem.optDouble("valor_remetente", ord.valor)
                ord.valorDestinatario = joOrdem.optDouble("valor_destinatario", ord.valor)
            } catch (e: Exception) {
                ord.valorRemetente = ord.valor
                ord.valorDestinatario = ord.valor
            }
            // The image is saved before the order row. A failure here is only logged and does not
            // stop the order from being written.
            val jpeg = joOrdem.optString("imagem", "")
            if (!vazio(jpeg)) {
                try {
                    adicionaImagemOrdem(ord.codOrdem, jpeg)
                } catch (e: Exception) {
                    loge(e)
                }
            }
            logi("Gravando ordem ${ord.codOrdem}")
            app.banco.gravarOrdens(ord)
            r.ordem = ord
            r.erro = false
            r.notificar = !achou
        } catch (e: Exception) {
            r.erro = true
            gravaErro(TipoErro.ERRO, e, "ComunicacaoServidor", "josonToOrdem")
        }
        return r
    }

    /**
     * Returns false when the order is not stored locally, so it gets parsed as new. For a stored
     * order it returns true only when the incoming state is COLETA_PENDENTE. If the local copy is
     * also still pending, the read acknowledgement is queued again first. Stored orders that
     * arrive in any other state are parsed again and overwritten.
     */
    private fun verificaJatenhoaordem(codOrdem: Int, estado: Int): Boolean {
        val so = app.banco.getOrdens(codOrdem)
        if (so.codOrdem == 0) return false

        if ((so.estado == COLETA_PENDENTE) && (estado == COLETA_PENDENTE)) {
            enviaRecebi(codOrdem)
        }
        return (estado == COLETA_PENDENTE)
    }

    /**
     * Downloads the driver's orders and writes clients, orders, notifications and
     * acknowledgements. It returns false only when the request fails. A response that is not a
     * two-element array writes nothing and still returns true.
     */
    private fun capturaOrdens(): Boolean {
        var codmotorista = app.banco.pegaParametroInt("user", "MOTORISTA.CODIGO")
        logi("Capturando Ordens: (OrdensTransportes/$codmotorista)", "")
        val res = c.pegar("OrdensTransportes/$codmotorista")
        if (res.resultado) {
            res.retorno = descompactaRetorno(res.retorno)
            val ps = JSONArray(res.retorno)
            // Element 0 holds the client list and element 1 the order list; the clients are
            // written first so that the notification text below can look them up.
            if (ps.length() == 2) {
                var jaClientes = ps.get(0) as JSONArray
                var jaOrdens = ps.get(1) as JSONArray
                if (jaClientes.length() > 0) {
                    logi("Gravando Clientes", "")
                    for (i in 0 until jaClientes.length()) {
                        var cli = Clientes()
                        var jsonCliente = jaClientes.get(i) as JSONObject
                        cli.cliCodigo = jsonCliente.getInt("cli_codigo")
                        cli.cliRazao = jsonCliente.getString("cli_razao")
                        logi("Gravando Cliente [${cli.cliCodigo}] - ${cli.cliRazao}")
                        cli.cliId = jsonCliente.optString("cli_id", "")
                        cli.cliTelefone = jsonCliente.optString("cli_telefone", "")
                        cli.cliBairro = jsonCliente.getString("cli_bairro")
                        cli.cliEndereco = jsonCliente.getString("cli_endereco")
                        cli.cidNome = jsonCliente.getString("cid_nome")
                        // Missing pricing or coordinate fields default to 0.0 through optDouble.
                        try {
                            cli.medidaMenor = jsonCliente.optDouble("peso_menor", 0.0)
                            cli.valorMenor = jsonCliente.optDouble("valor_menor", 0.0)
                            cli.medidaMaior = jsonCliente.optDouble("peso_maior", 0.0)
                            cli.valorMaior = jsonCliente.optDouble("valor_maior", 0.0)
                            cli.valorM3 = jsonCliente.optDouble("valor_m3", 0.0)
                        } catch (e: Exception) {
                        }
                        try {
                            cli.latitude = jsonCliente.optDouble("latitude", 0.0)
                            cli.longitude = jsonCliente.optDouble("longitude", 0.0)
                        } catch (e: Exception) {
                            cli.latitude = 0.0
                            cli.longitude = 0.0
                        }
                        logi("Gravando Cliente ${cli.cliRazao}")
                        app.banco.gravarClientes(cli)
                    }
                }
                // Starting at LocalDateTime.MIN means that any parsed order date is larger, and
                // that the watermark is saved only if at least one order parsed successfully.
                var dthMaior: LocalDateTime = LocalDateTime.MIN
                menorordenacao = 1
                // Pushes the stored orders down by the size of the batch so that the incoming ones
                // can take positions 1..n. With three incoming orders, existing positions 1 and 2
                // become 4 and 5, and the new orders get 1, 2 and 3.
                app.banco.executaSQL("UPDATE ORDENS SET ORDENACAO_TELA = ORDENACAO_TELA + ${jaOrdens.length()}")
                if (jaOrdens.length() > 0) {
                    logi("Gravando Ordens", "")
                    for (i in 0 until jaOrdens.length()) {
                        var js = jaOrdens.get(i) as JSONObject
                        val r = jsonToOrdem(js)
                        if (!r.erro) {
                            // Only orders parsed without error reach here, and for those
                            // jsonToOrdem has already set datahora from dig_datahora.
                            if (r.datahora!! > dthMaior) {
                                dthMaior = r.datahora!!
                            }
                        }

                        // codOrdem 0 marks an order that was skipped as already known. For pending
                        // collections, a notification is added only for new codes, but a read
                        // acknowledgement is queued for every pending collection in the batch.
                        if (r.ordem.codOrdem != 0) {
                            if (r.ordem.estado == COLETA_PENDENTE) {
                                if (r.notificar) {
                                    var novoitem = NotificacaoEntregas()
                                    novoitem.titulo = "Nova Ordem de Coleta"
                                    var cl = app.banco.getClientes(r.ordem.coletaCliente)
                                    novoitem.conteudo = "Cliente: ${cl.cliRazao}\n"
                                    novoitem.conteudo += "Cidade: ${cl.cidNome}\n"
                                    novoitem.conteudo += cl.cliEndereco
                                    if (!vazio(r.ordem.observacao)) novoitem.conteudo += "\n" + r.ordem.observacao
                                    novoitem.iconeGrande = R.drawable.icone
                                    novoitem.iconePequeno = R.drawable.digiadm
                                    listaNotificacao.add(novoitem)
                                }
                                enviaRecebi(r.ordem.codOrdem)
                            }
                            // Delivery orders always produce a notification. A PUT carrying
                            // ENTREGA_LIDA is queued for the server, and the local state and
                            // infoOrdem are updated at once, without waiting for the queue to be
                            // sent.
                            if (r.ordem.estado == ENTREGA_PENDENTE) {
                                var novoitem = NotificacaoEntregas()
                                novoitem.titulo = "Nova Ordem de Entrega"
                                var cl = app.banco.getClientes(r.ordem.entregaCliente)
                                novoitem.conteudo = "Cliente: ${cl.cliRazao}\n"
                                novoitem.conteudo += "Cidade: ${cl.cidNome}\n"
                                novoitem.conteudo += cl.cliEndereco
                                if (!vazio(r.ordem.observacao)) novoitem.conteudo += "\n" + r.ordem.observacao
                                novoitem.iconeGrande = R.drawable.entregar
                                novoitem.iconePequeno = R.drawable.digiadm
                                listaNotificacao.add(novoitem)
                                var json = JSONObject()
                                json.put("estado", ENTREGA_LIDA)
                                var comando = "OrdensEntrega/${r.ordem.codOrdem}"
                                val jsonSave = json.toString()
                                adicionaEnvioPendente(comando, VerbosHttp.HTTP_PUT, jsonSave)
                                app.banco.executaSQL("UPDATE ORDENS SET ESTADO = 101 WHERE COD_ORDEM = ${r.ordem.codOrdem}")
                                infoOrdem(r.ordem.codOrdem, ENTREGA_LIDA)
                            }
                        }
                    }
                }
                // The newest dig_datahora seen is stored in row PAR_SEQU 1 of the integration
                // parameters table, but only when the batch was not empty and at least one order
                // parsed.
                if (jaClientes.length() + jaOrdens.length() > 0) {
                    if (dthMaior > LocalDateTime.MIN) {
                        val dtBD = dataHoraToBanco(dthMaior)
                        var comando = "UPDATE " + Tabelas.nome(Tabelas.TABELA_PARAMETROS_INTEGRACAO) + " SET "
                        comando += "DATAHORA_ORDENS = " + textoSQL(dtBD)
                        comando += " WHERE PAR_SEQU = 1"
                        app.banco.executaSQL(comando)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Turns the photo file at path cam into a JSON body with a single documento field that holds
     * the Base64 of the bytes from imagemToBanco. It returns an empty string when the file is
     * missing or decoding fails, which enviarPendente treats as nothing left to send.
     */
    private fun montaObjetoFoto(cam: String): String {
        logi(" montaObjetoFoto($cam)")
        Log.d("montaObjetoFoto", "Montando Objeto")
        val file = File(cam)
        // Cada nível de resolução configurado acrescenta 256 px ao lado maior da imagem
        var tamanhoMaximo = 512
        for (i in 1..variaveis.par.resolucaoImagem) {
            tamanhoMaximo += 256
        }
        Log.d("montaObjetoFoto", "\tTamanho Máximo: $tamanhoMaximo")
        if (file.exists()) {
            Log.d("montaObjetoFoto", "\tArquivo Existe: ${file.absolutePath}")
            try {
                var bmp = BitmapFactory.decodeFile(cam)
                // With resolucaoImagem 2 the limit is 1024, so a 4000x3000 photo is requested at
                // 1024x768, while a 900x700 photo is encoded at its own size; with 0 the loop does
                // not run and the limit stays 512.
                if (Math.max(bmp.width, bmp.height) > tamanhoMaximo) {
                    Log.d("montaObjetoFoto", "\tRedimensionando Imagem")
                    val novaAltura = (tamanhoMaximo * 0.75).toInt()
                    val novaLargura = tamanhoMaximo
                    bmp = resizeImage(bmp,novaLargura,novaAltura)
                }
                val bs64 = Base64.getEncoder().encodeToString((imagemToBanco(bmp)))
                Log.d("montaObjetoFoto", "\tDocumento: $bs64")
                val json = JSONObject()
                json.put("documento", bs64)
                val docJson = json.toString()
                Log.d("montaObjetoFoto", "\tRetorno: $docJson")
                return docJson
            } catch (e: Exception) {
                loge(e)
            }
        } else {
            loge("Arquivo Não Existe (${file.absolutePath})")
            Log.d("montaObjetoFoto", "\tArquivo Não Existe: ${file.absolutePath}")
        }
        return ""
    }

    /**
     * Sends one queued request and records the outcome on its row. For DocumentosOrdens requests
     * the stored objeto is a file path, and the photo JSON is built from it at send time. On
     * success the row is marked as sent and the photo file is deleted. On failure the error text
     * and time are saved and false is returned.
     */
    private fun enviarPendente(envio: EnviosPendentes): Boolean {
        var acao: String
        var url: String
        var objeto: String
        var res: RetornoComando
        logi(envio.url)
        logi(envio.objeto)
        try {
            url = envio.url
            acao = envio.acao
            logi("verbo: $acao")
        } catch (e: Exception) {
            gravaErro(TipoErro.ERRO, e, "ComunicacaoServidor", "atualizaEstados")
            return false
        }
        if (url.contains("DocumentosOrdens")) {
            try {
                objeto = montaObjetoFoto(envio.objeto)
            } catch (e: Exception) {
                try {
                    gravaErro(TipoErro.ERRO, e, "ComunicacaoServidor", "ApagaImagem")
                    envio.erro = e.toString()
                    envio.erroData = LocalDateTime.now()
                    app.banco.gravarEnviosPendentes(envio)
                    return false
                } catch (e: Exception) {
                    gravaErro(TipoErro.ERRO, e, "ComunicacaoServidor", "atualizaEstados")
                    return false
                }
            }
        } else {
            objeto = envio.objeto
        }
        try {
            if ((acao == "POST") || (acao == "PUT")) {
                // An empty body for POST or PUT deletes the queue row and counts as success. A
                // DocumentosOrdens row whose photo file no longer exists is removed this way.
                if (vazio(objeto)) {
                    app.banco.executaSQL("DELETE FROM ENVIOS_PENDENTES WHERE COD_ENVIO = ${envio.codEnvio}")
                    return true
                }
            }
            Log.d("enviosPendentes", objeto)
            res = when (acao) {
                "GET" -> c.pegar(url)
                "PUT" -> c.atualizar(url, objeto)
                "POST" -> c.postar(url, objeto)
                "DELETE" -> c.deletar(url)
                else -> RetornoComando()
            }
            // The row is kept and only flagged as sent; enviosPendentes selects rows by ENVIADO =
            // 0, so a flagged row is not sent again.
            return if (res.resultado) {
                logi("enviado com sucesso")
                envio.enviado = true
                envio.datahoraEnvio = LocalDateTime.now()
                if (url.contains("DocumentosOrdens")) {
                    try {
                        logi("Apagando Arquivo ${envio.objeto}")
                        File(envio.objeto).delete()
                    } catch (e: Exception) {
                        gravaErro(TipoErro.ERRO, e, "ComunicacaoServidor", "ApagaImagem")
                    }
                }
                app.banco.gravarEnviosPendentes(envio)
                true
            } else {
                try {
                    // The server's error is read from the Mensagem field of the first object in a
                    // JSON array. If the body has another shape, the raw retornooriginal text is
                    // stored instead.
                    val json = JSONArray(res.retorno).get(0) as JSONObject
                    envio.erro = json.getString("Mensagem")
                    gravaErro(TipoErro.ERRO, envio.erro, "ComunicacaoServidor", "Enviando Registro")
                } catch (e: Exception) {
                    envio.erro = res.retornooriginal
                    gravaErro(TipoErro.ERRO, envio.erro, "ComunicacaoServidor", "Enviando Registro")
                }
                gravaErro(TipoErro.ERRO, envio.erro, "ComunicacaoServidor", "atualizaEstados")
                envio.erroData = LocalDateTime.now()
                app.banco.gravarEnviosPendentes(envio)
                false
            }
        } catch (e: Exception) {
            gravaErro(TipoErro.ERRO, e, "ComunicacaoServidor", "atualizaEstados")
            return false
        }
    }

    /**
     * Sends the unsent rows oldest first by DATAHORA. After the first failure the loop stops
     * calling enviarPendente, so the later rows stay queued for the next run. An empty queue
     * returns true. A false result makes verificartudo end the run before the state check.
     */
    private fun enviosPendentes(): Boolean {
        logi("enviosPendentes()")
        val pacotes: ArrayList<EnviosPendentes> = app.banco.listarEnviosPendentes("ENVIADO = 0", "DATAHORA")
        if (pacotes.size == 0) {
            logi("Enviando Pendentes", "Sem Dados")
            return true
        }
        logi("Enviando Pendentes", "")
        var res = true
        for (i in 0 until pacotes.size) {
            if (res) res = enviarPendente(pacotes[i])
        }
        return res
    }

    /**
     * Downloads drivers changed since the MOTORISTAS watermark, using pegarVendas rather than
     * pegarGenerico. The watermark is saved as soon as a row raises it. Rows processed before an
     * exception therefore keep their progress, and the exception is only logged.
     */
    private fun verificaVendedores() {
        logi("verificaVendedores()")
        try {
            var nsu = app.banco.getNsuTabelas("MOTORISTAS")
            // The table name is set before any save, so the watermark row written below is always
            // keyed as MOTORISTAS.
            nsu.tabela = "MOTORISTAS"
            var comando = "Vendedores/${nsu.nsu}"
            var res = c.pegarVendas(comando)
            if (res.resultado) {
                res.retorno = descompactaRetorno(res.retorno)
                val ps = JSONArray(res.retorno)
                if (ps.length() == 0) {
                    return
                }
                for (i in 0 until ps.length()) {
                    var mo = Motoristas()
                    mo.venCodigo = (ps.get(i) as JSONObject).getInt("ven_codigo")
                    mo.venNome = (ps.get(i) as JSONObject).getString("ven_nome")
                    mo.venAtivo = (ps.get(i) as JSONObject).getBoolean("ven_ativo")
                    val digAtualizacao = (ps.get(i) as JSONObject).getLong("dig_alteracao")
                    if (digAtualizacao > nsu.nsu) {
                        nsu.nsu = digAtualizacao
                        app.banco.gravarNsuTabelas(nsu)
                    }
                    logi("gravando motorista ${mo.venNome}")
                    app.banco.gravarMotoristas(mo)
                }
            }
        } catch (e: Exception) {
            loge(e)
        }
    }

    /**
     * Sends the code and state of every local order and applies the changes the server returns.
     * The request body is a flat array of pairs: orders 15 in state 3 and 20 in state 1 are sent
     * as [15,3,20,1]. It returns false only when the POST fails, and true at once when there are
     * no local orders.
     */
    private fun verificaMudancaStatus(): Boolean {
        logi("verificaMudancaStatus()")
        var ords: ArrayList<Ordens> = app.banco.listarOrdens("")
        if (ords.size > 0) {
            var listaOrdens = JSONArray()
            ords.forEach { o ->
                listaOrdens.put(o.codOrdem)
                listaOrdens.put(o.estado)
            }
            var listaEnviar = listaOrdens.toString()
            var retornoJson = c.postar("VerificaMudancaEstadoLista", listaEnviar)
            if (!retornoJson.resultado) {
                logi(retornoJson.retorno)
                return false
            }
            retornoJson.retorno = descompactaRetorno(retornoJson.retorno)

            val ps = JSONArray(retornoJson.retorno)
            if (ps.length() == 0) {
                return true
            }
            for (i in 0 until ps.length()) {
                var codOrdem = (ps.get(i) as JSONObject).getInt("cod_ordem")
                var novoEstado = (ps.get(i) as JSONObject).getInt("estado")
                when (novoEstado) {
                    // Finished orders that the server has already received are removed completely:
                    // packages, image files on disk, image rows and finally the order row.
                    ENTREGA_ENTREGUE_ENVIADA, COLETA_COLETADA_ENVIADA -> {
                        logi("ordem $codOrdem ${if (novoEstado == COLETA_COLETADA_ENVIADA) "COLETA_COLETADA_ENVIADA" else "ENTREGA_ENTREGUE_ENVIADA"}")
                        app.banco.executaSQL("DELETE FROM PACOTES WHERE COD_ORDEM = $codOrdem")
                        for (i in app.banco.listarImagensOrdem("COD_ORDEM = $codOrdem")) {
                            var f = File(i.arquivo)
                            if (f.exists()) {
                                logi("Apagando arquivo físico ${i.arquivo}")
                                f.delete()
                            }
                        }
                        app.banco.executaSQL("DELETE FROM IMAGENS_ORDEM WHERE COD_ORDEM = $codOrdem")
                        app.banco.executaSQL("DELETE FROM ORDENS WHERE COD_ORDEM = $codOrdem")
                    }

                    // The order is read before its rows are deleted so that the notification can
                    // still use its fields. No notification is shown when the local state was
                    // already COLETA_CANCELADA_MOTORISTA. The acknowledgement is always queued.
                    COLETA_CANCELADA_RETAGUARDA -> {
                        logi("ordem $codOrdem COLETA_CANCELADA_RETAGUARDA")
                        var dadosParaMostrareNotificar = NotificacaoEntregas()
                        var ordo = app.banco.getOrdens(codOrdem)
                        var notificar = ordo.estado != COLETA_CANCELADA_MOTORISTA
                        app.banco.executaSQL("DELETE FROM PACOTES WHERE COD_ORDEM = $codOrdem")
                        for (i in app.banco.listarImagensOrdem("COD_ORDEM = $codOrdem")) {
                            var f = File(i.arquivo)
                            if (f.exists()) {
                                logi("Apagando arquivo físico ${i.arquivo}")
                                f.delete()
                            }
                        }
                        app.banco.executaSQL("DELETE FROM IMAGENS_ORDEM WHERE COD_ORDEM = $codOrdem")
                        app.banco.executaSQL("DELETE FROM ORDENS WHERE COD_ORDEM = $codOrdem")
                        logi("Cancelando Ordem de Coleta $codOrdem")
                        var json = JSONObject()
                        json.put("estado", COLETA_CANCELADA_RETAGUARDA_LIDA)
                        var comando = "OrdensEntrega/${codOrdem}"
                        val jsonSave = json.toString()
                        adicionaEnvioPendente(comando, VerbosHttp.HTTP_PUT, jsonSave)
                        infoOrdem(codOrdem, COLETA_CANCELADA_RETAGUARDA_LIDA)
                        if (notificar) {
                            dadosParaMostrareNotificar.conteudo = ordo.colRazao
                            dadosParaMostrareNotificar.conteudo += ordo.colEndereco + "\n" + ordo.colCidade
                            dadosParaMostrareNotificar.titulo = "Cancelamento de Ordem de Coleta"
                            dadosParaMostrareNotificar.iconeGrande = R.drawable.cancelar80
                            dadosParaMostrareNotificar.iconePequeno = R.drawable.digiadm
                            listaNotificacao.add(dadosParaMostrareNotificar)
                        }
                    }

                    // Unlike the states above, the order is kept with its new state, a
                    // notification is always added, and COLETA_DEVOLVIDA_LIDA is queued and
                    // reported.
                    COLETA_DEVOLVIDA_PENDENTE -> {
                        logi("Mudando estado da Ordem $codOrdem para ($novoEstado)")
                        app.banco.executaSQL("UPDATE ORDENS SET ESTADO = $novoEstado WHERE COD_ORDEM = $codOrdem")
                        var dadosParaMostrar = NotificacaoEntregas()
                        var ordo = app.banco.getOrdens(codOrdem)
                        dadosParaMostrar.conteudo = ordo.colRazao
                        dadosParaMostrar.conteudo += ordo.colEndereco + "\n" + ordo.colCidade
                        dadosParaMostrar.conteudo += "Cliente solicitou a devolução da encomenda"
                        dadosParaMostrar.titulo = "Devolução de Ordem de Coleta"
                        dadosParaMostrar.iconeGrande = R.drawable.retorno32
                        dadosParaMostrar.iconePequeno = R.drawable.digiadm
                        listaNotificacao.add(dadosParaMostrar)
                        var json = JSONObject()
                        json.put("estado", COLETA_DEVOLVIDA_LIDA)
                        var comando = "OrdensEntrega/${codOrdem}"
                        val jsonSave = json.toString()
                        adicionaEnvioPendente(comando, VerbosHttp.HTTP_PUT, jsonSave)
                        infoOrdem(codOrdem, COLETA_DEVOLVIDA_LIDA, variaveis.nomeMotorista)
                    }

                    else -> {
                        logi("ordem $codOrdem Novo Estado: $novoEstado")
                        app.banco.executaSQL("UPDATE ORDENS SET ESTADO = $novoEstado WHERE COD_ORDEM = $codOrdem")
                    }
                }
            }
        }
        return true
    }

    /**
     * Fills the report with the name and logo of the branch whose CNPJ matches the configured
     * company, falling back to the first stored branch. Any exception is discarded, so a failed
     * report never interrupts the task loop.
     */
    private fun enviarRelatorioInfo(enviarBanco: Boolean) {
        try {
            var relatorio = RelatorioInformacoes(contexto)
            var filiais: ArrayList<Filiais> = app.banco.listarFiliais("FL_CNPJ = '${variaveis.par.cnpjEmpresa}'")
            if (filiais.size == 0) filiais = app.banco.listarFiliais()
            if (filiais.size > 0) {
                relatorio.empresa = filiais[0].flDescricao
                relatorio.logo = filiais[0].flLogo
            }
            relatorio.enviarBanco = enviarBanco
            relatorio.enviaRelatorioInformacoes()
        } catch (e: Exception) {}
    }
    /**
     * Returns an empty string both on success and when there is no statement. A task field that is
     * empty or holds the text "null" counts as nothing to run. Otherwise the field is converted
     * with base64toString and executed, and any exception comes back as its stack trace, which the
     * caller treats as failure.
     */
    private fun executarTarefaSql(ssentenca: String): String {
        val sentenca = if (vazio(ssentenca) || ssentenca == "null") "" else base64toString(ssentenca)
        if (sentenca == "") return ""
        logi(sentenca)
        try {
            app.banco.writableDatabase.execSQL(sentenca)
            return ""
        } catch (e: Exception) {
            return e.stackTraceToString()
        }
    }

    /**
     * Empties every table listed in sqlite_master except android_metadata, ignoring per-table
     * errors, and then deletes the file named by the helper's databaseName.
     */
    private fun executarTarefaLimpar() {
        val cursor: Cursor = app.banco.select(
            "SELECT name FROM sqlite_master WHERE type='table' " +
            "and name <> 'android_metadata'")
        cursor.moveToFirst()
        do {
            try {
                app.banco.writableDatabase.execSQL("DELETE FROM ${cursor.getString(0)}")
            } catch (e: Exception) {
            }
        } while (cursor.moveToNext())

        cursor.close()
        val dbFile = File(app.banco.databaseName)
        dbFile.delete()
    }
    /**
     * Fetches pending server tasks, runs each one and posts the outcome back to TarefasExecutar. A
     * success sends sequencial and datahora_captura; a failed SQL task sends sequencial and erro
     * instead. An exception in one task is logged and the loop moves on to the next.
     */
    private fun verificaTarefasBanco() {
        logi("verificaTarefasBanco()")
        val res = c.pegarGenerico("TarefasExecutar")
        if (res.resultado) {
            res.retorno = descompactaRetorno(res.retorno)
            val ps = JSONArray(res.retorno)
            if (ps.length() == 0) {
                return
            }
            for (i in 0 until ps.length()) {
                try {
                    // Tarefas que não são SQL contam sempre como executadas
                    var executado: Boolean = true
                    var sqlErro = ""
                    val jsonTarefa = ps.get(i) as JSONObject
                    val tarefaID = jsonTarefa.getInt("sequencial")
                    val tipoTarefa = jsonTarefa.optInt("tipo_tarefa", 0)
                    when (tipoTarefa) {
                        TAREFA_SO_LOGS -> enviarRelatorioInfo(false)
                        TAREFA_EMAIL_LOG -> enviarRelatorioInfo(true)
                        TAREFA_LIMPAR -> executarTarefaLimpar()
                        TAREFA_SQL -> {
                            sqlErro = executarTarefaSql(jsonTarefa.getString("tarefa"))
                            // Only SQL tasks can be reported as failed; an unknown tipo_tarefa
                            // matches no branch and is still acknowledged as executed.
                            executado = sqlErro == ""
                        }
                    }
                    if (executado) {
                        var json = JSONObject()
                        json.put("sequencial", tarefaID)
                        json.put("datahora_captura", dataJSON(LocalDateTime.now()))
                        val jsonSave = json.toString()
                        c.postarGenerico("TarefasExecutar", jsonSave)
                    } else {
                        var json = JSONObject()
                        json.put("sequencial", tarefaID)
                        json.put("erro", sqlErro)
                        val jsonSave = json.toString()
                        c.postarGenerico("TarefasExecutar", jsonSave)
                        loge(sqlErro)
                    }
                } catch (e: Exception) {
                    loge(e)
                }
            }
            // Read after the loop so that it reflects any parameter change the tasks just made.
            variaveis.gravarLogSQL = app.banco.pegaParametroBool("user", "GRAVAR LOG SQL")
        }
    }

    /**
     * Calls RegistraAppMovel at most once every two hours per company CNPJ, using a timestamp kept
     * in the REGISTRO shared preferences. All errors are swallowed, so registration can never
     * block synchronisation.
     */
    private fun registraAplicativo() {
        try {
            val cnpj = app.banco.getParametros(1).cnpjEmpresa
            if (!vazio(cnpj)) {
                val preferences = contexto.getSharedPreferences("REGISTRO", Context.MODE_PRIVATE)
                val ultimaSinc = preferences.getString("ULTIMA_SINCRONIZACAO_$cnpj", "")
                var ultima = LocalDateTime.MIN
                if (ultimaSinc != null) {
                    // A 19-character value is read as whole seconds and anything else with
                    // milliseconds. A missing key (default "") or an unparsable value leaves
                    // ultima at MIN, which forces registration.
                    val formato = if (ultimaSinc.length == 19)
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    else
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
                    try {
                        ultima = LocalDateTime.parse(ultimaSinc, formato)
                    } catch (e: Exception) {}
                }
                // toHours truncates: a last sync at 08:00 skips the call at 09:59 and runs it at
                // 10:00.
                if (Duration.between(ultima, LocalDateTime.now()).toHours() >= 2) {
                    var editor = preferences.edit()
                    val toBanco = dataHoraToBanco(LocalDateTime.now())
                    // The new timestamp is saved before atualizaRegistro runs, so a registration
                    // that fails is not retried until the two-hour window has passed again.
                    editor.putString("ULTIMA_SINCRONIZACAO_$cnpj", toBanco)
                    editor.apply()
                    var appMovel = RegistraAppMovel(contexto)
                    appMovel.idAplicativo = app.aplicationID
                    appMovel.atualizaRegistro(cnpj)
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Returns the notifications gathered in this pass. The run is skipped when the address is
     * empty or the port is not positive, or when variaveis.emAtualizacao shows that a pass is
     * already in progress. Every path that sets the flag clears it again before returning.
     */
    fun verificartudo(): ArrayList<NotificacaoEntregas> {
        registraAplicativo()
        logi("verificartudo()")
        listaNotificacao.clear()
        var configurado: Boolean
        var msgdeerro = ""
        if (vazio(variaveis.par.endereco)) {
            msgdeerro += "Endereço não configurado\n"
            configurado = false
        } else {
            configurado = true
        }
        if (variaveis.par.porta <= 0) {
            configurado = false
            msgdeerro += "Porta não configurada\n"
        }

        if (!configurado) {
            logi("verificarTudo()", msgdeerro)
        }

        if (configurado) {
            if (!variaveis.emAtualizacao) {
                variaveis.emAtualizacao = true
                try {
                    c = ClienteWeb(servico)
                    // Verificando Conexão
                    if (!c.testaConexao()) {
                        logi("Sem Conexão")
                        // Saindo se não tiver conexão
                        variaveis.emAtualizacao = false
                        return listaNotificacao
                    }
                    logi("OK")
                    // Tasks and parameters have their own catch blocks, but informaLocalizacao,
                    // capturaOrdens and the steps after enviosPendentes do not. An exception in
                    // any of those reaches the outer catch and ends the remaining steps.
                    try {
                        // Verifica tarefas do banco, caso tenha
                        verificaTarefasBanco()
                    } catch (e: Exception) {
                        loge(e, "verificaTarefasBanco")
                    }
                    // Atualizando apenas alterações nos parâmetros
                    try {
                        atualizarParametros()
                    } catch (e: Exception) {
                        loge(e, "atualizarParametros")
                    }
                    // Informa a localização do Motorista
                    informaLocalizacao()
                    // Fazendo o download de todas as novas ordens
                    capturaOrdens()
                    // Enviando registros pendentes
                    if (!enviosPendentes()) {
                        // Either way a failed send ends the run here, so state changes, the update
                        // check, drivers and branches wait for a run in which the queue empties.
                        if (!c.testaConexao()) {
                            // Saindo se não tiver conexão
                            variaveis.emAtualizacao = false
                            return listaNotificacao
                        }
                        variaveis.emAtualizacao = false
                        return listaNotificacao
                    }
                    logi("Verificando Mudança Status")
                    verificaMudancaStatus()
                    logi("Verificando Versão")
                    verificaAtualizacao()
                    logi("Verificando Motoristas")
                    verificaVendedores()
                    logi("Verificando Filiais")
                    verificaFiliais()
                    variaveis.emAtualizacao = false
                    desconectar()
                } catch (e: Exception) {
                    loge(e)
                    variaveis.emAtualizacao = false
                    desconectar()
                }
            } else {
                logi("Existe um processo rodando")
            }
        } else {
            loge(msgdeerro)
            variaveis.emAtualizacao = false
        }
        return listaNotificacao
    }

    /**
     * Downloads branches changed since the FILIAIS watermark, in the same way as
     * verificaVendedores. A non-empty fl_logo_64 is decoded into a bitmap before the row is saved,
     * and any exception is logged with its stack trace.
     */
    private fun verificaFiliais() {
        logi("verificaFiliais()")
        try {
            var nsu = app.banco.getNsuTabelas("FILIAIS")
            nsu.tabela = "FILIAIS"
            var comando = "Filiais/${nsu.nsu}"
            var res = c.pegarVendas(comando)
            if (res.resultado) {
                res.retorno = descompactaRetorno(res.retorno)
                val ps = JSONArray(res.retorno)
                if (ps.length() == 0) return

                for (i in 0 until ps.length()) {
                    val json = ps.get(i) as JSONObject
                    var g = Filiais()
                    g.flCodigo = json.getInt("fl_codigo")
                    g.flDescricao = json.getString("fl_descricao")
                    g.flCnpj = json.getString("fl_cnpj")
                    g.flEndereco = json.getString("fl_endereco")
                    g.digAlteracao = json.getLong("dig_alteracao")
                    val b64 = json.getString("fl_logo_64")
                    if (!vazio(b64)) {
                        val bs = base64ToByteArray(b64)
                        g.flLogo = BitmapFactory.decodeByteArray(bs, 0, bs.size)
                    }

                    if (g.digAlteracao > nsu.nsu)  {
                        nsu.nsu = g.digAlteracao
                        app.banco.gravarNsuTabelas(nsu)
                    }
                    app.banco.gravarFiliais(g)
                }
            }
        } catch (e: Exception) {
            loge(e.stackTraceToString())
        }
    }

    private fun desconectar() {}
    /**
     * Posts the driver code and the last known coordinates only between 06:00 and 18:05, both ends
     * included; at 05:59 or 18:05:01 it returns at once. Nothing is sent while
     * variaveis.localizacao is null, and any error is recorded as an alert.
     */
    private fun informaLocalizacao() {
        logi("informaLocalizacao()")
        val horainicial = LocalTime.parse("06:00:00")
        val horafinal = LocalTime.parse("18:05:00")
        val horaagora = LocalTime.now()
        // A localização só é informada dentro do horário de trabalho
        if ((horaagora > horafinal) || (horaagora < horainicial)) {
            return
        }
        try {
            if (variaveis.localizacao != null) {
                var json = JSONObject()
                json.put("motorista",
                    app.banco.pegaParametroInt("user", "MOTORISTA.CODIGO")
                )
                json.put("latitude", variaveis.localizacao!!.latitude)
                json.put("longitude", variaveis.localizacao!!.longitude)
                val jsonSave = json.toString()
                val res = c.postar("InformaLocalizacao", jsonSave)
                logi(res.retorno, "informaLocalizacao()")
            }
        } catch (e: Exception) {
            gravaErro(TipoErro.ALERTA, e, "ComunicacaoServidor", "InformaLocalizacao")
        }
    }

    /**
     * Writes the downloaded package to the cache folder under a name built from the version,
     * replacing any earlier file of that name. A write error is only logged, and the File is
     * returned either way.
     */
    private fun gerarArquivoAtualizacao(bytes: ByteArray, versao: String): File {
        logi("gerarArquivoAtualizacao(:bytes,$versao)")
        val file = File(app.pastaCache.absolutePath, "digientregas_${versao}.apk")
        if (file.exists()) file.delete()
        try {
            FileOutputStream(file).use { output -> output.write(bytes) }
        } catch (e: Exception) {
            loge(e.stackTraceToString())
        }
        return file
    }

    /**
     * Downloads the package for a version only when its file is not already in the cache, so each
     * version is fetched at most once. The server is asked with baixar true, and the Base64
     * arquivo of the first returned element is decoded and saved.
     */
    private fun baixaAtualizacao(novaVersao: String) {
        logi("baixaAtualizacao($novaVersao)")
        val file = File(app.pastaCache.absolutePath)
        file.mkdirs()
        val arquivoDestino = File(file, "digientregas_${novaVersao}.apk")
        if (!arquivoDestino.exists()) {
            val json = JSONObject()
            json.put("aplicativo", "Digientregas.apk")
            json.put("baixar", true)
            json.put("compactar", false)
            val send = json.toString()
            val res = c.postarGenerico("VerificaAtualizacao",send)
            if (res.resultado) {
                val atualizacao = Gson().fromJson(res.retorno,
                    Array<JsonAtualizacao>::class.java
                ).toList()
                val b64 = Base64.getDecoder().decode(atualizacao[0].arquivo)
                gerarArquivoAtualizacao(b64,novaVersao)
            }
        }
    }

    /**
     * Read-modify-write of a single key in atualizacao.json in the cache folder; the other keys in
     * the file are preserved.
     */
    private fun gravaCacheAtualizacao(nome: String, valor: String) {
        logi("gravaCacheAtualizacao($nome,$valor)")
        val file = File(app.pastaCache.absolutePath + "/atualizacao.json")
        var jsonListaLocal: String = lerArquivoTexto(file.absolutePath)
        // A file left partly written is begun anew.
        val listaLocal: JSONObject = if (vazio(jsonListaLocal)) {
            JSONObject()
        } else {
            try { JSONObject(jsonListaLocal) } catch (_: Exception) { JSONObject() }
        }
        if (listaLocal.has(nome)) {
            listaLocal.remove(nome)
        }
        listaLocal.put(nome,valor)
        val outputStream = FileOutputStream(file)
        outputStream.write(listaLocal.toString().toByteArray())
        outputStream.close()
    }
    /**
     * Requests the public listing page and, when its body contains the version text, stores a
     * download url for that version under the "url" key. Errors are only logged.
     */
    private fun verificaTemAtualizacaoHttp(versao: String) {
        logi("verificaTemAtualizacaoHttp($versao)")
        val client: OkHttpClient = OkHttpClient.Builder().build()
        try {
            val request: Request = Request.Builder()
                .url("http://apps.example/apk/digentregas/")
                .build()
            val response: Response = client.newCall(request).execute()
            val body: String = response.body!!.string()
            // A plain substring test on the whole page body.
            if (body.contains(versao)) {
                gravaCacheAtualizacao("url","http://apps.example/apk/digentregas/digientregas_$versao.apk")
            }
        } catch (e: Exception) {
            loge(e.stackTraceToString())
        }
    }

    /**
     * Gson target for the VerificaAtualizacao response; only arquivo is read, from the first
     * element.
     */
    class JsonAtualizacao {
        var arquivo: String? = null
    }

    /**
     * Asks the server for the current version without downloading. An empty versao deletes
     * atualizacao.json. A version whose soNumeros form, read as a Long, is greater than that of
     * app.versaoSistema is cached, looked up on the listing page and downloaded, in that order.
     * Errors go to salvaErro.
     */
    private fun verificaAtualizacao() {
        try {
            val send = JSONObject()
            send.put("aplicativo", "Digientregas.apk")
            send.put("baixar", false)
            logi("Verificando Atualização")
            val js = send.toString()
            val res = c.postarGenerico("VerificaAtualizacao", js)
            if (res.resultado) {
                val retarray = JSONArray(res.retorno)
                val objverificado = retarray.get(0) as JSONObject
                val versao = objverificado.getString("versao")
                if (vazio(versao)) {
                    val file = File(app.pastaCache.absolutePath + "/atualizacao.json")
                    if (file.exists()) file.delete()
                } else {
                    if (soNumeros(versao).toLong() > soNumeros(app.versaoSistema).toLong()) {
                        gravaCacheAtualizacao("versao", versao)
                        verificaTemAtualizacaoHttp(versao)
                        baixaAtualizacao(versao)
                    }
                }
            }
        } catch (e: Exception) {
            salvaErro(e,"AtualizacaoDados","VerificaAtualizacao")
        }
    }

    /**
     * Queues a PUT carrying COLETA_LIDA for the order, updates its local state straight away and
     * reports it through infoOrdem with the driver's name. It is used both for new pending
     * collections and for stored ones that arrive pending again.
     */
    private fun enviaRecebi(codOrdem: Int) {
        var json = JSONObject()
        json.put("estado", COLETA_LIDA)
        var comando = "OrdensEntrega/${codOrdem}"
        val jsonSave = json.toString()
        adicionaEnvioPendente(comando, VerbosHttp.HTTP_PUT, jsonSave)
        app.banco.executaSQL("UPDATE ORDENS SET ESTADO = 1 WHERE COD_ORDEM = $codOrdem")
        infoOrdem(codOrdem, COLETA_LIDA,variaveis.nomeMotorista)
    }

    /**
     * Saves the order image under imagens in the root folder and links it to the order in
     * ImagensOrdem. The name pads the code to six digits followed by a timestamp: order 42 becomes
     * COLETA_JPEG_000042_yyyyMMdd_HHmmss.jpg. verificaMudancaStatus later deletes these files when
     * the order is closed or cancelled.
     */
    private fun adicionaImagemOrdem(ordem: Int, b64: String) {
        logi("adicionaImagemOrdem")
        var nomecompleto = "COLETA_JPEG_${lpad(ordem,6,"0")}_"
        nomecompleto += SimpleDateFormat("yyyyMMdd_HHmmss", variaveis.brasil).format(Date())
        nomecompleto += ".jpg"
        var file = File(app.pastaRaiz.absolutePath + "/imagens/")
        file.mkdirs()
        nomecompleto = file.absolutePath + "/" + nomecompleto
        base64toFile(b64, nomecompleto)
        var img = ImagensOrdem()
        img.codOrdem = ordem
        img.arquivo = nomecompleto
        app.banco.gravarImagensOrdem(img)
    }

}
