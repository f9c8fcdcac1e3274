/*
 * Shows today's cash ('Vista') financial entries and their total in a list, and exports all of
 * today's entries as a fixed-width text file shared from the app cache. onCreate wires the
 * buttons. Then carregaDados fills the companion-held listaLancamentos from app.banco, and
 * carregaAdaptador hands that list to the adapter. The export runs its own query and overwrites
 * the same shared list. The back button returns RESULT_OK with an empty Intent.
 */
package com.synoren.digientregas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.synoren.digientregas.adaptadores.AdaptadorFinanceiro
import com.synoren.digientregas.data.Financeiro
import com.synoren.digientregas.databinding.ActivityFfinanceiroBinding
import com.synoren.digientregas.estrutura.textoSQL
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.compartilhaArquivo
import com.synoren.digientregas.funcoes.copy
import com.synoren.digientregas.funcoes.dataToBanco
import com.synoren.digientregas.funcoes.formataData
import com.synoren.digientregas.funcoes.formatFloat
import com.synoren.digientregas.funcoes.lpad
import com.synoren.digientregas.funcoes.mensagemAlerta
import com.synoren.digientregas.funcoes.pegaUri
import com.synoren.digientregas.funcoes.preparaReciclagem
import com.synoren.digientregas.funcoes.rpad
import com.synoren.digientregas.funcoes.variaveis
import java.io.File
import java.time.LocalDate

class FFinanceiro :AppCompatActivity(){
    private lateinit var adaptadorFinanceiro: AdaptadorFinanceiro
    private val tela by lazy { ActivityFfinanceiroBinding.inflate(layoutInflater) }
    companion object{
        /**
         * Kept in the companion object, so every FFinanceiro instance shares the list. Each
         * reassignment replaces the list object, so an adapter built earlier keeps the list it was
         * given.
         */
        private var listaLancamentos = arrayListOf<Financeiro>()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        barraFerramentas(this)

        // Order matters: carregaAdaptador reads listaLancamentos, so carregaDados must fill it
        // first.
        carregaObjetos()
        carregaDados()
        carregaAdaptador()
    }

    private fun carregaObjetos() {
        tela.financeiroBtnvoltar.setOnClickListener{ volta() }
        tela.financeiroBtnexportar.setOnClickListener { clicouCompartilhar() }
    }

    private fun carregaDados() {
        var dt = dataToBanco(LocalDate.now())
        // The filter keeps only rows dated today with payment form 'Vista'. The result of
        // dataToBanco is forced non-null, so a null date throws here.
        listaLancamentos = app.banco.listarFinanceiro("DATA = " + textoSQL(dt!!) + " AND FORMA_PAGTO = 'Vista'")


        // Entries of 10.0, 5.5 and 2.0 sum to 17.5, which is then shown with two decimals.
        var total = 0.0
        for (lancamento in listaLancamentos){
            total += lancamento.valor
        }
        findViewById<TextView>(R.id.financeiro_lblvalortotal).text = formatFloat(total,2)
    }

    private fun carregaAdaptador() {
        // The adapter receives the list object as it stands after carregaDados.
        adaptadorFinanceiro = AdaptadorFinanceiro(listaLancamentos)

        tela.financeiroRvlancamentos.itemAnimator = DefaultItemAnimator()
        preparaReciclagem(this, tela.financeiroRvlancamentos)
        tela.financeiroRvlancamentos.adapter = adaptadorFinanceiro

        tela.financeiroRvlancamentos.addOnItemTouchListener(
            RecyclerItemClickListenr(
                this,
                tela.financeiroRvlancamentos,
                object : RecyclerItemClickListenr.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {

                    }

                    override fun onItemLongClick(view: View, position: Int) {
                    }

                }
            )
        )
    }
    private fun clicouCompartilhar() {
        var arquivoExportar:File?=null
        try {
            // Any exception while building the file leaves arquivoExportar null, so the user sees
            // only the generic alert below.
            arquivoExportar = geraArquivoExportar()
        }catch (_:Exception){}

        if (arquivoExportar==null){
            mensagemAlerta(this,"Não foi possível gerar o arquivo")
            return
        }

        // The file is turned into a Uri before being passed to the share helper.
        val uri = pegaUri(this,arquivoExportar)
        compartilhaArquivo(this, uri )
    }

    private fun geraArquivoExportar(): File {
        // Unlike the screen, this query has no payment-form filter, so the file covers every entry
        // of the day. The result also replaces the shared list.
        listaLancamentos = app.banco.listarFinanceiro("DATA = " + textoSQL(dataToBanco(LocalDate.now())!!))
        var dados=""
        dados += "Versão do Aplicativo: ${app.versaoSistema}\n"
        dados += "Motorista           : ${variaveis.nomeMotorista}\n"
        dados += "Data                : ${formataData(LocalDate.now())}\n\n"

        dados += "Ordem   | Data Lançamento | Valor       | Forma Pagamento  | Pagador                                            | Rota\n"

        for (lancamento in listaLancamentos){
            // Each field is padded to its header column's width. Pagador is cut to 50 characters
            // and rota is left unpadded at the end, so the columns line up in a monospaced viewer.
            var linha = lancamento.ordem.lpad(6,"0") + "  | "
            linha += formataData(lancamento.data)!!.rpad(16, " ") + "| "
            linha += formatFloat(lancamento.valor,2).rpad(11, " ") + " | "
            linha += lancamento.formaPagto.rpad(16, " ") + " | "
            linha += lancamento.pagador.copy(1,50).rpad(50, " ") + " | "
            linha += lancamento.rota + "\n"
            dados += linha
        }
        // The database connection is closed once every row has been read.
        app.banco.close()

        val nomeArquivo = "Financeiro " + formataData(LocalDate.now()) + ".txt"
        // Slashes produced by the formatted date would be read as directory separators, so they
        // become hyphens.
        val nomeArquivoUtilizar = nomeArquivo.replace("/","-")

        val diretorioTemporario = File(cacheDir.absolutePath)
        diretorioTemporario.mkdirs()
        val arquivo = File(diretorioTemporario, nomeArquivoUtilizar)
        // An existing file with the same name is deleted first, because appendText would otherwise
        // add to its old contents.
        if (arquivo.exists())  arquivo.delete()
        arquivo.appendText(dados, Charsets.UTF_8)
        return arquivo
    }

    private fun volta(){
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
