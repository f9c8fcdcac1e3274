package com.synoren.digientregas.configuracaoremota

import android.content.Context
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synoren.digientregas.app
import com.synoren.digientregas.funcoes.ComunicacaoHttp
import com.synoren.digientregas.funcoes.encodeUrl
import com.synoren.digientregas.funcoes.getAppVersion
import com.synoren.digientregas.funcoes.vazio
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

class RegistraAppMovel(private val contexto: Context) {

    var lblstatus: TextView? = null
    lateinit var tela: AppCompatActivity
    var possuiErro = false
    var textoResultado = ""

    /**
     * Written by the UI thread on cancel and read by the worker loop, hence volatile.
     */
    @Volatile var parar = false

    /**
     * Called on the worker thread, both on registration failure and once data has arrived.
     */
    lateinit var processoFim: () -> Unit

    private val enderecoNedel = "registro.example"
    private val portaNedel = 1715
    var parametrosEnviar = ""
    private var pragmaInterno = ""
    private var nomeAplicativo = ""
    var idAplicativo = ""

    /**
     * Status updates come from the worker thread, so the label is changed on the UI thread; a null
     * lblstatus makes them no-ops.
     */
    private fun mudaTexto(texto: String) {
        tela.runOnUiThread {
            lblstatus?.text = texto
        }
    }

    private lateinit var http: ComunicacaoHttp
    private fun registraAplicativoNedel(): Boolean {
        var rt = false
        mudaTexto("Registrando Dispositivo")

        val url = "http://${enderecoNedel}:${portaNedel}/apps/v1/RegistrosApp/RegistrarApp"
        val parametros = JSONObject()
        nomeAplicativo = app.nomeAplicacao
        parametros.put("aplicacao", nomeAplicativo)

        val modelo = app.modeloAparelho
        // The key is always sent, with an empty string when the model is empty.
        if(!modelo.vazio()) parametros.put("nome dispositivo", modelo) else parametros.put("nome dispositivo", "")
        parametros.put("id", idAplicativo)
        parametros.put("versao", getAppVersion(contexto))
        parametros.put("sistema operacional", "Android ${Build.VERSION.RELEASE}")
        if(!parametrosEnviar.vazio()) parametros.put("parametros", JSONArray(parametrosEnviar))
        try {
            val comando = http.post(url, parametros.toString())
            pragmaInterno = comando.pragmaretorno
            if(!comando.resultado) {
                textoResultado = comando.retorno
                possuiErro = true
            }
            rt = comando.resultado
        } catch (e: Exception) {
            possuiErro = true
            // Any exception makes the full stack trace the result text, so the caller sees it with
            // erro true.
            textoResultado = e.stackTraceToString()
        }
        return rt
    }

    fun atualizaRegistro(cnpj: String) {
        // prepara todos os valores a serem enviados
        try {
            var chamada = encodeUrl(app.nomeAplicacao)
            chamada = "$chamada/${encodeUrl(idAplicativo)}"
            chamada = "$chamada/${encodeUrl(getAppVersion(contexto))}"
            chamada = "$chamada/${encodeUrl("Android ${Build.VERSION.RELEASE}")}"
            chamada = "$chamada/${encodeUrl(cnpj)}"
            // The token segment is appended only when one exists, so the path has five or six
            // segments.
            if(!app.tokenFirebase.vazio()) chamada = "$chamada/${encodeUrl(app.tokenFirebase)}"
            http = ComunicacaoHttp()
            val url = "http://${enderecoNedel}:${portaNedel}/apps/v1/RegistrosApp/RegistrarApp/$chamada"
            pragmaInterno  = http.get(url).pragmaretorno
            http.limparCabecalhos()
            http.addCabecalho("pragma", pragmaInterno)
        } catch (e: Exception) {
            // nada
        }
    }

    private fun confirmaConf(codigo: Int, sequ: Int) {
        // confirma se a conf foi recebida
        val url = "http://${enderecoNedel}:${portaNedel}/apps/v1/RegistrosApp/ConfirmarConfiguracao/$codigo/$sequ"
        try {
            http.get(url)
        } catch (e: Exception) {
            // nada
        }
        // manda desconectar
        val url2 = "http://${enderecoNedel}:${portaNedel}/apps/v1/RegistrosApp/Desconectar"
        try {
            http.get(url2)
        } catch (e: Exception) {
            // nada
        }
    }

    private fun trataRetornoRegistro(retorno: String): Boolean {
        if(retorno.vazio()) return false
        if(retorno == "[]") return false
        var rt = true
        val array = JSONArray(retorno)
        for(i in 0 until array.length()) {
            if(!rt) break
            // Each entry overwrites textoResultado, so with two entries the second one's dados is
            // returned; earlier entries stay confirmed even if a later one is malformed and the
            // result turns false.
            val linha = array.get(i) as JSONObject
            try {
                val codigo = linha.getInt("cod_dispositivo")
                val sequ = linha.getInt("sequ")
                val dados = linha.getString("dados")
                textoResultado = dados
                confirmaConf(codigo, sequ)
            } catch (e: Exception) {
                rt = false
                break
            }
        }
        return rt
    }

    private fun pegaRetorno(): Boolean {
        mudaTexto("Verificando Resposta")
        val nmApp = encodeUrl(nomeAplicativo)
        val url = "http://${enderecoNedel}:${portaNedel}/apps/v1/RegistrosApp/PegarInfoApp/$nmApp/$idAplicativo"
        // apaga cabecalhos anteriores
        http.limparCabecalhos()
        // coloca o pragma dentro do cabecalho para usar no servidor
        http.addCabecalho("pragma", pragmaInterno)
        try {
            val comando = http.get(url)
            // A failed response, an unparsable body, or an empty list all yield false, which keeps
            // the loop polling.
            if(comando.resultado) return trataRetornoRegistro(comando.retorno)
        } catch (e: Exception) {
            // nada
        }
        return false
    }

    fun executaRegistro() {
        http = ComunicacaoHttp()
        thread {
            if(registraAplicativoNedel()) {
                do {
                    if(pegaRetorno()) {
                        // finaliza processo
                        processoFim()
                        // Setting parar ends the do-while after this pass; otherwise it retries
                        // every five seconds until cancelled.
                        parar = true
                    } else {
                        mudaTexto("Aguardando Retorno")
                        Thread.sleep(5000)
                    }
                } while (!parar)
            } else {
                // Registration failed, so possuiErro is already set before the caller is notified.
                processoFim()
            }
        }
    }

}
