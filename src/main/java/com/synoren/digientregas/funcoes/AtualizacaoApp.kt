/*
 * Checks a web service for a newer build of the app, asks the user to confirm, downloads the
 * package and opens the system installer on it. verificaAtualizacao posts "VerificaAtualizacao" on
 * a worker thread and compares versions; on confirmation perguntaAtualizar's listener posts again
 * with download flags, and efetivaAtualizacao decodes the Base64 payload, unzips or writes it and
 * sends its URI to instalaAPK. Network and file work run on background threads, while every view
 * change is posted through runOnUiThread. The fields carry state between these steps, so
 * verificaAtualizacao must run before the download listener can fire.
 */
package com.synoren.digientregas.funcoes

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.synoren.digientregas.servico.ClienteWeb
import com.synoren.digientregas.servico.RetornoComando
import java.io.File
import java.io.FileOutputStream
import java.util.Base64
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

/**
 * The progress frame and label are optional; when null, no progress or status text is shown.
 */
class AtualizacaoApp(private val atividade: AppCompatActivity, private val progresso:FrameLayout? = null, private val lblInformacao:TextView? = null) {

    companion object {
        private const val TEXTO_VERIFICANDO = "Verificando atualização"
        private const val TEXTO_DOWNLOAD = "Realizando Download da atualização"
        private const val TEXTO_PREPARANDO = "Preparando pacote de atualização"
        private const val TEXTO_DESCOMPACTANDO = "Descompactando arquivos"
    }

    private var arquivoApk:File? = null;
    private var versaoAtualizacao = ""
    private var retAtualizacao:RetornoComando = RetornoComando()
    /**
     * Set by verificaAtualizacao and read later by the download listener in perguntaAtualizar.
     */
    private var nomeapp = ""

    /**
     * Touches views before starting its thread, so it must be called from the UI thread.
     */
    fun verificaAtualizacao(nomeApp:String, versaoAtual:String){
        progresso?.visibility = View.VISIBLE
        lblInformacao?.visibility = View.VISIBLE
        lblInformacao?.text = TEXTO_VERIFICANDO
        nomeapp = nomeApp;

        thread {
            try {
                val web = ClienteWeb(false)
                val parametros:String
                val objeto = JSONObject()
                objeto.put("aplicativo",nomeApp)
                // With "baixar" false the service returns only version data; the download request
                // sends true.
                objeto.put("baixar",false)
                parametros = objeto.toString()

                val ret = web.postarGenerico("VerificaAtualizacao",parametros)
                if(ret.resultado){
                    // The reply must be a JSON array, and only the first element's "versao" is
                    // used; an empty array throws and ends in the generic error message from the
                    // catch.
                    val json = JSONArray(ret.retorno)
                    val obj = json.get(0) as JSONObject
                    val versao = obj.getString("versao")
                    atividade.runOnUiThread {
                        progresso?.visibility = View.GONE
                        lblInformacao?.visibility = View.GONE
                    }
                    atividade.runOnUiThread {
                        // Both versions go through soNumeros and are compared as Long; an empty
                        // remote version, or a value less than or equal to the current one, means
                        // no update, and a non-numeric result throws into the catch.
                        if (vazio(versao) || soNumeros(versao).toLong() <= soNumeros(versaoAtual).toLong()) mensagemInformacao(atividade, "Não existe atualização disponível")
                        else perguntaAtualizar(versao,web)
                    }
                }
                else{
                    // Both checks run in order, so a reply containing both "servidor" and "item
                    // not found" ends as type 2 (no update) rather than showing the server text.
                    var tipoErro = 0
                    if(ret.retorno.lowercase().contains("servidor"))
                        tipoErro = 1
                    if(ret.retorno.lowercase().contains("item not found"))
                        tipoErro = 2
                    atividade.runOnUiThread {
                        progresso?.visibility = View.GONE
                        lblInformacao?.visibility = View.GONE
                        val mensagem:String = when(tipoErro){
                            1->{ret.retorno}
                            2->{"Não existe atualização disponível"}
                            else->{"Ocorreu um erro ao verificar a atualização"}
                        }
                        mensagemInformacao(atividade,mensagem)
                    }
                }
            }
            catch (e:Exception){
                atividade.runOnUiThread {
                    progresso?.visibility = View.GONE
                    lblInformacao?.visibility = View.GONE
                    mensagemInformacao(atividade,"Ocorreu um erro ao verificar a atualização")
                }
            }
            // Runs on every path, including after the catch, so the indicators always end hidden.
            atividade.runOnUiThread {
                progresso?.visibility = View.GONE
                lblInformacao?.visibility = View.GONE
            }
        }
    }

    /**
     * Reuses the same ClienteWeb; the download starts only from the listener, which pergunta
     * invokes if the user accepts.
     */
    private fun perguntaAtualizar(versao: String, http: ClienteWeb){
        val listener = View.OnClickListener {
            progresso?.visibility = View.VISIBLE
            lblInformacao?.visibility = View.VISIBLE
            lblInformacao?.text = TEXTO_DOWNLOAD
            thread {
                try {
                    val parametros:String
                    val objeto = JSONObject()
                    objeto.put("aplicativo",nomeapp)
                    objeto.put("baixar",true)
                    // Asks for a compressed payload; the response's own compactado flag decides
                    // how it is handled.
                    objeto.put("compactar",true)
                    parametros = objeto.toString()

                    val ret = http.postarGenerico("VerificaAtualizacao",parametros)
                    if(ret.resultado){
                        versaoAtualizacao = versao
                        retAtualizacao = ret
                        // Decoding, unzipping and copying stay on this thread; a failure is shown below.
                        efetivaAtualizacao(versao, ret)
                    }
                    else{
                        atividade.runOnUiThread {
                            progresso?.visibility = View.GONE
                            mensagemAlerta(atividade,"Não foi possível baixar a atualização")
                        }
                    }
                }
                catch (e:Exception){
                    atividade.runOnUiThread {
                        progresso?.visibility = View.GONE
                        mensagemAlerta(atividade,"Não foi possível baixar a atualização")
                    }
                }
                // Runs after success, failure or exception alike.
                atividade.runOnUiThread {
                    progresso?.visibility = View.GONE
                }
            }
        }
        pergunta(atividade, "Nova versão encontrada!\nDeseja baixar a atualização para a versão $versao", listener)
    }

