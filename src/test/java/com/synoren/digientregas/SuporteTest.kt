package com.synoren.digientregas

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.icegreen.greenmail.configuration.GreenMailConfiguration
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import com.synoren.digientregas.classesmemoria.TipoErro
import com.synoren.digientregas.funcoes.adicionaEnvioPendente
import com.synoren.digientregas.funcoes.gravaErro
import com.synoren.digientregas.funcoes.logAtividades
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.servico.ServicoParalelo
import jakarta.mail.Multipart
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipInputStream

class SuporteTest : Base() {

    /**
     * Null in tests that never start the mail server, which lets `paraEmail` skip the stop.
     */
    private var smtp: GreenMail? = null

    /**
     * The SMTP stand-in at empresa.example:587, a submission port without SSL, as the report asks
     * (ssl false); it offers no STARTTLS and checks no password.
     */
    private fun servidorEmail(): GreenMail {
        // The app's settings send mail to port 587 on this host, so it must listen there.
        // `start()` runs before the tool is tapped.
        smtp = GreenMail(ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication())
            .also { it.start() }
        return smtp!!
    }

    @After
    fun paraEmail() {
        // Stopping after each test frees port 587 for the next one.
        smtp?.stop()
    }

    private fun suporte(): Pair<FMenus, RecyclerView> {
        concedePermissoes()
        configura()
        val menus = abreMenus()
        val lista = menus.findViewById<RecyclerView>(R.id.RVWmenusSecundarios)
        tocaMenu(lista, "Ferramentas de Suporte")
        return menus to lista
    }

    /**
     * The screen starts a chooser whose EXTRA_INTENT holds the real share intent; the file's URI
     * is its EXTRA_STREAM.
     */
    private fun compartilhado(menus: FMenus): File {
        val escolha = shadowOf(menus).nextStartedActivity
        val uri = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val copia = File(contexto.cacheDir, "lido")
        // The URI is read through the content resolver, the same way a receiving app would read
        // it, rather than by opening its path.
        contexto.contentResolver.openInputStream(uri)!!.use { e -> copia.outputStream().use { e.copyTo(it) } }
        // The copy is renamed to the last segment of the URI path, so its name and extension are
        // those of the shared file. Example: `.../DigiEntregas.zip` becomes
        // `cache/DigiEntregas.zip`.
        return File(uri.path!!).let { nome -> File(copia.parentFile, nome.name).also { copia.renameTo(it) } }
    }

    /** The one file inside the zip the screen shared, taken out into a folder of its own. */
    private fun descompactado(menus: FMenus): File {
        val zip = compartilhado(menus)
        assertEquals("zip", zip.extension)
        return ZipInputStream(zip.inputStream()).use { entradas ->
            val arquivo = File(contexto.cacheDir, "zip/" + entradas.nextEntry!!.name)
            arquivo.parentFile!!.mkdirs()
            arquivo.outputStream().use { entradas.copyTo(it) }
            arquivo
        }
    }

    @Test
    fun registrosPendentesMarcaEExclui() {
        // The app must be started before pending sends can be written, and `suporte` comes only
        // afterwards.
        app.iniciaAplicacao(contexto)
        adicionaEnvioPendente("CancelaColeta", 0, "{\"codordem\":1}")
        adicionaEnvioPendente("AlteraMotorista", 0, "{\"codordem\":2}")
        val (menus, lista) = suporte()
        tocaMenu(lista, "Registros Pendentes de Envio")
        val tela = proxima<FPendentesEnvio>(menus)
        val pendentes = tela.findViewById<RecyclerView>(R.id.RVWpendentesenvio)
        assertEquals(2, pendentes.adapter!!.itemCount)
        // A long press on the first row opens the action dialog. Rows come in the order they were
        // added, so row 0 is CancelaColeta.
        pressiona(pendentes, 0)
        escolhe("Marcar como Enviado")
        escolhe("Sim")
        // Marked rows stay in the table with ENVIADO = 1 but leave the list.
        assertEquals(1, conta("SELECT ENVIADO FROM ENVIOS_PENDENTES WHERE URL = 'CancelaColeta'"))
        assertEquals(1, pendentes.adapter!!.itemCount)
        pressiona(pendentes, 0)
        escolhe("Excluir Registro")
        // Deleting removes the row itself; no confirmation is asked.
        assertEquals(0, conta("SELECT COUNT(*) FROM ENVIOS_PENDENTES WHERE URL = 'AlteraMotorista'"))
        assertEquals(0, pendentes.adapter!!.itemCount)
    }

