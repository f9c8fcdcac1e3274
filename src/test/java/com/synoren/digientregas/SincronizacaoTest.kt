/*
 * Checks the sync cycle end to end: `servidor` is loaded with orders, SQL tasks, a newer version
 * and an APK, and after `sincroniza` the tests inspect the local tables, the files in cache, the
 * notifications and what `servidor` received. The first test runs three syncs in a row. The second
 * reacts to the server's state changes, and the third only sends the answers that the second one
 * queued, so their order matters. The other tests cover a cleanup task, a server that cannot be
 * reached, and a refused post holding back the queue.
 */
package com.synoren.digientregas

import android.app.NotificationManager
import android.content.Context
import com.synoren.digientregas.estrutura.Tabelas
import android.location.Location
import com.synoren.digientregas.funcoes.getLocationListener
import com.synoren.digientregas.funcoes.pegaParametroInt
import com.synoren.digientregas.funcoes.pegaParametroStr
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.Base64

class SincronizacaoTest : Base() {

    @Test
    fun sincronizaOrdensTarefasParametrosEVersao() {
        dadosExemplo()
        // Adds a third order, 503, to the two that `dadosExemplo` provides, so three new orders
        // arrive.
        servidor.adicionaOrdem(JSONObject("""{"cod_ordem":503,"motorista":7,"estado":0,"data_emissao":"2026-12-15","cli_codigo_origem":20,"cli_codigo_destino":10,"dig_datahora":"2026-12-15 10:00:00"}"""))
        // Task type 0 carries an SQL statement, Base64-encoded, which the app runs locally; its
        // effect is checked through `razaoEmpresa`.
        servidor.tarefas.add(JSONObject().put("sequencial", 1).put("tipo_tarefa", 0)
            .put("tarefa", Base64.getEncoder().encodeToString("UPDATE PARAMETROS SET RAZAO_EMPRESA = 'Tarefa'".toByteArray())))
        // A version above the app's own 1.0.00.0046 makes the sync download the APK.
        servidor.versao = "1.0.00.0047"
        servidor.apk = "APK-BYTES".toByteArray()
        configura()
        // the GPS reports a position to the app's listener
        getLocationListener().onLocationChanged(Location("gps").apply { latitude = -30.0; longitude = -51.0 })

        // the driver's position is sent only in working hours: the clock is set to midday
        val fuso = TimeZone.getDefault()
        // The offset is chosen so that local time is about midday whatever the real UTC hour. For
        // example, at 15h UTC the offset is 12 − 15 = −3 and local time is 12h. The values stay
        // between +12 and −11, inside ZoneOffset's ±18 limit.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        // The default time zone is global to the JVM, so it is restored in `finally` even if the
        // sync throws.
        try { sincroniza() } finally { TimeZone.setDefault(fuso) }

        val ordens = app.banco.listarOrdens("", "ORDENS.COD_ORDEM")
        // The list is ordered by COD_ORDEM, so the order of both lists is deterministic.
        assertEquals(listOf(501, 502, 503), ordens.map { it.codOrdem })
        assertEquals(listOf(1, 101, 1), ordens.map { it.estado })
        assertEquals("Padaria Central", ordens[0].colRazao)
        assertEquals("Mercado Sul", ordens[0].destRazao)
        assertEquals(2, conta("SELECT COUNT(*) FROM CLIENTES"))
        val imagem = app.banco.getImagensOrdem(501)
        assertTrue(File(imagem.arquivo).length() > 0)
        // The state each order took locally was also sent back to `servidor`.
        assertEquals(1, servidor.estado(501)); assertEquals(101, servidor.estado(502))
        // Nothing may stay unsent after a sync in which every post was accepted.
        assertEquals(0, conta("SELECT COUNT(*) FROM ENVIOS_PENDENTES WHERE ENVIADO = 0"))
        // the device registered itself with the company's CNPJ
        assertTrue(servidor.recebido("RegistrarApp").single().startsWith("DigiEntregas.apk/${app.aplicationID}/1.0.00.0046/"))
        assertTrue(servidor.recebido("RegistrarApp").single().contains("/11222333000144"))
        // SQL task run and answered
        assertEquals("Tarefa", app.banco.getParametros(1).razaoEmpresa)
        assertTrue(servidor.resultadosTarefas.single().has("datahora_captura"))
        // parameters, drivers and branches
        assertEquals(7, app.banco.pegaParametroInt("user", "MOTORISTA.CODIGO"))
        assertEquals("S", app.banco.pegaParametroStr("app", "FINANCEIRO.CALCULAR VALORES"))
        assertEquals(3, app.banco.listarMotoristas().size)
        assertNotNull(app.banco.getFiliais(1).flLogo)
        // the newer version is downloaded into the cache
        assertEquals("APK-BYTES", File(contexto.cacheDir, "digientregas_1.0.00.0047.apk").readText())
        val cache = JSONObject(File(contexto.cacheDir, "atualizacao.json").readText())
        assertEquals("1.0.00.0047", cache.getString("versao"))
        // the address is the file the listing names, in the listing's folder
        assertEquals("http://apps.example/apk/digentregas/digientregas_1.0.00.0047.apk", cache.getString("url"))
        // one notification per new order
        val notificacoes = shadowOf(contexto.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // One notification for each of the three orders that were new in this sync.
        assertEquals(3, notificacoes.size)
        assertTrue(servidor.recebido("InformaLocalizacao").isNotEmpty())

        // the server changes states: 6 returned, 7 cancelled, 110 delivered; and no longer offers a version
        servidor.versao = ""
        servidor.ordens[501]!!.put("estado", 6)
        servidor.ordens[503]!!.put("estado", 7)
        servidor.ordens[502]!!.put("estado", 110)
        sincroniza()
        // 502 (delivered) and 503 (cancelled) leave the local list; 501 (returned) stays with its
        // new state.
        assertEquals(listOf(501), app.banco.listarOrdens().map { it.codOrdem })
        assertEquals(6, app.banco.getOrdens(501).estado)
        // When the server stops offering a version, the cached update record is deleted.
        assertTrue(!File(contexto.cacheDir, "atualizacao.json").exists())
        // the answers (PUT 8 and 9) were queued, and go at the next sync
        sincroniza()
        // The replies queued in the previous sync reach `servidor` only in this third sync.
        assertEquals(8, servidor.estado(501))
        assertEquals(9, servidor.estado(503))
    }

    @Test
    fun tarefaDeLimpezaApagaOsDados() {
        dadosExemplo()
        configura()
        sincroniza()
        assertEquals(2, conta("SELECT COUNT(*) FROM ORDENS"))
        // Task type 1 clears the orders, the clients and the pending sends, and is still answered
        // with a capture timestamp.
        servidor.tarefas.add(JSONObject().put("sequencial", 2).put("tipo_tarefa", 1))
        sincroniza()
        assertEquals(0, conta("SELECT COUNT(*) FROM ORDENS"))
        assertEquals(0, conta("SELECT COUNT(*) FROM CLIENTES"))
        assertEquals(0, conta("SELECT COUNT(*) FROM ENVIOS_PENDENTES"))
        assertTrue(servidor.resultadosTarefas.single().has("datahora_captura"))
    }

    @Test
    fun servidorInacessivelNaoMudaOBanco() {
        dadosExemplo()
        // With port 1 no request succeeds, so neither the orders nor the manual parameters may
        // change.
        configura(porta = 1)
        sincroniza()
        assertEquals(0, conta("SELECT COUNT(*) FROM ${Tabelas.nome(Tabelas.TABELA_ORDENS)}"))
        assertEquals(0, conta("SELECT COUNT(*) FROM PARAMETROSMANUAIS"))
    }

    @Test
    fun envioRecusadoFicaPendenteEOsSeguintesEsperam() {
        dadosExemplo()
        // Every OrdensEntrega post is refused by `servidor`.
        servidor.recusar.add("OrdensEntrega")
        configura()
        sincroniza()
        // Ordered by DATAHORA, so the first entry is the oldest post, the one that was tried and
        // refused.
        val pendentes = app.banco.listarEnviosPendentes("ENVIADO = 0", "DATAHORA")
        assertTrue(pendentes.size >= 2)
        assertTrue(pendentes[0].erro.contains("Recusado"))
        // Later entries are not attempted while an earlier one is pending, so they have no error
        // text.
        assertEquals("", pendentes[1].erro)
        // Order 501 keeps its starting state on `servidor` because its update was never accepted.
        assertEquals(0, servidor.estado(501))
    }
}
