/*
 * Drives the settings screens through their views and checks what reaches the database, the server
 * object and the started intents. It covers first-run parameters, remote configuration and its
 * cancellation, update checks and install prompts, the discontinued-version notice and the about
 * screen. Each test calls the Base helpers in the order its screen needs them. Where one screen
 * hands a result to another, devolve passes it back, and the test then checks the caller's next
 * started intent or its views.
 */
package com.synoren.digientregas

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synoren.digientregas.configuracaoremota.FConfiguracaoRemota
import com.synoren.digientregas.configuracaoremota.RegistraAppMovel
import com.synoren.digientregas.funcoes.pegaParametroBool
import com.synoren.digientregas.servico.ServicoParalelo
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

class ConfiguracoesTest : Base() {

    private fun texto(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** FSplash → FPrincipal, which opens FParametros on a first run. */
    private fun primeiroUso(): Pair<FPrincipal, FParametros> {
        concedePermissoes()
        val splash = Robolectric.buildActivity(FSplash::class.java).setup().get()
        espera()
        val principal = proxima<FPrincipal>(splash)
        return principal to proxima(principal)
    }

    @Test
    fun parametrosDoPrimeiroUsoIniciamOServico() {
        dadosExemplo()
        // a first screen that fetched the companies and was cancelled: the next one still asks for one
        val (_, cancelada) = primeiroUso()
        cancelada.findViewById<EditText>(R.id.parametrosEnderecoexterno).setText("127.0.0.1")
        cancelada.findViewById<EditText>(R.id.parametrosPortacomunicacao).setText(servidor.porta.toString())
        cancelada.findViewById<View>(R.id.parametrosbtnAtuEmp).performClick()
        aguarda { cancelada.findViewById<Spinner>(R.id.parametrosSpempresa).adapter?.count == 2 }
        cancelada.findViewById<View>(R.id.Parametros_btnCancelar).performClick()
        val (principal, tela) = primeiroUso()
        // The first line may hold either an IP address or the failure text, and both are accepted.
        // The identification line must match exactly.
        assertTrue(texto(tela, R.id.parmeuip).matches(Regex("(Endereço IP: [0-9.]+|Não foi possível capturar o Endereço IP)\\nIdentificação: 0123-4567-89ab")))
        val salvar = tela.findViewById<View>(R.id.Parametros_btnsalvar)
        // The checks come in a fixed order: saving without a company, then fetching without an
        // address, then fetching with an address but an empty port. Each dialog is closed with OK
        // before the next click.
        salvar.performClick()
        assertTrue(textoDialogo().contains("Necessário Informar Empresa Usuária"))
        escolhe("OK")
        val buscar = tela.findViewById<View>(R.id.parametrosbtnAtuEmp)
        buscar.performClick()
        assertTrue(textoDialogo().contains("Necessário informar endereço do servidor"))
        escolhe("OK")
        tela.findViewById<EditText>(R.id.parametrosEnderecoexterno).setText("127.0.0.1")
        tela.findViewById<EditText>(R.id.parametrosPortacomunicacao).setText("")
        buscar.performClick()
        assertTrue(textoDialogo().contains("Necessário informar Porta de Comunicação"))
        escolhe("OK")
        tela.findViewById<EditText>(R.id.parametrosPortacomunicacao).setText(servidor.porta.toString())
        // the company list comes from the server's BancosAtivos
        buscar.performClick()
        val empresa = tela.findViewById<Spinner>(R.id.parametrosSpempresa)
        aguarda { empresa.adapter?.count == 2 }
        // Position 0 is not a company, so index 1 is the first real entry and is the one selected.
        assertEquals("Transportes Exemplo", empresa.adapter.getItem(1))
        empresa.setSelection(1)
        // the first positions of the lists can be chosen: 30 seconds and 512 x 384
        val intervalo = tela.findViewById<Spinner>(R.id.parametrosTempoverificacao)
        val imagem = tela.findViewById<Spinner>(R.id.parametrosTamanhoImagens)
        // Android's Spinner tells its listener only about a change of position. Moving the image
        // list to 2 and back makes the choice of 0 reach the screen, and espera lets each
        // selection run before the next.
        imagem.setSelection(2); espera()
        intervalo.setSelection(0); imagem.setSelection(0)
        tela.findViewById<Spinner>(R.id.parametrosAtuTela).setSelection(0)
        espera()
        salvar.performClick()

        // The parameters are read back from row 1. For example, 30000L is the first interval
        // position, 30 seconds, in milliseconds, and resolution index 0 is the first size in the
        // list.
        val par = app.banco.getParametros(1)
        assertEquals("127.0.0.1", par.endereco)
        assertEquals(servidor.porta, par.porta)
        assertEquals(30000L, par.intervalo)
        assertEquals(0, par.resolucaoImagem)
        assertEquals("11222333000144", par.cnpjEmpresa)
        assertTrue(app.banco.pegaParametroBool("local", "ATUALIZA TELA AUTOMATICAMENTE"))
        // Once FParametros's result is handed back, the service FPrincipal asked to start is
        // ServicoParalelo. nextStartedService reads that request from the shadow.
        devolve(principal, tela)
        assertEquals(ServicoParalelo::class.java.name, shadowOf(principal).nextStartedService.component!!.className)
    }

    /**
     * Reuses the first-run path, then opens the remote-configuration screen from the options menu
     * of FParametros. The pair lets the test hand the remote screen's result back.
     */
    private fun abreRemota(): Pair<FParametros, FConfiguracaoRemota> {
        val (_, tela) = primeiroUso()
        shadowOf(tela).clickMenuItem(R.id.menuconfremotasys)
        return tela to proxima(tela)
    }

    @Test
    fun configuracaoRemotaPreencheParametros() {
        configura()
        // Emptying PARAMETROS makes the next start a first run, so primeiroUso reaches
        // FParametros.
        app.banco.executaSQL("DELETE FROM PARAMETROS")
        val configuracao = JSONArray()
        // Each field is sent as an object with "campo" and "valor"; the port goes as text, like
        // the other values.
        for ((campo, valor) in listOf("cnpj" to "99888777000166", "razao" to "Logística Remota", "endereco_interno" to "127.0.0.1", "porta" to "${servidor.porta}"))
            configuracao.put(JSONObject().put("campo", campo).put("valor", valor))
        // a device the operator configured twice before this one: this is device 2, with configuration 3
        repeat(2) { servidor.configura("aparelho-anterior", JSONArray()) }
        servidor.configura(app.aplicationID, configuracao)
        val (tela, remota) = abreRemota()
        // The remote screen finishes itself after applying the configuration. devolve then gives
        // its result to FParametros, which fills in the address, port and company asserted below.
        aguarda { remota.isFinishing }
        devolve(tela, remota)
        assertEquals("127.0.0.1", tela.findViewById<EditText>(R.id.parametrosEnderecoexterno).text.toString())
        assertEquals("${servidor.porta}", tela.findViewById<EditText>(R.id.parametrosPortacomunicacao).text.toString())
        assertEquals("Logística Remota", tela.findViewById<Spinner>(R.id.parametrosSpempresa).selectedItem)
        assertEquals(listOf("2/3"), servidor.confirmacoes)
        // RegistrarApp must have been posted exactly once, with the device id under "id".
        assertEquals(app.aplicationID, JSONObject(servidor.recebido("RegistrarApp").single()).getString("id"))
    }

    @Test
    fun cancelarConfiguracaoRemotaParaDePerguntar() {
        configura()
        // Built directly after configura, so FParametros opens with saved parameters and a company
        // already chosen, unlike the first-run path.
        val tela = Robolectric.buildActivity(FParametros::class.java).setup().get()
        shadowOf(tela).clickMenuItem(R.id.menuconfremotasys)
        val remota = proxima<FConfiguracaoRemota>(tela)
        // The remote screen asks PegarInfoApp repeatedly; the test waits for the first such
        // request.
        aguarda { servidor.recebido("PegarInfoApp").isNotEmpty() }
        // the company already chosen goes as the CNPJ field's value
        val cnpj = JSONObject(servidor.recebido("RegistrarApp").single()).getJSONArray("parametros").getJSONObject(3)
        assertEquals("TEXT", cnpj.getString("tipo"))
        assertEquals("11222333000144", cnpj.getString("valor"))
        remota.findViewById<View>(R.id.btnCancelar).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(remota).resultCode)
        // This count is the baseline for the check after cancelling.
        val perguntas = servidor.recebido("PegarInfoApp").size
        // the polling thread ends by itself, having asked at most once more
        aguarda { Thread.getAllStackTraces().keys.none { t -> t.stackTrace.any { it.className.startsWith(RegistraAppMovel::class.java.name) } } }
        // One request may already be under way when cancel is pressed, so one extra is allowed.
        assertTrue(servidor.recebido("PegarInfoApp").size <= perguntas + 1)
    }

