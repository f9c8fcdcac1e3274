/*
 * Covers app start: the splash with permissions granted or denied, the first-run main menu,
 * rebuilding an older ERROS table without losing rows, and the Configurações submenus.
 */
package com.synoren.digientregas

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class InicioTest : Base() {

    @Test
    fun splashComPermissoesAbrePrincipalComMenu() {
        val splash = Robolectric.buildActivity(FSplash::class.java).setup().get()
        // Granting every requested permission lets the splash go on to FPrincipal.
        respondePermissoes(splash, true)
        val principal = proxima<FPrincipal>(splash)
        assertEquals(listOf("Ordens de Coleta / Entrega", "Configurações"), titulos(principal.findViewById(R.id.RVWMenuInicial)))
        // First run: no PARAMETROS yet, so the parameters screen opens.
        assertEquals(FParametros::class.java.name, shadowOf(principal).nextStartedActivity.component!!.className)
    }

    @Test
    fun estruturaRecriadaGuardaAsLinhasQueNaoPassam() {
        // an older ERROS without its key, where two errors share a code: the new table refuses them
        contexto.openOrCreateDatabase("DigiEntregas.db", 0, null).use {
            it.execSQL("CREATE TABLE ERROS (COD_ERRO INTEGER, ERRO TEXT)")
            it.execSQL("INSERT INTO ERROS VALUES (1, 'a'), (1, 'b')")
        }
        app.iniciaAplicacao(contexto)
        assertEquals(2, conta("SELECT COUNT(*) FROM ERROS"))
    }

    @Test
    fun permissaoNegadaListaEFechaOApp() {
        val splash = Robolectric.buildActivity(FSplash::class.java).setup().get()
        // With a permission denied, the splash lists the missing ones and stays open at first.
        respondePermissoes(splash, false)
        val aviso = splash.findViewById<TextView>(R.id.lblpermissoes)
        assertEquals(View.VISIBLE, aviso.visibility)
        assertTrue(aviso.text.contains("Localização") && aviso.text.contains("Comandos Extra de Localização"))
        assertTrue(!splash.isFinishing)
        // idleFor moves the paused main looper's clock forward and runs what was posted within
        // that time, so the delayed finish happens without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(splash.isFinishing)
        assertEquals(null, iniciada(splash))
    }

    @Test
    fun configuracoesAbreMenusEFerramentasDeSuporte() {
        concedePermissoes()
        configura()
        val principal = Robolectric.buildActivity(FPrincipal::class.java).setup().get()
        val menu = principal.findViewById<RecyclerView>(R.id.RVWMenuInicial)
        titulos(menu)
        // Entry 1 is Configurações, following the order of titles checked in the splash test.
        menu.getChildAt(1).let { toca(menu, it) }
        val menus = proxima<FMenus>(principal)
        val lista = menus.findViewById<RecyclerView>(R.id.RVWmenusSecundarios)
        assertEquals(listOf("Parâmetros de Configuração", "Ferramentas de Suporte", "Verificar Atualização", "Sobre a Aplicação"), titulos(lista))
        // Tapping Ferramentas de Suporte replaces the list's contents in place with 8 support
        // entries. Back then restores the first level instead of closing FMenus.
        toca(lista, lista.getChildAt(1))
        assertEquals("Registros Pendentes de Envio", titulos(lista).first())
        assertEquals(8, lista.adapter!!.itemCount)
        menus.onBackPressedDispatcher.onBackPressed()
        assertEquals("Parâmetros de Configuração", titulos(lista).first())
    }
}
