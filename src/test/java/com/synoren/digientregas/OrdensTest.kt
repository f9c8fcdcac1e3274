/*
 * Exercises the order list and what is reached from a row: expanding and refreshing, automatic
 * refresh on the screen's own thread, adding and deleting packages with their freight, finishing a
 * pickup or a delivery with payer, payment form and photo, and the day's financial entries. Each
 * test starts from the synced sample orders 501 and 502 and opens the list with abreListagem. It
 * then checks the database, the queue of pending sends and, after sincroniza, what the server
 * received. FListagemOrdens.listaOrdens is read through the class as the list's data.
 */
package com.synoren.digientregas

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.synoren.digientregas.data.ImagensOrdem
import com.synoren.digientregas.funcoes.salvaParametroBool
import com.synoren.digientregas.servico.AtualizaTelaOrdens
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class OrdensTest : BaseOrdens() {

    @Test
    fun listaExpandeEAtualiza() {
        abreListagem()
        assertEquals(listOf(501, 502), FListagemOrdens.listaOrdens.map { it.codOrdem })
        assertEquals("Padaria Central", texto(linha(0), R.id.ordens_lblclienteorigem))
        assertEquals("Rua A, 100", texto(linha(0), R.id.ordens_lblenderecocoleta))
        assertEquals("(51) 99999-0000", texto(linha(0), R.id.ordens_lbltelefonecoleta))
        assertEquals("Entrega", texto(linha(1), R.id.ordens_lblnomelocal))
        // the tap expands the row, with the order's first image
        toca(lista, linha(0))
        assertEquals(View.VISIBLE, linha(0).findViewById<View>(R.id.ordens_layoutanalitico).visibility)
        assertEquals(View.VISIBLE, linha(0).findViewById<View>(R.id.ordens_imagemsalva1).visibility)

        // a sync brings a new order, takes a finished one away and marks the one below it delivered
        // (103); pull-to-refresh shows it, in that order's own row
        servidor.adicionaOrdem(JSONObject("""{"cod_ordem":504,"motorista":7,"estado":0,"data_emissao":"2026-12-16","cli_codigo_origem":20,"cli_codigo_destino":10,"dig_datahora":"2026-12-16 10:00:00"}"""))
        servidor.ordens[501]!!.put("estado", 110)
        servidor.ordens[502]!!.put("estado", 103)
        // The sync writes to the database; the refresh listener is called next so the list reloads
        // what it wrote.
        sincroniza()
        val puxar = listagem.findViewById<SwipeRefreshLayout>(R.id.srListaOrdens)
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh as a pull would, without simulating the gesture.
        val ouvinte = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(puxar) as SwipeRefreshLayout.OnRefreshListener
        ouvinte.onRefresh()
        // Compared as a set, since the test does not rely on the order. The row for 502 is then
        // found by its index in listaOrdens.
        assertEquals(setOf(502, 504), FListagemOrdens.listaOrdens.map { it.codOrdem }.toSet())
        val linha502 = linha(FListagemOrdens.listaOrdens.indexOfFirst { it.codOrdem == 502 })
        // createdFromResId tells which drawable resource the ImageView was given.
        assertEquals(R.drawable.entregaconfirmada80, shadowOf(linha502.findViewById<ImageView>(R.id.ordens_imagemestado).drawable).createdFromResId)
    }

    @Test
    fun atualizacaoAutomaticaRetiraOrdemEntregue() {
        // Turned on before the list opens, so the listing screen runs its automatic refresh.
        app.banco.salvaParametroBool("local", "ATUALIZA TELA AUTOMATICAMENTE", true)
        abreListagem()
        // rows are bound again in place, as a recycled row is
        lista.itemAnimator = null
        val icone = { posicao: Int -> shadowOf(linha(posicao).findViewById<ImageView>(R.id.ordens_imagemestado).drawable).createdFromResId }
        // Before the change, row 1, order 502, shows caminhaoentrega80.
        assertEquals(R.drawable.caminhaoentrega80, icone(1))
        // the first order is finished and leaves; the one below it is marked delivered (103), in its own row
        servidor.ordens[501]!!.put("estado", 110)
        servidor.ordens[502]!!.put("estado", 103)
        sincroniza()
        // the screen's own thread compares every 5 s once the user is idle
        aguarda { FListagemOrdens.listaOrdens.size == 1 }
        assertEquals(listOf(502), FListagemOrdens.listaOrdens.map { it.codOrdem })
        assertEquals(R.drawable.entregaconfirmada80, icone(0))
        // a state with no icon of its own shows none
        servidor.ordens[502]!!.put("estado", 1000)
        sincroniza()
        // Waiting on estado shows that the thread also updates an order still listed, not only
        // removals.
        aguarda { FListagemOrdens.listaOrdens[0].estado == 1000 }
        assertEquals(null, linha(0).findViewById<ImageView>(R.id.ordens_imagemestado).drawable)
        // turning the screen makes a new one: the old one's refresh thread ends with it
        val vivos = { Thread.getAllStackTraces().keys.count { it is AtualizaTelaOrdens } }
        val antes = vivos()
        // A second listing is built from the same intent and then recreated. Its first instance's
        // thread ends and the new one's starts, so the total is the first listing's thread plus
        // one.
        val girada = Robolectric.buildActivity(FListagemOrdens::class.java, listagem.intent).setup().recreate()
        aguarda { vivos() == antes + 1 }
        // Both listings are closed with back presses after the check.
        girada.get().onBackPressedDispatcher.onBackPressed()
        listagem.onBackPressedDispatcher.onBackPressed()
    }

    @Test
    fun adicionaPacoteComFrete() {
        abreListagem()
        // A long press on row 0 opens the row's menu of actions.
        pressiona(lista, 0)
        escolhe("Adicionar Pacote")
        val carga = proxima<FPacoteCarga>(listagem)
        fun campo(id: Int, valor: String) = carga.findViewById<EditText>(id).setText(valor)
        // no volumes: refused
        carga.findViewById<View>(R.id.pacotes_btnsalvar).performClick()
        assertTrue(textoDialogo().contains("Necessário Informar Volumes"))
        escolhe("OK")
        campo(R.id.pacote_volumes, "2")
        campo(R.id.pacote_altura, "30")
        campo(R.id.pacote_largura, "40")
        campo(R.id.pacotes_comprimento, "50")
        // These fields read digits with two implied decimals, so 3100 is 31,00 kg.
        campo(R.id.pacote_peso, "3100")
        // the sender (Emitente) has its own price table: 31 kg is past its 30 kg, so 31/30 of 40,00
        assertEquals(1, carga.findViewById<Spinner>(R.id.pacote_sppagador).selectedItemPosition)
        // The field shows the result with two decimals and a comma: 41,333… becomes 41,33.
        assertEquals("41,33", carga.findViewById<EditText>(R.id.pacotes_valorcalculado).text.toString())
        // a typed value under 70% of the smaller table price (36,17) is refused and recalculated
        campo(R.id.pacotes_valorcalculado, "800")
        carga.findViewById<View>(R.id.pacotes_btnsalvar).performClick()
        assertTrue(textoDialogo().contains("Valor Menor que o mínimo permitido"))
        escolhe("OK")
        // The refusal writes nothing, and the field goes back to the calculated value.
        assertEquals(0, app.banco.listarPacotes("COD_ORDEM = 501").size)
        assertEquals("41,33", carga.findViewById<EditText>(R.id.pacotes_valorcalculado).text.toString())
        carga.findViewById<View>(R.id.pacotes_btnsalvar).performClick()
        val salvo = app.banco.listarPacotes("COD_ORDEM = 501").single()
        // valor holds the sender's price of 41,33, and valorDestinatario holds the other side's
        // 36,1667.
        assertEquals(41.33, salvo.valor, 0.001)
        assertEquals(36.1667, salvo.valorDestinatario, 0.001)
        // the calculated value, to the cent the field shows, is not one typed by hand
        assertTrue(!salvo.digitado)
        // Saving also records payer 1 on the order itself.
        assertEquals(1, app.banco.getOrdens(501).pagador)
        // Handing the package screen's result back makes the listing ask about finishing the
        // pickup.
        devolve(listagem, carga)
        assertTrue(textoDialogo().contains("Deseja finalizar esta coleta?"))
    }

    @Test
    fun verEExcluirPacotes() {
        // A package of 15,00 is written straight to the database before the list opens.
        pacote(501, 15.0)
        abreListagem()
        pressiona(lista, 0)
        escolhe("Ver Pacotes Adicionados")
        val pacotes = proxima<FEditaPacotes>(listagem)
        assertEquals("Total: R$ 15,00", pacotes.findViewById<TextView>(R.id.editapacotes_total).text.toString())
        // A long press on package row 0 opens its menu, and the deletion needs a "Sim"
        // confirmation.
        pressiona(pacotes.findViewById(R.id.editapacote_rwpacotes), 0)
        escolhe("Excluir Pacote")
        escolhe("Sim")
        assertEquals(0, app.banco.listarPacotes("COD_ORDEM = 501").size)
        assertEquals("Total: R$ 0,00", pacotes.findViewById<TextView>(R.id.editapacotes_total).text.toString())
        pacotes.findViewById<View>(R.id.editapacote_btnvoltar).performClick()
        // The result sent back carries the listing row, 0, under "posicao".
        assertEquals(0, shadowOf(pacotes).resultIntent.getIntExtra("posicao", -1))
    }

    @Test
    fun finalizaColetaPagaPeloRemetente() {
        pacote(501, 15.0)
        abreListagem()
        val tela = abreFinalizacao(0, "Finalizar Coleta")
        // the server fixed the payer (sender) and the method ("A Vista"), which stays locked
        assertEquals(1, tela.findViewById<Spinner>(R.id.spPagador).selectedItemPosition)
        val forma = tela.findViewById<Spinner>(R.id.spFormaPagamento)
        assertEquals(1, forma.selectedItemPosition)
        assertTrue(!forma.isEnabled)
        tela.findViewById<EditText>(R.id.finalizaobservacao).setText("Entregue no balcão")
        tela.findViewById<View>(R.id.finalizabtnsalvar).performClick()

        val ordem = app.banco.getOrdens(501)
        // Finishing a pickup sets estado 3 and copies the payer and the payment form to the order.
        // The financial entry stores "Vista" for "A Vista".
        assertEquals(3, ordem.estado)
        assertEquals(1, ordem.pagador)
        assertEquals("A Vista", ordem.formaPagamento)
        assertEquals("Vista", app.banco.getFinanceiro(501).formaPagto)
        // Pending sends are listed by DATAHORA, and the confirmation must be the last one queued.
        val fila = app.banco.listarEnviosPendentes("ENVIADO = 0", "DATAHORA").map { it.url }
        // The "true" segment in the document URL belongs to a pickup; the delivery test below sees
        // "false/502".
        assertTrue(fila.containsAll(listOf("PacotesOrdens", "DocumentosOrdens/true/501", "InfoOrdens", "OrdensEntrega/501")))
        assertTrue(fila.last().startsWith("ConfirmaColeta/501/"))
        devolve(listagem, tela)
        // Once the result comes back, the finished 501 is at the end of the list.
        assertEquals(501, FListagemOrdens.listaOrdens.last().codOrdem)

        sincroniza()
        // After the sync the server holds estado 3 and payment situation "E", and each kind of
        // post arrived exactly once.
        assertEquals(3, servidor.estado(501))
        assertEquals("E", servidor.ordens[501]!!.getString("situacao_pagamento"))
        assertEquals(1, servidor.recebido("PacotesOrdens").size)
        assertEquals(1, servidor.recebido("DocumentosOrdens").size)
        assertEquals(1, servidor.recebido("ConfirmaColeta").size)
    }

    @Test
    fun finalizaColetaRecusaSemPagadorOuSemDocumento() {
        // Order 505 sets permite_sem_documento to false, so a document photo is required.
        servidor.adicionaOrdem(JSONObject("""{"cod_ordem":505,"motorista":7,"estado":0,"data_emissao":"2026-12-16","cli_codigo_origem":10,"cli_codigo_destino":20,"dig_datahora":"2026-12-16 11:00:00","permite_sem_documento":false}"""))
        sincroniza()
        pacote(505, 15.0)
        // a stored photo that no longer decodes is not shown, and is not the document
        val truncada = File(contexto.cacheDir, "truncada.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1)) }
        app.banco.gravarImagensOrdem(ImagensOrdem().apply { codOrdem = 505; arquivo = truncada.absolutePath })
        abreListagem()
        val tela = abreFinalizacao(FListagemOrdens.listaOrdens.indexOfFirst { it.codOrdem == 505 }, "Finalizar Coleta")
        val salvar = tela.findViewById<View>(R.id.finalizabtnsalvar)
        salvar.performClick()
        assertTrue(textoDialogo().contains("Necessário Selecionar Pagador"))
        escolhe("OK")
        // Payer 1 and payment position 3 are chosen. espera after each selection lets the
        // spinner's listener run before saving.
        tela.findViewById<Spinner>(R.id.spPagador).setSelection(1); espera()
        tela.findViewById<Spinner>(R.id.spFormaPagamento).setSelection(3); espera()
        salvar.performClick()
        assertTrue(textoDialogo().contains("Necessário Capturar Imagem do Documento"))
        // The refused saves leave the order at estado 1, add no financial entry and keep the
        // screen open.
        assertEquals(1, app.banco.getOrdens(505).estado)
        assertEquals(0, app.banco.listarFinanceiro("ORDEM = 505").size)
        assertTrue(!tela.isFinishing)
    }

    @Test
    fun finalizaEntregaPagaPeloDestinatarioComFotoDaGaleria() {
        // The server's situacao_pagamento and the local PAGADOR 2 set up a delivery paid by the
        // recipient. The fixed pickup time lets the delivery's own time be compared with it.
        servidor.ordens[502]!!.put("situacao_pagamento", "D")
        app.banco.executaSQL("UPDATE ORDENS SET PAGADOR = 2, DATAHORA_COLETA = '2026-12-15 09:30:00.000' WHERE COD_ORDEM = 502")
        abreListagem()
        val tela = abreFinalizacao(1, "Finalizar Entrega")
        // Position 3 of the payment list is Pix, as the assertions after saving show.
        tela.findViewById<Spinner>(R.id.spFormaPagamento).setSelection(3); espera()
        val salvar = tela.findViewById<View>(R.id.finalizabtnsalvar)
        // ETIQUETA OBRIGATORIA: no photo, refused
        salvar.performClick()
        assertTrue(textoDialogo().contains("Necessário Capturar Imagem da Etiqueta"))
        escolhe("OK")
        // a picture from the gallery
        tela.findViewById<View>(R.id.finalizaadicionafotodocumento).performClick()
        escolhe("Galeria")
        // nextStartedActivityForResult returns the pick request. Its answer is fed back with
        // receiveResult, as the gallery would send it.
        val pedido = shadowOf(tela).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pedido.intent.action)
        // the photos on shared storage
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pedido.intent.data)
        // The gallery answer is a copy of the app icon in the cache, given as a file URI. The
        // stored image must then lie under filesDir/imagens.
        val escolhida = File(contexto.cacheDir, "galeria.png").apply { writeBytes(File("src/main/res/drawable/icone.png").readBytes()) }
        shadowOf(tela).receiveResult(pedido.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(escolhida)))
        espera()
        val imagem = app.banco.getImagensOrdem(502).arquivo
        assertTrue(imagem.startsWith(File(contexto.filesDir, "imagens").absolutePath))
        assertEquals(View.VISIBLE, tela.findViewById<View>(R.id.finalizaimagem2).visibility)
        salvar.performClick()
        val ordem = app.banco.getOrdens(502)
        assertEquals(103, ordem.estado)
        assertEquals(2, ordem.pagador)
        assertEquals("Pix", ordem.formaPagamento)
        assertEquals("Pix", app.banco.getFinanceiro(502).formaPagto)
        // the pickup keeps its time; the delivery has its own
        assertEquals(1, conta("SELECT COUNT(*) FROM ORDENS WHERE COD_ORDEM = 502 AND DATAHORA_COLETA = '2026-12-15 09:30:00.000' AND DATAHORA_ENTREGA > DATAHORA_COLETA"))
        sincroniza()
        assertEquals(103, servidor.estado(502))
        // The server stores "X" for the Pix form, and the document post's body begins with
        // "false/502 ".
        assertEquals("X", servidor.ordens[502]!!.getString("forma_pagamento"))
        assertTrue(servidor.recebido("DocumentosOrdens").single().startsWith("false/502 "))
        assertEquals(1, servidor.recebido("ConfirmaEntrega").size)
        // next, a pickup with values set by hand sends its own value for both sides, not this delivery's
        app.banco.salvaParametroBool("app", "FINANCEIRO.CALCULAR VALORES", false)
        abreListagem()
        abreFinalizacao(0, "Finalizar Coleta").findViewById<View>(R.id.finalizabtnsalvar).performClick()
        // The queued body of OrdensEntrega/501 is read before any sync, straight from the pending
        // sends.
        val coleta = JSONObject(app.banco.listarEnviosPendentes("URL = 'OrdensEntrega/501' AND ENVIADO = 0", "DATAHORA").single().objeto)
        assertEquals(25.5, coleta.getDouble("valor_remetente"), 0.001)
        assertEquals(25.5, coleta.getDouble("valor_destinatario"), 0.001)
    }

    @Test
    fun fotoDoDocumentoPelaCamera() {
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the package manager resolve a
        // camera for the "Câmera" choice.
        shadowOf(contexto.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera"; name = "Camera" }
            })
        pacote(501, 15.0)
        abreListagem()
        val tela = abreFinalizacao(0, "Finalizar Coleta")
        fun camera(): Intent {
            tela.findViewById<View>(R.id.finalizaadicionafotodocumento).performClick()
            escolhe("Câmera")
            return shadowOf(tela).nextStartedActivityForResult.intent
        }
        // a camera that reports OK without writing the photo: the alert, and nothing recorded
        val antes = app.banco.listarImagensOrdem("COD_ORDEM = 501").map { it.arquivo }
        // RESULT_OK with an empty Intent, while nothing was written to the output, must raise the
        // capture alert.
        shadowOf(tela).receiveResult(camera(), Activity.RESULT_OK, Intent())
        espera()
        assertTrue(textoDialogo().contains("Não foi possível capturar a imagem"))
        escolhe("OK")
        assertEquals(antes, app.banco.listarImagensOrdem("COD_ORDEM = 501").map { it.arquivo })
        val pedido = camera()
        val destino = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The capture output is a content URI, not a bare file path.
        assertEquals("content", destino.scheme)
        // the camera writes the photo where it was told
        contexto.contentResolver.openOutputStream(destino)!!.use { it.write(File("src/main/res/drawable/icone.png").readBytes()) }
        shadowOf(tela).receiveResult(pedido, Activity.RESULT_OK, Intent())
        espera()
        // IMAGENS_ORDEM keeps one image per order (COD_ORDEM is its key): the photo replaces the server's
        val foto = app.banco.listarImagensOrdem("COD_ORDEM = 501").single().arquivo
        // The stored file must lie under getExternalFilesDir and must not be empty.
        assertTrue(foto.startsWith(contexto.getExternalFilesDir(null)!!.absolutePath) && File(foto).length() > 0)
        assertEquals(View.VISIBLE, tela.findViewById<View>(R.id.finalizaimagem3).visibility)
    }

    @Test
    fun lancamentosFinanceirosDoDia() {
        pacote(501, 15.0)
        abreListagem()
        val tela = abreFinalizacao(0, "Finalizar Coleta")
        // Saving the pickup with its 15,00 package creates today's financial entry.
        tela.findViewById<View>(R.id.finalizabtnsalvar).performClick()
        // back on the main screen, the menu entry appears once there is an entry for today
        listagem.findViewById<View>(R.id.listagemordensbtnvoltar).performClick()
        devolve(principal, listagem)
        val menu = principal.findViewById<RecyclerView>(R.id.RVWMenuInicial)
        menu.measure(0, 0); menu.layout(0, 0, 1000, 3000)
        // The menu grows to 3 entries once that entry exists, and the financial screen opens from
        // index 1.
        assertEquals(3, menu.adapter!!.itemCount)
        toca(menu, menu.getChildAt(1))
        val financeiro = proxima<FFinanceiro>(principal)
        assertEquals("15,00", financeiro.findViewById<TextView>(R.id.financeiro_lblvalortotal).text.toString())
        financeiro.findViewById<View>(R.id.financeiro_btnexportar).performClick()
        val escolha = shadowOf(financeiro).nextStartedActivity
        // The export starts a chooser whose EXTRA_INTENT is the send intent; that intent's
        // EXTRA_STREAM is then read through the content resolver.
        val envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = envio.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val texto = contexto.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        // The exported text shows the order code zero-padded to six digits, followed by a column
        // separator, and the origin client's name.
        assertTrue(texto.contains("000501  |") && texto.contains("Padaria Central"))
    }
}