    @Test
    fun exportaArquivoDeDadosComoDbOuTxt() {
        val (menus, lista) = suporte()
        tocaMenu(lista, "Exportar Arquivo Dados")
        val banco = descompactado(menus)
        assertEquals("DigiEntregas.db", banco.name)
        assertTrue(banco.readBytes().decodeToString(0, 15) == "SQLite format 3")
        // the copy holds what was written last (PARAMETROS row 1, from the settings)
        SQLiteDatabase.openDatabase(banco.path, null, SQLiteDatabase.OPEN_READONLY).use { copia ->
            copia.rawQuery("SELECT ENDERECO FROM PARAMETROS", null).use { assertTrue(it.moveToFirst() && it.getString(0) == "127.0.0.1") }
        }
        tocaMenu(lista, "Exportar Arquivo Dados (Txt)")
        val texto = descompactado(menus)
        assertEquals("DigiEntregas.txt", texto.name)
        // The txt export is the same SQLite file under a .txt name.
        assertTrue(texto.readBytes().decodeToString(0, 15) == "SQLite format 3")
    }

    private fun anexos(mensagem: jakarta.mail.internet.MimeMessage): List<String> {
        // Text parts have no file name, so `mapNotNull` keeps only the attachments, in order.
        val partes = mensagem.content as Multipart
        return (0 until partes.count).mapNotNull { partes.getBodyPart(it).fileName }
    }

    @Test
    fun relatorioDeErrosPorEmailComBanco() {
        val email = servidorEmail()
        val (menus, lista) = suporte()
        tocaMenu(lista, "Exportar relatório de erros")
        aguarda { textoDialogo().contains("Relatório de erros enviado com sucesso") }
        val mensagem = email.receivedMessages.single()
        assertEquals("Relatórios de Erros", mensagem.subject)
        assertEquals("sistemas@empresa.example", mensagem.allRecipients.single().toString())
        // Database first, then logs, which is why part 1 below is logs.zip.
        assertEquals(listOf("DigiEntregas.db", "logs.zip"), anexos(mensagem))
        val zip = (mensagem.content as Multipart).getBodyPart(1).inputStream
        val nomes = ZipInputStream(zip).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertTrue(nomes.contains("inicializacao.txt"))
        // The progress frame is hidden again once the send has finished.
        assertEquals(View.GONE, menus.findViewById<View>(R.id.fmenusframelayou).visibility)
    }

    @Test
    fun relatorioSemServidorDeEmailAvisaAFalha() {
        // No mail server is started, so the send fails and the dialog reports it.
        val (_, lista) = suporte()
        tocaMenu(lista, "Exportar relatório de erros")
        aguarda { textoDialogo().contains("Não foi possível o envio do relatório de erros") }
    }

    @Test
    fun logAndroidVaiSemOBancoPeloMenuEPelaTarefaDoServidor() {
        val email = servidorEmail()
        val (_, lista) = suporte()
        tocaMenu(lista, "Enviar Log Android")
        aguarda { email.receivedMessages.size == 1 }
        // The log tool attaches only logs.zip, without the database.
        assertEquals(listOf("logs.zip"), anexos(email.receivedMessages[0]))
        // the server's task type 3
        servidor.tarefas.add(JSONObject().put("sequencial", 3).put("tipo_tarefa", 3))
        sincroniza()
        aguarda { email.receivedMessages.size == 2 }
        assertEquals(listOf("logs.zip"), anexos(email.receivedMessages[1]))
        assertTrue(servidor.resultadosTarefas.single().has("datahora_captura"))
    }

