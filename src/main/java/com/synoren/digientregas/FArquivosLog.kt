/*
 * Shows the app's log files from pastaRaiz/log, newest first. A tap opens a file's text, and a
 * long press offers to share a zipped copy or delete it after confirmation. The list and adapter
 * live in the companion object and are shared by every instance. carregaArquivos clears the list
 * before refilling it, and each onCreate builds a new adapter over it. The Back button and system
 * back both finish with RESULT_OK.
 */
package com.synoren.digientregas

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.synoren.digientregas.adaptadores.AdaptadorArquivosLog
import com.synoren.digientregas.classesmemoria.DialogoBotoes
import com.synoren.digientregas.data.ArquivosLog
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.abrirTelaMemo
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.compartilhaArquivo
import com.synoren.digientregas.funcoes.dialogoBotoes
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.funcoes.pegaUri
import com.synoren.digientregas.funcoes.pergunta
import com.synoren.digientregas.funcoes.preparaReciclagem
import com.synoren.digientregas.funcoes.strtoDate
import com.synoren.digientregas.funcoes.ziparArquivo
import java.io.File

class FArquivosLog : AppCompatActivity() {

    private lateinit var btnVoltar: Button

    companion object {
        /**
         * Static, so it outlives a single Activity instance; whichever instance ran onCreate last
         * owns adaptadorLog.
         */
        private val listaArquivos = ArrayList<ArquivosLog>()
        private lateinit var adaptadorLog: AdaptadorArquivosLog
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_farquivos_log)
        barraFerramentas(this, "Log de Atividades")
        carregaBack()
        btnVoltar = findViewById(R.id.arquivoslogbtnvoltar)
        btnVoltar.setOnClickListener { volta() }
        preparaadaptador()
    }

    private fun volta() {
        setResult(RESULT_OK, Intent())
        finish()
    }


    private fun compartilharLog(caminho: String) {
        val tempDir = File(cacheDir.absolutePath)
        tempDir.mkdirs()

        val nomeOriginal = File(caminho).name
        // For a log named "x.txt", the archive is "LogAtividades_x.zip" in the cache directory,
        // and its content URI is what gets shared.
        val novoNome = "LogAtividades_" + nomeOriginal.replace(".txt", ".zip")

        val arquivoZip = File(tempDir, novoNome)

        ziparArquivo(caminho, arquivoZip.absolutePath)
        compartilhaArquivo(this, pegaUri(this, arquivoZip))
    }


    private fun preparaadaptador() {
        carregaArquivos()
        adaptadorLog = AdaptadorArquivosLog(listaArquivos)
        val mRecyclerView = findViewById<RecyclerView>(R.id.RVWArquivosLog)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        preparaReciclagem(this, mRecyclerView)
        mRecyclerView.adapter = adaptadorLog
        mRecyclerView.addOnItemTouchListener(RecyclerItemClickListenr(this, mRecyclerView, object : RecyclerItemClickListenr.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                // Shows the text read when the list was loaded, not a fresh read of the file.
                abrirTelaMemo(this@FArquivosLog, listaArquivos[position].texto)
            }

            override fun onItemLongClick(view: View, position: Int) {
                val botaoCompartilhar = DialogoBotoes()
                botaoCompartilhar.texto = "Compartilhar Arquivo de Log"
                botaoCompartilhar.imagem = R.drawable.share32
                // The position is captured at the long press, and the dialog buttons use it later.
                botaoCompartilhar.clique = View.OnClickListener { compartilharLog(listaArquivos[position].caminho) }

                val botaoExcluir = DialogoBotoes()
                botaoExcluir.texto = "Excluir Arquivo de Log"
                botaoExcluir.imagem = R.drawable.apagarquivo32
                botaoExcluir.clique = View.OnClickListener { apagaArquivo(listaArquivos[position].caminho, position) }

                dialogoBotoes(this@FArquivosLog, botaoCompartilhar, botaoExcluir)
            }
        }))
    }


    /**
     * Nothing is deleted until the user confirms. After confirmation, the list entry and adapter
     * row are removed even when the file is already gone.
     */
    private fun apagaArquivo(arq: String, posicao: Int) {
        val listener = View.OnClickListener {
            val arquivo = File(arq)
            if (arquivo.exists()) { arquivo.delete() }
            listaArquivos.removeAt(posicao)
            // Notifies only the removed row, which keeps the remove animation; later rows shift
            // down by one position.
            adaptadorLog.notifyItemRemoved(posicao)
        }
        pergunta(this, "Deseja Realmente Apagar o arquivo ${listaArquivos[posicao].nome}?", listener)
    }


    private fun carregaArquivos() {
        val arquivoLog = File(app.pastaRaiz.absolutePath+"/log/")
        arquivoLog.mkdirs()
        listaArquivos.clear()

        // walk() also descends into subfolders, so nested files are listed too.
        File(arquivoLog.absolutePath).walk().forEach {
            if (it.isFile) {
                try {
                    // The date is taken from the file name. "A-B-C_SQL.txt" becomes "A/B/C" before
                    // strtoDate parses it.
                    val dataStr = it.name.replace("-", "/")
                        .replace("_Servico", "")
                        .replace("_Http", "")
                        .replace("_SQL", "")
                        .replace(".txt", "")
                    val data = strtoDate(dataStr)
                    val arq = ArquivosLog()
                    arq.data = data
                    arq.nome = it.name
                    // Only "servico" and "http" are matched, case-insensitively, so "_SQL" files
                    // and any other name are typed "Aplicação".
                    arq.tipo = when {
                        arq.nome.lowercase(variaveis.brasil).contains("servico") -> { "Servico" }
                        arq.nome.lowercase(variaveis.brasil).contains("http") -> { "Http" }
                        else -> { "Aplicação" }
                    }
                    val arquivo: File = it
                    arq.tamanho = arquivo.length()
                    // The whole file is read into memory at list time. An exception thrown
                    // anywhere in this block skips only that file.
                    arq.texto = arquivo.readText()
                    arq.caminho = it.absolutePath
                    listaArquivos.add(arq)
                } catch (_: Exception) {}
            }
        }

        if (listaArquivos.size > 1) {
            // Newest first, ordered by the date parsed from each name.
            listaArquivos.sortByDescending { it.data }
        }
    }


    // Procedimentos
    private fun carregaBack() {
        // Registered with this Activity as lifecycle owner, so system back runs volta() and sets
        // the same result as the button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { volta() }
        })
    }

}
