/*
 * Lists the packages of one delivery, shows their summed value and lets the user delete a package
 * after confirmation. onCreate reads the delivery code from the "codOrdem" extra into the
 * companion. criaObjetos then loads that delivery's packages, sums them, and wires the list to the
 * adapter and a touch listener. A long press opens an options dialog whose button leads to
 * excluiPacote, which asks for confirmation before deleting the package from both the database and
 * the list. The back button returns the caller's "posicao" extra with RESULT_OK.
 */
package com.synoren.digientregas

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.synoren.digientregas.adaptadores.AdaptadorPacotes
import com.synoren.digientregas.classesmemoria.DialogoBotoes
import com.synoren.digientregas.data.Pacotes
import com.synoren.digientregas.databinding.ActivityFeditaPacotesBinding
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.dialogoBotoes
import com.synoren.digientregas.funcoes.formatFloat
import com.synoren.digientregas.funcoes.pergunta
import com.synoren.digientregas.funcoes.preparaReciclagem

class FEditaPacotes : AppCompatActivity() {
    private val tela: ActivityFeditaPacotesBinding by lazy { ActivityFeditaPacotesBinding.inflate(layoutInflater) }
    private lateinit var adaptadorListaPacotes: AdaptadorPacotes

    companion object{
        /**
         * Both fields are shared by every instance through the companion, and onCreate overwrites
         * them on each creation. A missing "codOrdem" extra leaves the code at 0.
         */
        private var codigoEntrega = 0 // 0 = valor padrão
        private var listaPacotes = ArrayList<Pacotes>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)

        barraFerramentas(this,"Pacotes da Entrega")

        codigoEntrega = intent.getIntExtra("codOrdem",0)

        criaObjetos()
    }

    private fun criaObjetos(){
        tela.editapacoteBtnvoltar.setOnClickListener {
            volta()
        }

        // Carregando os pacotes
        listaPacotes = app.banco.listarPacotes(
            "COD_ORDEM = $codigoEntrega",
            "COD_PACOTE"
        )

        // Soma total da entrega
        var total = 0.0
        // For example, packages worth 10.5 and 4.25 give 14.75, which formatFloat renders with two
        // decimals.
        listaPacotes.forEach {
           total += it.valor
       }
        tela.editapacotesTotal.text = "Total: R$ ${formatFloat(total,2)}"

        adaptadorListaPacotes = AdaptadorPacotes(listaPacotes)
        tela.editapacoteRwpacotes.itemAnimator = DefaultItemAnimator()
        val contexto = this@FEditaPacotes
        preparaReciclagem(contexto, tela.editapacoteRwpacotes)
        tela.editapacoteRwpacotes.adapter = adaptadorListaPacotes

        // Only a long press acts, and a plain tap is ignored.
        val tocaNaLista = object : RecyclerItemClickListenr.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
            }

            override fun onItemLongClick(view: View, position: Int) {
                opcoesPacote(position)
            }
        }
        tela.editapacoteRwpacotes.addOnItemTouchListener(
            RecyclerItemClickListenr(contexto, tela.editapacoteRwpacotes, tocaNaLista)
        )
    }

    private fun excluiPacote(posicao:Int) {
        val sim = View.OnClickListener {
            // The package code is read from listaPacotes before removeAt, because after removal
            // the same position holds the next package. None of this runs until the user confirms
            // in the dialog from pergunta.
            app.banco.executaSQL("DELETE FROM PACOTES WHERE COD_ORDEM = $codigoEntrega AND COD_PACOTE = ${listaPacotes[posicao].codPacote}")
            listaPacotes.removeAt(posicao)
            // Only the removed position is notified, and the total below is recomputed from the
            // remaining items. For example, 14.75 minus a 4.25 package leaves 10.5.
            adaptadorListaPacotes.notifyItemRemoved(posicao)
            // Atualizando a soma dos pacotes
            var total = 0.0
            listaPacotes.forEach {
                total += it.valor
            }
            tela.editapacotesTotal.text = "Total: R$ ${formatFloat(total,2)}"
        }

        pergunta(this,"Deseja realmente excluir este pacote?", sim)
    }

    /**
     * posicao is the adapter position from the long press. It is captured into the dialog button
     * and then into the confirmation handler.
     */
    private fun opcoesPacote(posicao: Int) {
        val monta = DialogoBotoes()

        with(monta) {
            texto = "Excluir Pacote"
            imagem = R.drawable.pacoteexcluir32
            clique = View.OnClickListener {
                excluiPacote(posicao)
            }
        }
        dialogoBotoes(this, monta)

    }

    private fun volta() {
        // RESULT_OK is returned even when nothing was deleted, with the caller's row position.
        setResult(RESULT_OK, Intent().putExtra("posicao", intent.getIntExtra("posicao", -1)))
        finish()
    }
}
