package com.synoren.digientregas

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.synoren.digientregas.adaptadores.AdaptadorMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class InicioTest : Base() {

    @Test
    fun splashComPermissoesAbrePrincipalComMenu() {
        concedePermissoes()
        val splash = Robolectric.buildActivity(FSplash::class.java).setup().get()
        espera()
        val proxima = shadowOf(splash).nextStartedActivity
        assertEquals(FPrincipal::class.java.name, proxima.component!!.className)

        val principal = Robolectric.buildActivity(FPrincipal::class.java, proxima).setup().get()
        val lista = principal.findViewById<RecyclerView>(R.id.RVWMenuInicial)
        lista.measure(0, 0); lista.layout(0, 0, 1000, 2000)
        val titulos = (0 until lista.adapter!!.itemCount).map {
            val h = lista.adapter!!.createViewHolder(lista, 0) as AdaptadorMenu.MyViewHolder
            (lista.adapter as AdaptadorMenu).onBindViewHolder(h, it)
            h.tituloMenu.text.toString()
        }
        assertEquals(listOf("Ordens de Coleta / Entrega", "Configurações"), titulos)
        // First run: no PARAMETROS yet, so the parameters screen opens.
        assertEquals(FParametros::class.java.name, shadowOf(principal).nextStartedActivity.component!!.className)
    }
}