    /**
     * Shared by the update tests, which set the server's versao and apk first, because the check
     * starts from this tap on the FMenus entry.
     */
    private fun verificarAtualizacao(): FMenus {
        concedePermissoes()
        configura()
        val menus = abreMenus()
        tocaMenu(menus.findViewById(R.id.RVWmenusSecundarios), "Verificar Atualização")
        return menus
    }

    @Test
    fun verificarAtualizacaoBaixaEInstala() {
        // 1.0.00.0047 is newer than the installed 1.0.00.0046 that FSobre shows, so an update is
        // offered. The APK bytes are a marker string that is checked after the download.
        servidor.versao = "1.0.00.0047"
        servidor.apk = "APK-NOVO".toByteArray()
        val menus = verificarAtualizacao()
        aguarda { textoDialogo().contains("Nova versão encontrada") }
        escolhe("Sim")
        var instalar: Intent? = null
        // The install intent appears only after the download, so the test polls for it. Each
        // nextStartedActivity call takes one intent off the queue, so the first non-null one is
        // kept in instalar.
        aguarda { instalar = shadowOf(menus).nextStartedActivity; instalar != null }
        assertEquals(Intent.ACTION_VIEW, instalar!!.action)
        // Reading the data URI through the content resolver and getting "APK-NOVO" back shows that
        // the installer is given the downloaded file.
        assertEquals("APK-NOVO", contexto.contentResolver.openInputStream(instalar!!.data!!)!!.readBytes().decodeToString())
        assertTrue(instalar!!.data!!.path!!.endsWith("digientregas_1.0.00.0047.apk"))
    }

