/*
 * Shows the records still pending send in a list. Long-pressing a row opens a two-option dialog:
 * mark it as sent, after a confirmation, or delete it. Each option changes the database row first,
 * then removes the item from the in-memory list and tells the adapter which position went away.
 * The list and adapter live in the companion object, so preparaadaptador must assign them before
 * any click handler reads them.
 */
package com.synoren.digientregas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.synoren.digientregas.adaptadores.AdaptadorPendentes
import com.synoren.digientregas.classesmemoria.DialogoBotoes
import com.synoren.digientregas.data.EnviosPendentes
import com.synoren.digientregas.databinding.ActivityFpendentesEnvioBinding
import com.synoren.digientregas.estrutura.Tabelas
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.dialogoBotoes
import com.synoren.digientregas.funcoes.pergunta
import com.synoren.digientregas.funcoes.preparaReciclagem

class FPendentesEnvio : AppCompatActivity() {
    /**
     * Inflated lazily on first access, which happens in setContentView inside onCreate.
     */
    private val tela by lazy { ActivityFpendentesEnvioBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView( tela.root )
        barraFerramentas( "Registros pendentes de envio" )


        tela.pendentesenviobtnvoltar.setOnClickListener{volta()}
        preparaadaptador()
    }

    private fun preparaadaptador(){
        // The list is replaced each time the screen is created. Later removals act on this same
        // listaPendente and are reported to the adapter by position.
        listaPendente = app.banco.listarEnviosPendentes("ENVIADO = 0", "COD_ENVIO")
        adaptadorpendentes = AdaptadorPendentes(listaPendente)

        tela.RVWpendentesenvio.itemAnimator = DefaultItemAnimator()

        preparaReciclagem(this, tela.RVWpendentesenvio)

        tela.RVWpendentesenvio.adapter = adaptadorpendentes

        // A short tap does nothing; only a long press opens the options.
        val listener: RecyclerItemClickListenr.OnItemClickListener = object : RecyclerItemClickListenr.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
            }

            override fun onItemLongClick(view: View, position: Int) {
                abrirOpcoes( position )
            }
        }
        tela.RVWpendentesenvio.addOnItemTouchListener(RecyclerItemClickListenr(this, tela.RVWpendentesenvio, listener))
    }


    private fun marcaEnviado( posicao : Int ){
        // The update runs only when the user confirms. The position was captured when the dialog
        // opened, and it is used to index the list at confirmation time.
        pergunta ( this, "Deseja Realmente Marcar como Enviado?", View.OnClickListener {
            // The codEnvio value is placed straight into the SQL text, not passed as a bound
            // argument.
            app.banco.executaSQL("UPDATE ${Tabelas.nome(Tabelas.TABELA_ENVIOS_PENDENTES)} SET ENVIADO = 1 WHERE COD_ENVIO = ${listaPendente[posicao].codEnvio}")
            listaPendente.removeAt( posicao )
            adaptadorpendentes.notifyItemRemoved( posicao )
        } )
    }

    private fun abrirOpcoes(i: Int){
        val btnExcluir = DialogoBotoes()
            btnExcluir.texto   = "Excluir Registro"
            btnExcluir.imagem  = R.drawable.excluipropriedade32
            btnExcluir.clique  = View.OnClickListener {
                // The database row is deleted before the list item, so index i must still point at
                // the same record.
                app.banco.writableDatabase.delete(Tabelas.nome(Tabelas.TABELA_ENVIOS_PENDENTES), "COD_ENVIO = ?", arrayOf(listaPendente[i].codEnvio.toString()))
                listaPendente.removeAt(i)
                adaptadorpendentes.notifyItemRemoved(i)
            }

        val btnMarcarEnviado = DialogoBotoes()
            btnMarcarEnviado.texto   = "Marcar como Enviado"
            btnMarcarEnviado.imagem  = R.drawable.editapropriedade32
            btnMarcarEnviado.clique  = View.OnClickListener { marcaEnviado( i ) }

            dialogoBotoes(this, btnMarcarEnviado, btnExcluir)
    }

    private fun volta(){
        // Closes the screen with RESULT_OK and an empty Intent, whichever changes were made.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private companion object{
        /**
         * Companion fields are shared by every instance of this activity. Reading
         * adaptadorpendentes before preparaadaptador assigns it throws
         * UninitializedPropertyAccessException.
         */
        private var listaPendente : ArrayList<EnviosPendentes> = ArrayList()
        private lateinit var adaptadorpendentes : AdaptadorPendentes
    }
}
