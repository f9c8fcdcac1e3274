/*
 * Builds and emails a diagnostic report from a background thread. ziparLogs gathers the date-named
 * log files, an optional startup log and a fresh logcat capture from salvaLogCat into one zip in
 * the cache folder. enviaRelatorioInformacoes attaches that zip, and optionally a copy of the
 * database, to a message whose HTML body carries the SQLite and schema versions, then sends it
 * through Email. When an activity is given, its progress overlay and label are shown during the
 * send, and a message reports the outcome. The attachments and the logcat file are deleted
 * afterwards, whatever the result.
 */
package com.synoren.digientregas.servico

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.synoren.digientregas.app
import com.synoren.digientregas.email.Email
import com.synoren.digientregas.funcoes.achaArquivoRenomeado
import com.synoren.digientregas.funcoes.compartilhaDB
import com.synoren.digientregas.funcoes.decriptDigiadm
import com.synoren.digientregas.funcoes.htmlInformacoes
import com.synoren.digientregas.funcoes.mensagemAlerta
import com.synoren.digientregas.funcoes.mensagemInformacao
import com.synoren.digientregas.funcoes.strtoDate
import com.synoren.digientregas.funcoes.ziparArquivos

import java.io.File

import kotlin.concurrent.thread

class RelatorioInformacoes(private val contexto: Context, private val atividade: AppCompatActivity? = null, private val progresso: FrameLayout? = null, private val etiqueta: TextView? = null)
{
    /**
     * Set before enviaRelatorioInformacoes; when present it is added as an inline image of the
     * message.
     */
    var logo: Bitmap? = null
    var empresa: String = ""
    /**
     * When true, the database copy from compartilhaDB is attached as well.
     */
    var enviarBanco: Boolean = true

    private fun salvaLogCat(): File {
        val arquivo = File(contexto.cacheDir.absolutePath, "logCat.txt")
        // An old capture is removed first, so a failed logcat run does not ship stale output.
        if (arquivo.exists()) {
            arquivo.delete()
        }
        // -d writes what the log holds and ends; where logcat cannot run, the report goes without it.
        val _Comando = "logcat -d -f ${arquivo.absolutePath} MyApp"
        try {
            Runtime.getRuntime().exec(_Comando)
            // exec starts the process without waiting for it, so the one-second pause gives logcat
            // time to write the file before the caller checks for it.
            Thread.sleep(1000)
        } catch (_: Exception) {}
        return arquivo
    }

    private fun ziparLogs(): File {
        val _Lista = ArrayList<File>()
        val _PastaLog = File(app.pastaRaiz.absolutePath + "/log/")
        _PastaLog.mkdirs()
        _Lista.clear()
        val _Files = ArrayList<String>()
        // walk is recursive, so date-named files in subfolders of the log folder are included too.
        File(_PastaLog.absolutePath).walk().forEach {
            if (it.isFile) {
                // Only log files whose name (without suffixes) parses as a date are included
                val _Nome = it.name.replace("-", "/").replace("_Servico", "").replace(".txt", "").replace("_Http", "").replace("_SQL", "").replace(".json", "")
                try {
                    strtoDate(_Nome)
                    _Lista.add(it)
                    _Files.add(it.absolutePath)
                } catch (e: Exception) {}
            }
        }
        val _PastaFiles = File(contexto.filesDir.absolutePath + "/log/")
        _PastaFiles.mkdirs()
        val _ArquivoInicializacao = File(_PastaFiles, "inicializacao.txt")
        if (_ArquivoInicializacao.exists()) {
            // The startup log is included whenever it exists, without the date-name check.
            _Files.add(_ArquivoInicializacao.absolutePath)
        }
        val _ArquivoLogCat = salvaLogCat()
        if (_ArquivoLogCat.exists()) {
            _Lista.add(_ArquivoLogCat)
            _Files.add(_ArquivoLogCat.absolutePath)
        }
        val _Pasta = File(contexto.cacheDir.absolutePath)
        _Pasta.mkdirs()
        // Any earlier archive is removed before the target name is resolved, so each report starts
        // from a fresh zip.
        if (File(_Pasta, "logs.zip").exists()) {
            File(_Pasta, "logs.zip").delete()
        }
        val _Arquivo = achaArquivoRenomeado(File(_Pasta, "logs.zip"))
        ziparArquivos(_Files, _Arquivo.absolutePath)
        return _Arquivo
    }

    fun enviaRelatorioInformacoes() {
        // Everything below runs off the main thread; views are touched only through runOnUiThread,
        // and progresso and etiqueta must be non-null whenever atividade is given.
        thread {
            if (atividade != null)
                atividade.runOnUiThread {
                    progresso!!.visibility = View.VISIBLE
                    etiqueta!!.text = "Enviando Relatório de erros"
                }
            val _Email = Email(contexto)
            val _Zip = ziparLogs()
            // sqlite_version() returns the library version as a single row, read from column 0
            // below; the schema version comes from the open database.
            val _Versao = app.banco.select("select sqlite_version()")
            val _VersaoBanco = app.banco.readableDatabase.version
            _Versao.moveToFirst()
            val _sqliteVersao = _Versao.getString(0)
            _Versao.close()
            val _arquivos = arrayListOf<File>()
            _Email.configuracao.servidor = "empresa.example"
            _Email.configuracao.ssl = false
            _Email.configuracao.porta = 587
            _Email.configuracao.email = "cliente@empresa.example"
            _Email.configuracao.usuario = "cliente@empresa.example"
            _Email.configuracao.senha = decriptDigiadm("/9km`ojes")
            if (enviarBanco) {
                val _Banco = compartilhaDB(contexto)
                _Email.anexos.add(_Banco)
                _arquivos.add(_Banco)
            }
            _Email.anexos.add(_Zip)
            _arquivos.add(_Zip)
            _Email.nomeEmpresa = empresa
            if (logo != null) {
                _Email.imagensInline.add(logo!!)
            }
            _Email.destinatario = "sistemas@empresa.example"
            _Email.assunto = "Relatórios de Erros"
            // The body is built after the logo is added, since htmlInformacoes receives the inline
            // image list.
            _Email.texto = htmlInformacoes(_sqliteVersao, _VersaoBanco.toString(), _Email.imagensInline)
            try {
                // Both a false return from enviar and a thrown exception hide the overlay; only
                // the exception case appends the error text to the alert.
                if (_Email.enviar()) {
                    if (atividade != null)
                        atividade.runOnUiThread {
                            progresso!!.visibility = View.GONE
                            mensagemInformacao(atividade, "Relatório de erros enviado com sucesso")
                        }
                } else {
                    if (atividade != null)
                        atividade.runOnUiThread {
                            progresso!!.visibility = View.GONE
                            mensagemAlerta(atividade, "Não foi possível o envio do relatório de erros")
                        }
                }
            } catch (e: Exception) {
                if (atividade != null)
                    atividade.runOnUiThread {
                        progresso!!.visibility = View.GONE
                        mensagemAlerta(atividade, "Não foi possível o envio do relatório de erros\n$e")
                    }
            }
            // The logcat file is only copied into the zip, so it is added here to be removed with
            // the attachments once sending ends, whether it succeeded or not.
            _arquivos.add(File(contexto.cacheDir.absolutePath, "logCat.txt"))
            _arquivos.forEach {
                if (it.exists())
                    it.delete()
            }
        }
    }
}