    @Test
    fun verificarAtualizacaoSemVersaoNovaAvisa() {
        // Equal to the installed version, so the check ends with the no-update notice.
        servidor.versao = "1.0.00.0046"
        verificarAtualizacao()
        aguarda { textoDialogo().contains("Não existe atualização disponível") }
    }

    @Test
    fun atualizacaoBaixadaEOferecidaAoIniciar() {
        dadosExemplo()
        servidor.versao = "1.0.00.0047"
        servidor.apk = "APK-NOVO".toByteArray()
        configura()
        // an update file left partly written: the main screen still starts, and the sync writes it anew
        File(contexto.cacheDir, "atualizacao.json").writeText("{\"versao\":\"1.0.0")
        concedePermissoes()
        // This FPrincipal is built only to show that it still starts ServicoParalelo while the
        // broken update file is present.
        assertEquals(ServicoParalelo::class.java.name, shadowOf(Robolectric.buildActivity(FPrincipal::class.java).setup().get()).nextStartedService.component!!.className)
        sincroniza()
        // An APK of an older version is left in the cache. The FPrincipal started after the sync
        // deletes it while offering the new one.
        val antigo = File(contexto.cacheDir, "digientregas_1.0.00.0040.apk").apply { writeText("velho") }
        val principal = Robolectric.buildActivity(FPrincipal::class.java).setup().get()
        assertTrue(texto(principal, R.id.principaNovaversao).contains("(1.0.00.0047)"))
        assertTrue(!antigo.exists())
        assertTrue(textoDialogo().contains("Versão 1.0.00.0047 disponível para Instalação"))
        escolhe("Sim")
        val instalar = shadowOf(principal).nextStartedActivity
        // The install intent carries the APK MIME type, and its data reads back as the downloaded
        // bytes.
        assertEquals("application/vnd.android.package-archive", instalar.type)
        assertEquals("APK-NOVO", contexto.contentResolver.openInputStream(instalar.data!!)!!.readBytes().decodeToString())
    }

