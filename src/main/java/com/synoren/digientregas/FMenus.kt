/*
 * Shows a two-level menu over the shared list lMenus: the configuration entries first, then the
 * support tools once entry 10002 is chosen. A tap on an enabled row passes its indice to abreMenu.
 * abreMenu opens another screen, swaps the list, exports a database copy, sends a report, clears
 * the cache or restarts the background service. variaveis.menuAnterior records which list is
 * showing. volta reads it, so Back first leaves the support list for the configuration list and
 * only then closes the screen.
 */
package com.synoren.digientregas

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import com.synoren.digientregas.adaptadores.AdaptadorMenu
import com.synoren.digientregas.databinding.ActivityFmenusBinding
import com.synoren.digientregas.funcoes.AtualizacaoApp
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.abrirTela
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.cancelaServico
import com.synoren.digientregas.funcoes.carregaMenuConfiguracoes
import com.synoren.digientregas.funcoes.carregaMenuSuporte
import com.synoren.digientregas.funcoes.compartilhaArquivo
import com.synoren.digientregas.funcoes.compartilhaDB
import com.synoren.digientregas.funcoes.lMenus
import com.synoren.digientregas.funcoes.pegaUri
import com.synoren.digientregas.funcoes.pergunta
import com.synoren.digientregas.funcoes.preparaReciclagem
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.funcoes.ziparArquivo
import com.synoren.digientregas.servico.RelatorioInformacoes
import com.synoren.digientregas.servico.ServicoParalelo

import java.io.File

/**
 * The settings screen: lists lMenus (loaded by FPrincipal with carregaMenuConfiguracoes) and opens
 * each entry by its indice. Ferramentas de Suporte swaps in the support list; Back returns to the
 * first list.
 */
class FMenus : AppCompatActivity() {

    private val tela by lazy { ActivityFmenusBinding.inflate(layoutInflater) }
    /**
     * The adapter is built once over lMenus. Switching lists therefore depends on
     * carregaMenuSuporte and carregaMenuConfiguracoes changing the contents of that same list,
     * followed by notifyDataSetChanged.
     */
    private val adaptador = AdaptadorMenu(lMenus)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        barraFerramentas(this, "Configurações")
        // The frame and the label stay hidden until a report or an update check needs them; both
        // of those receive the two views, and relatorio makes the label visible itself.
        tela.fmenusframelayou.visibility = View.GONE
        tela.fmenuslblatu.visibility = View.GONE
        // 0 marks the configuration list, the state in which volta closes the screen.
        variaveis.menuAnterior = 0

        preparaReciclagem(this, tela.RVWmenusSecundarios)
        tela.RVWmenusSecundarios.adapter = adaptador
        tela.RVWmenusSecundarios.addOnItemTouchListener(RecyclerItemClickListenr(this, tela.RVWmenusSecundarios, object :
            RecyclerItemClickListenr.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Negative positions and disabled entries are ignored. The row's indice, not its
                // position, picks the action in abreMenu.
                if (position >= 0 && lMenus[position].habilitado) abreMenu(lMenus[position].indice)
            }

            override fun onItemLongClick(view: View, position: Int) {}
        }))

        tela.menusBtnvoltar.setOnClickListener { volta() }
        // The system Back and menusBtnvoltar both go through volta, so they always behave the
        // same.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = volta()
        })
    }

    private fun volta() {
        // 10002 means the support list is showing. In that case Back reloads the configuration
        // list and stays on this screen.
        if (variaveis.menuAnterior == 10002) {
            variaveis.menuAnterior = 0
            carregaMenuConfiguracoes()
            adaptador.notifyDataSetChanged()
        } else {
            // Whenever the screen closes, it returns RESULT_OK with an empty Intent.
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    private fun relatorio(enviarBanco: Boolean) {
        tela.fmenuslblatu.visibility = View.VISIBLE
        val relatorio = RelatorioInformacoes(this, this, tela.fmenusframelayou, tela.fmenuslblatu)
        relatorio.enviarBanco = enviarBanco
        relatorio.enviaRelatorioInformacoes()
    }

    /**
     * Example: a copy named banco.db with extensao ".txt" is renamed banco.txt, zipped into
     * banco.zip as a single entry named banco.txt, and the zip is shared through a FileProvider
     * uri.
     */
    private fun exportaBanco(extensao: String) {
        val copia = compartilhaDB(this)
        val arquivo = File(copia.parentFile, copia.nameWithoutExtension + extensao)
        copia.renameTo(arquivo)
        val zip = File(copia.parentFile, copia.nameWithoutExtension + ".zip")
        ziparArquivo(arquivo.absolutePath, zip.absolutePath)
        compartilhaArquivo(this, pegaUri(this, zip))
    }

    private fun abreMenu(indice: Int) {
        when (indice) {
            10001 -> abrirTela(this, FParametros::class.java, null, false)
            10002 -> {
                // This is set before the list is reloaded so that Back knows to return to the
                // configuration list.
                variaveis.menuAnterior = 10002
                carregaMenuSuporte()
                adaptador.notifyDataSetChanged()
            }
            10003 -> abrirTela(this, FSobre::class.java, null, false)
            // The update check uses the same frame and label as relatorio.
            10004 -> AtualizacaoApp(this, tela.fmenusframelayou, tela.fmenuslblatu).verificaAtualizacao(app.nomeAplicacao, app.versaoSistema)
            10002001 -> abrirTela(this, FPendentesEnvio::class.java, null, false)
            10002002 -> exportaBanco(".db")
            10002008 -> exportaBanco(".txt")
            // 10002006 and 10002007 differ only in enviarBanco, which is true for the first and
            // false for the second.
            10002006 -> relatorio(true)
            10002007 -> relatorio(false)
            10002003 -> abrirTela(this, FArquivosLog::class.java, null, false)
            10002004 -> abrirTela(this, FErros::class.java, null, false)
            // This runs only after the user confirms. Each entry of cacheDir is deleted with its
            // contents while cacheDir itself stays; a null listing deletes nothing.
            10002009 -> pergunta(this, "Deseja realmente limpar o cache da aplicação?", {
                cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            })
            10002005 -> {
                cancelaServico()
                // cancelaServico leaves pararServico true. It is cleared before the new start so
                // the restarted service does not begin with the stop request still set.
                variaveis.pararServico = false
                startForegroundService(Intent(this, ServicoParalelo::class.java))
            }
        }
    }
}