    /**
     * Runs on the worker thread started by the listener, so any exception here reaches that
     * thread's catch and is reported as a download failure.
     */
    private fun efetivaAtualizacao(versao: String, ret:RetornoComando){

        val json = ret.retorno
        val objeto = Gson().fromJson(json, Array<JsonAtualizacao>::class.java)
        val lstAtualizacao = objeto.toList()
        atividade.runOnUiThread {
            lblInformacao?.text = TEXTO_PREPARANDO
        }

        // Only the first entry is used; an empty array or a null arquivo throws here.
        val bytes = Base64.getDecoder().decode(lstAtualizacao[0].arquivo)
        val arquivo:File
        //Extrair arquivo compactado
        if(lstAtualizacao[0].compactado){
            atividade.runOnUiThread {
                lblInformacao?.text = TEXTO_DESCOMPACTANDO
            }
            arquivo = extrairAtualizacao(bytes,versao)
        }
        else
            arquivo = gerarArquivoAtualizacao(bytes,versao)

        atividade.runOnUiThread {
            progresso?.visibility = View.GONE
            lblInformacao?.visibility = View.GONE
        }
        // The URI is built on the worker thread before the install intent is posted to the UI
        // thread.
        val url = pegaUri(atividade,arquivo)
        arquivoApk = arquivo
        atividade.runOnUiThread {
            try {
                instalaAPK(url)
            }
            catch (e:Exception){
                atividade.runOnUiThread {
                    mensagemErro(atividade,e)
                }
            }
        }
    }

    /**
     * Writes the payload to atualizacao.zip in the cache directory, lets unziparArquivo extract it
     * there and return the resulting file, then removes the zip.
     */
    private fun extrairAtualizacao(bytes:ByteArray, versao:String):File{
        val cacheDir = File(atividade.cacheDir.absolutePath)
        cacheDir.mkdirs()

        //Gera arquivo compactado
        val arquivoUp = File(cacheDir, "atualizacao.zip")
        if(arquivoUp.exists()){
            arquivoUp.delete()
        }
        val fos = FileOutputStream(arquivoUp)
        fos.use { it.write(bytes) }

        val localDescompacta = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
        val arquivo = File(localDescompacta, nomeArquivoApk(versao))
        if(arquivo.exists())
            arquivo.delete()
        val arquivoRet = unziparArquivo(arquivoUp.absolutePath, cacheDir.absolutePath)
        if(arquivoUp.exists()){
            arquivoUp.delete()
        }
        return arquivoRet
    }

    /**
     * Writes the bytes to a temporary file in filesDir, copies it over the Downloads target chosen
     * by achaArquivoRenomeado, then deletes the temporary file. For versao "1.5" both files are
     * named digientregas_1.5.apk.
     */
    private fun gerarArquivoAtualizacao(bytes:ByteArray, versao:String):File{
        var diretorio = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
        diretorio.mkdirs()
        var arquivoUp = File(atividade.filesDir, nomeArquivoApk(versao))
        if(arquivoUp.exists())
            arquivoUp.delete()
        val arquivo = achaArquivoRenomeado(File(diretorio, nomeArquivoApk(versao)))
        if(arquivo.exists()){
            arquivo.delete()
        }
        try {
            val fos = FileOutputStream(arquivoUp)
            fos.use { it.write(bytes) }
        }
        catch (e:Exception){
            atividade.runOnUiThread { mensagemErro(atividade,e) }
        }
        // Overwrite is true, so an existing target is replaced rather than raising an error.
        arquivoUp.copyTo(arquivo,true)
        arquivoUp.delete()
        return arquivo
    }

    private fun nomeArquivoApk(versao: String): String {
        // File.name keeps only the last path segment, so a versao containing a slash cannot point
        // outside the directory: "a/2.0" gives "digientregas_a/2.0.apk", which becomes "2.0.apk".
        return File("digientregas_${versao}.apk").name
    }

    private fun instalaAPK(uri:Uri){
        instalaAPKnovo(uri)
    }

    /**
     * The intent carries only the URI and no MIME type; the read grant lets the receiving
     * installer open the content URI.
     */
    private fun instalaAPKnovo(uri:Uri){
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        intent.data = uri
        atividade.startActivity(intent)
    }

    /**
     * Uses a file URI built from arquivoApk with the package-archive MIME type; if arquivoApk is
     * still null, the !! throws and the catch only prints the stack trace.
     */
    private fun instalaAPKantigo(){
        try {
            if(arquivoApk!!.exists()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.fromFile(arquivoApk), "application/vnd.android.package-archive")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                atividade.startActivity(intent)
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Gson fills these from the service reply: arquivo holds the Base64 package and compactado
     * says whether it is a zip. Fields missing from the JSON keep null and false.
     */
    private class JsonAtualizacao{
        var arquivo:String? = null
        var compactado = false
    }
}