    @Test
    fun logDeAtividadesMostraCompartilhaEApaga() {
        app.iniciaAplicacao(contexto)
        logAtividades("Sincronização concluída")
        val (menus, lista) = suporte()
        tocaMenu(lista, "Visualizar Log de Atividades")
        val tela = proxima<FArquivosLog>(menus)
        val arquivos = tela.findViewById<RecyclerView>(R.id.RVWArquivosLog)
        assertEquals(1, arquivos.adapter!!.itemCount)
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // `getChildAt(0)` would be null.
        arquivos.measure(0, 0); arquivos.layout(0, 0, 1000, 3000)
        toca(arquivos, arquivos.getChildAt(0))
        val memo = proxima<FMemos>(tela)
        // Tapping a file opens FMemos with the file's text in the `texto` extra.
        assertTrue(memo.intent.getStringExtra("texto")!!.contains("Sincronização concluída"))
        pressiona(arquivos, 0)
        escolhe("Compartilhar Arquivo de Log")
        val zip = shadowOf(tela).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(zip.path!!.endsWith(".zip") && zip.path!!.contains("LogAtividades_"))
        pressiona(arquivos, 0)
        escolhe("Excluir Arquivo de Log")
        escolhe("Sim")
        assertEquals(0, arquivos.adapter!!.itemCount)
        // Deleting from the screen also removes the file from `filesDir/log`.
        assertEquals(0, File(contexto.filesDir, "log").listFiles()!!.count { it.name.startsWith("20") })
    }

    @Test
    fun logDeErrosDoMaisNovoComIconePorTipo() {
        app.iniciaAplicacao(contexto)
        gravaErro(TipoErro.ALERTA, "aviso antigo", "FTeste", "alerta")
        // The pause gives the two errors different timestamps, so the newest-first order is fixed.
        Thread.sleep(5)
        gravaErro(TipoErro.ERRO, IllegalStateException("falha nova"), "FTeste", "erro")
        val (menus, lista) = suporte()
        tocaMenu(lista, "Log de Erros")
        val tela = proxima<FErros>(menus)
        val erros = tela.findViewById<RecyclerView>(R.id.RVWListagemErros)
        erros.measure(0, 0); erros.layout(0, 0, 1000, 3000)
        val primeira = erros.getChildAt(0)
        assertEquals("erro", (primeira.findViewById<android.widget.TextView>(R.id.layouterrofuncao)).text.toString())
        // The newer ERRO row comes first with the red icon; the older ALERTA row follows with the
        // yellow one.
        assertEquals(R.drawable.alertavermelho80, shadowOf(primeira.findViewById<ImageView>(R.id.layouterrosImagem).drawable).createdFromResId)
        assertEquals(R.drawable.alertaamarelo80, shadowOf(erros.getChildAt(1).findViewById<ImageView>(R.id.layouterrosImagem).drawable).createdFromResId)
        toca(erros, primeira)
        // Tapping a row shows its error detail.
        assertEquals(View.VISIBLE, primeira.findViewById<View>(R.id.layouterroerro).visibility)
    }

    @Test
    fun limpaCacheDepoisDePerguntar() {
        val (_, lista) = suporte()
        // The file is written after `suporte`, so only the cleanup can remove it.
        File(contexto.cacheDir, "sobra.tmp").writeText("x")
        tocaMenu(lista, "Limpar cache da aplicação")
        escolhe("Sim")
        // After confirming, the cache folder is left empty.
        assertEquals(0, contexto.cacheDir.listFiles()!!.size)
    }

    @Test
    fun reiniciaServicoSoDuranteSincronizacao() {
        val (_, lista) = suporte()
        // The restart entry only appears while `emAtualizacao` is true.
        assertTrue("Reiniciar Serviço Paralelo" !in titulos(lista))
        variaveis.emAtualizacao = true
        // The menus are opened again so the list is rebuilt with the flag set.
        val (menus, lista2) = suporte()
        tocaMenu(lista2, "Reiniciar Serviço Paralelo")
        // The restart stops ServicoParalelo and then starts it again from the menus screen.
        assertEquals(ServicoParalelo::class.java.name, shadowOf(contexto).nextStoppedService.component!!.className)
        assertEquals(ServicoParalelo::class.java.name, shadowOf(menus).nextStartedService.component!!.className)
    }
}
