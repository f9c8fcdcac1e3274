/*
 * Base class for the order tests. Before every test it grants permissions, loads the sample data,
 * configures the app and syncs, in that order. abreListagem must run before lista, linha or
 * abreFinalizacao, because they read listagem and principal, which only abreListagem sets.
 */
package com.synoren.digientregas

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synoren.digientregas.data.Pacotes
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/**
 * Orders reach the database through a sync with the stand-in's sample data; the screens are then
 * reached from FPrincipal, as the user reaches them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class BaseOrdens : Base() {

    lateinit var principal: FPrincipal
    lateinit var listagem: FListagemOrdens
    /**
     * This is a getter, so the view is looked up in whichever listagem is current rather than
     * cached from an earlier screen.
     */
    val lista get() = listagem.findViewById<RecyclerView>(R.id.RVWListagemOrdens)

    @Before
    fun sincronizaOrdens() {
        concedePermissoes()
        dadosExemplo()
        configura()
        sincroniza()
    }

    /** FPrincipal → "Ordens de Coleta / Entrega". */
    fun abreListagem() {
        principal = Robolectric.buildActivity(FPrincipal::class.java).setup().get()
        val menu = principal.findViewById<RecyclerView>(R.id.RVWMenuInicial)
        // A zero measure spec means UNSPECIFIED. The layout with real bounds is what creates the
        // rows; without it, getChildAt(0) would find no child to tap.
        menu.measure(0, 0); menu.layout(0, 0, 1000, 3000)
        toca(menu, menu.getChildAt(0))
        listagem = proxima(principal)
    }

    fun linha(posicao: Int): View {
        lista.measure(0, 0); lista.layout(0, 0, 1000, 4000)
        // findViewHolderForAdapterPosition returns null for a row that was not laid out. A
        // position beyond what 4000 pixels can hold therefore fails at the !!.
        return lista.findViewHolderForAdapterPosition(posicao)!!.itemView
    }

    fun texto(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    fun pacote(codOrdem: Int, valor: Double) = app.banco.gravarPacotes(Pacotes().apply {
        this.codOrdem = codOrdem; codPacote = 1; altura = 30.0; largura = 40.0; comprimento = 50.0; peso = 5.0
        this.valor = valor; volumes = 2; valorRemetente = valor; valorDestinatario = valor
    })

    /** Long press on the row, the option, then "Sim": the finishing screen. */
    fun abreFinalizacao(posicao: Int, opcao: String): FFinalizaOrdemColeta {
        pressiona(lista, posicao)
        escolhe(opcao)
        escolhe("Sim")
        return proxima(listagem)
    }
}
