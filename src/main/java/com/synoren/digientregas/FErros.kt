/*
 * Shows the app's recorded errors ordered by DATAHORA descending, and lets a tap expand or
 * collapse each row's error text. onCreate first registers the back callback, then carregaObjetos
 * loads the errors with an empty filter, binds the adapter and adds the touch listener. Both the
 * back action and the back button go through volta, so the screen closes with RESULT_OK and an
 * empty Intent.
 */
package com.synoren.digientregas

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.synoren.digientregas.adaptadores.AdaptadorErros
import com.synoren.digientregas.data.Erros
import com.synoren.digientregas.databinding.ActivityFerrosBinding
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.preparaReciclagem

class FErros : AppCompatActivity() {
    private val tela: ActivityFerrosBinding by lazy {
        ActivityFerrosBinding.inflate(layoutInflater)
    }


    companion object{
        /**
         * Companion fields are shared by all instances and replaced on every carregaObjetos call.
         */
        private var listaerro = ArrayList<Erros>()
        private lateinit var adaptadorErros: AdaptadorErros
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)

        barraFerramentas(this,"Listagem de erros do aplicativo")
        carregaBack()
        carregaObjetos()
    }

    private fun carregaObjetos(){
        tela.errosBtnvoltar.setOnClickListener {
            volta()
        }

        listaerro = app.banco.listarErros(
            "", "DATAHORA DESC"
            )
        adaptadorErros = AdaptadorErros(listaerro)
        tela.RVWListagemErros.itemAnimator = DefaultItemAnimator()
        val contexto = this@FErros
        preparaReciclagem(contexto, tela.RVWListagemErros)
        tela.RVWListagemErros.adapter = adaptadorErros

        val tocaNaLista = object : RecyclerItemClickListenr.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The toggle changes the tapped row view itself, flipping layouterroerro between
                // GONE and VISIBLE on each tap. A long press does nothing.
                val texto: TextView = view.findViewById(R.id.layouterroerro)
                if (texto.visibility == View.GONE) {
                    texto.visibility = View.VISIBLE
                } else {
                    texto.visibility = View.GONE
                }

            }
            override fun onItemLongClick(view: View, position: Int) {
            }
        }
        tela.RVWListagemErros.addOnItemTouchListener(
            RecyclerItemClickListenr(contexto, tela.RVWListagemErros, tocaNaLista)
        )
    }

    private fun carregaBack() {
        // The callback is registered with this activity as lifecycle owner and enabled from the
        // start. Because of this, back goes through volta instead of the default close.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    volta()
                }
            }
        )
    }

    private fun volta() {
        setResult(RESULT_OK, Intent())
        finish()
    }
}
