/*
 * Displays one block of text, received in the "texto" Intent extra, as the single item of a
 * RecyclerView list, and returns RESULT_OK when the back button is pressed. onCreate reads the
 * extra, then preparaadaptador wraps it through textoToLista before attaching AdaptadorMemo.
 */
package com.synoren.digientregas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.synoren.digientregas.adaptadores.AdaptadorMemo
import com.synoren.digientregas.classesmemoria.TipoMemo
import com.synoren.digientregas.databinding.ActivityFMemoBinding
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.preparaReciclagem

class FMemos : AppCompatActivity() {
    private val tela by lazy { ActivityFMemoBinding.inflate(layoutInflater) }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        barraFerramentas(this, "Informação")

        tela.listagemerrosBtnvoltar.setOnClickListener { volta() }

        // The extra is required: if the caller omits "texto", the !! throws a NullPointerException
        // during onCreate.
        val texto = intent.getStringExtra("texto")!!
        preparaadaptador(texto)
    }

    private fun preparaadaptador(texto: String) {
        val itens = textoToLista(texto)
        val adaptador = AdaptadorMemo(itens)
        tela.RVWListagemErros.itemAnimator = DefaultItemAnimator()
        preparaReciclagem(this, tela.RVWListagemErros)
        tela.RVWListagemErros.adapter = adaptador
    }

    /**
     * The whole text becomes one TipoMemo without any splitting, so the list always holds exactly
     * one entry.
     */
    private fun textoToLista(txt: String): ArrayList<TipoMemo> {
        val itens = ArrayList<TipoMemo>()
        val item = TipoMemo()
        item.memo = txt
        itens.add(item)
        return itens
    }

    private fun volta(){
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