    @Test
    fun versaoDescontinuadaAbreAvisoComOApkBaixado() {
        dadosExemplo()
        servidor.versao = "1.0.00.0047"
        servidor.apk = "APK-NOVO".toByteArray()
        // A server task of type 0 whose "tarefa" is SQL text in Base64. Through the sync, it sets
        // VERSAO_DISPONIVEL to the offered version.
        servidor.tarefas.add(JSONObject().put("sequencial", 9).put("tipo_tarefa", 0)
            .put("tarefa", Base64.getEncoder().encodeToString("UPDATE PARAMETROS SET VERSAO_DISPONIVEL = '1.0.00.0047'".toByteArray())))
        configura()
        sincroniza()
        concedePermissoes()
        // saving the settings keeps the minimum version the server set
        Robolectric.buildActivity(FParametros::class.java).setup().get().findViewById<View>(R.id.Parametros_btnsalvar).performClick()
        val splash = Robolectric.buildActivity(FSplash::class.java).setup().get()
        espera()
        // With that version set, the splash opens FVersaoDeprecada in place of FPrincipal.
        val aviso = proxima<FVersaoDeprecada>(splash)
        assertTrue(texto(aviso, R.id.textView116).startsWith("Atenção, João Motorista"))
        val botao = aviso.findViewById<View>(R.id.botaoAtualizar)
        // The button is visible while the downloaded APK and its update file are present, and its
        // click starts the installer for that file.
        assertEquals(View.VISIBLE, botao.visibility)
        botao.performClick()
        val instalar = shadowOf(aviso).nextStartedActivity
        assertTrue(instalar.data!!.path!!.endsWith("digientregas_1.0.00.0047.apk"))
        // with the update file partly written, the notice still opens with its link, and no button
        File(contexto.cacheDir, "atualizacao.json").writeText("{\"versao\":\"1.0.0")
        // A second notice is built directly over the broken update file. No version can be read,
        // so the button is hidden and only the link text is shown.
        val outro = Robolectric.buildActivity(FVersaoDeprecada::class.java).setup().get()
        assertEquals("http://sistemas.empresa.example/apk/digentregas/", texto(outro, R.id.linkwebsite))
        assertEquals(View.GONE, outro.findViewById<View>(R.id.botaoAtualizar).visibility)
    }

    @Test
    fun sobreMostraVersaoECincoToquesAbremNotas() {
        concedePermissoes()
        configura()
        val menus = abreMenus()
        tocaMenu(menus.findViewById(R.id.RVWmenusSecundarios), "Sobre a Aplicação")
        val sobre = proxima<FSobre>(menus)
        val versao = sobre.findViewById<View>(R.id.sobreVersao)
        // The about screen shows 1.0.00.0046, the installed version that the update tests compare
        // against.
        assertEquals("Versão 1.0.00.0046", (versao as TextView).text.toString())
        // The first four taps start nothing; only the fifth opens the release notes, whose list
        // must hold more than 20 entries.
        repeat(4) { versao.performClick() }
        assertEquals(null, shadowOf(sobre).nextStartedActivity)
        versao.performClick()
        val notas = proxima<FNotasVersao>(sobre)
        val lista = notas.findViewById<RecyclerView>(R.id.notasversaolista)
        assertTrue(lista.adapter!!.itemCount > 20)
    }
}
