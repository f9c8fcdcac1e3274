/*
 * Finishes an order on the device: while its estado is below ENTREGA_PENDENTE the screen confirms
 * a pickup, otherwise a delivery. onCreate reads the order code, list position and
 * calculoAutomatico from the intent, loads the order and fills the value field and the payer and
 * payment-method spinners. Photos from the camera or gallery are added to listaImagens, written to
 * the local image table and shown in up to five image views. Confirming checks the inputs, updates
 * ORDENS locally, queues the pending sends and a financial record, then returns RESULT_OK with the
 * position. Most screen state is kept in the companion object, so onCreate resets it for each
 * order.
 */
package com.synoren.digientregas

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.synoren.digientregas.classesmemoria.DialogoBotoes
import com.synoren.digientregas.classesmemoria.TipoErro
import com.synoren.digientregas.classesmemoria.VerbosHttp
import com.synoren.digientregas.data.Financeiro
import com.synoren.digientregas.data.ImagensOrdem
import com.synoren.digientregas.data.Ordens
import com.synoren.digientregas.databinding.ActivityFfinalizaOrdemColetaBinding
import com.synoren.digientregas.estrutura.dataHoraToBanco
import com.synoren.digientregas.estrutura.getDoubleByName
import com.synoren.digientregas.estrutura.textoSQL
import com.synoren.digientregas.funcoes.adicionaEnvioPendente
import com.synoren.digientregas.funcoes.COLETA_COLETADA_NAO_ENVIADA
import com.synoren.digientregas.funcoes.dataHoraUrl
import com.synoren.digientregas.funcoes.dialogoBotoes
import com.synoren.digientregas.funcoes.ENTREGA_ENTREGUE_NAO_ENVIADA
import com.synoren.digientregas.funcoes.ENTREGA_PENDENTE
import com.synoren.digientregas.funcoes.formataEdit
import com.synoren.digientregas.funcoes.formatFloat
import com.synoren.digientregas.funcoes.gravaErro
import com.synoren.digientregas.funcoes.infoOrdem
import com.synoren.digientregas.funcoes.leitorCodigoBarras
import com.synoren.digientregas.funcoes.loge
import com.synoren.digientregas.funcoes.logi
import com.synoren.digientregas.funcoes.lpad
import com.synoren.digientregas.funcoes.mensagemAlerta
import com.synoren.digientregas.funcoes.pegaParametroBool
import com.synoren.digientregas.funcoes.pegaUri
import com.synoren.digientregas.funcoes.textoEdit
import com.synoren.digientregas.funcoes.valorEdit
import com.synoren.digientregas.funcoes.valorSQL
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.funcoes.vazio

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Date

import org.json.JSONObject

/**
 * Screen for one order. The spinner positions act as codes throughout: payer 0 none, 1 Emitente, 2
 * Destinatário; method 1 A Vista, 2 A Prazo, 3 Pix.
 */
class FFinalizaOrdemColeta : AppCompatActivity() {
    /**
     * Inflated lazily; its first use is setContentView in onCreate, so every view access comes
     * after the layout is attached.
     */
    private val tela by lazy { ActivityFfinalizaOrdemColetaBinding.inflate(layoutInflater) }
    /**
     * Placeholder until onCreate loads the real order from app.banco.getOrdens(codigoOrdem).
     */
    private var ordem: Ordens= Ordens()
    /**
     * List position passed in by the caller and echoed back by voltaCerto; stays -1 when the extra
     * is absent.
     */
    private var posicao=-1
    /**
     * Order of steps matters: listeners and resets first, then intent extras and the order, then
     * carregaTabela to install the spinner adapters, and only then the estado-dependent
     * selections, which need those adapters in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        tela.finalizaadicionafotodocumento.setOnClickListener{abreSelecionaImagem()}
        // Companion fields outlive the activity, so they are reset here; temImagemEtiqueta only
        // turns true again in colocarImagemImagens.
        temImagemEtiqueta=false
        // The split values are this order's: the previous screen's are not carried over.
        valorRemetente = 0.0; valorRecebedor = 0.0
        tela.finalizaprogresso.visibility=View.GONE
        // Without this clear, paths from a previously opened order would be queued under this
        // order's code by salvaImagens.
        listaImagens.clear()
        tela.finalizaordempago.visibility=View.GONE
        tela.finalizaordemlblpagador.visibility=View.VISIBLE
        // Image slots 2 to 5 start hidden and are revealed one at a time by colocarImagemImagens
        // as images arrive.
        tela.finalizaimagem5.visibility=View.GONE
        tela.finalizaimagem4.visibility=View.GONE
        tela.finalizaimagem3.visibility=View.GONE
        tela.finalizaimagem2.visibility=View.GONE
        // INVISIBLE rather than GONE keeps the view's space in the layout while hiding it.
        tela.finalizaimagem11.visibility=View.INVISIBLE
        tela.finalizachave.visibility = View.GONE

        // A missing extra gives order code 0.
        codigoOrdem = intent.getIntExtra("codOrdem", 0)
        posicao = intent.getIntExtra("posicao", -1)
        // Defaults to true, so the automatic package-based value is used unless the caller says
        // otherwise.
        calculoAutomatico=intent.getBooleanExtra("calculoAutomatico",true)
        ordem = app.banco.getOrdens(codigoOrdem)

        // Next image goes into finalizaimagem1.
        idimagem=1
        tela.finalizaValor.formataEdit(2)
        tela.finalizaValor.setText("0,00")

        // With manual calculation the llnaocalcula section is shown and the field starts with the
        // stored order value; verificaPrecoEspecial then leaves the field alone because
        // calculoAutomatico is false.
        if (calculoAutomatico)
            tela.llnaocalcula.visibility = View.GONE
        else {
            tela.llnaocalcula.visibility = View.VISIBLE
            tela.finalizaValor.setText(formatFloat(app.banco.getOrdens(codigoOrdem).valor,2))
            valoresDigitadosManualmente = false
        }
        tela.finalizabtnCancelar.setOnClickListener { voltaCancela() }

        tela.finalizabtnsalvar.setOnClickListener { clicouConfirmar() }

        // Installs the adapters and the payer listener and selects position 0 in both spinners;
        // the selections made below override that.
        carregaTabela()

        // Pickup stage: the value is summed from the order's packages and the key button becomes a
        // barcode scanner.
        if (ordem.estado<ENTREGA_PENDENTE)
        {
            tela.finalizaadicionafotodocumento.text=getString(R.string.txanexo1)
            if (calculoAutomatico)
            {
                // One aggregate row: SUM of total, sender share and recipient share over all
                // packages of the order; each read is given 0.0 as its default.
                var c = app.banco.select(
                    "SELECT SUM(VALOR) AS SOMA, SUM(VALOR_REMETENTE) AS SOMA_REMETENTE, SUM(VALOR_DESTINATARIO) AS VALOR_DESTINATARIO FROM PACOTES WHERE COD_ORDEM = " +
                            codigoOrdem
                )
                c.moveToFirst()
                valor = c.getDoubleByName("SOMA",0.0)
                try {
                    valorRemetente = c.getDoubleByName("SOMA_REMETENTE",0.0)
                    valorRecebedor = c.getDoubleByName("VALOR_DESTINATARIO",0.0)
                } catch (e: Exception) { // CASO NÃO EXISTA A COLUNA NA TABELA, ZERA O VALOR
                    valorRemetente = 0.00; valorRecebedor=0.00
                }
                c.close()

                try // CASO NÃO EXISTA A COLUNA NA TABELA, IGNORA
                {
                    // Counts packages flagged DIGITADO = 1; for example 2 flagged packages out of
                    // 5 give a count of 2 and set the flag to true.
                    c = app.banco.select("SELECT COUNT(*) FROM PACOTES WHERE COD_ORDEM = " +
                            codigoOrdem + " AND DIGITADO = 1")
                    c.moveToFirst()
                    valoresDigitadosManualmente = c.getInt(0) > 0
                    c.close()
                } catch (ex: Exception) { valoresDigitadosManualmente = false }


                tela.finalizaValor.setText(formatFloat(valor,2))
            }
            // Typed package values lock the value field, and verificaPrecoEspecial then stops
            // overwriting it.
            if (valoresDigitadosManualmente)
                tela.finalizaValor.isEnabled = false
            else
                tela.finalizaValor.isEnabled = true

            tela.spPagador.isEnabled=true
            // A stored payer of 0 leaves "Selecione"; 1 or 2 map directly onto the spinner
            // positions.
            if (ordem.pagador>0)
                tela.spPagador.setSelection(ordem.pagador)

            tela.finalizaadicionachave.text=getString(R.string.txescanear)
            tela.finalizaadicionachave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bar50,0,0,0)
        }
        else {
            // Delivery stage: no key is captured, so both the button and its row are removed.
            tela.finalizaadicionachave.visibility=View.GONE
            tela.finalizallchave.visibility=View.GONE
            tela.finalizaadicionafotodocumento.text=getString(R.string.txanexo2)
            // Delivery uses the values already stored on the order instead of summing packages.
            valor = ordem.valor
            valorRecebedor = ordem.valorDestinatario
            valorRemetente = ordem.valorRemetente

            // No recipient share means no split: for example valor 50.0 with valorDestinatario 0.0
            // sets both shares to 50.0, so either payer shows 50,00.
            if (valorRecebedor == 0.0)  {
                valorRecebedor = valor
                valorRemetente = valor
            }
            tela.finalizaValor.setText(formatFloat(valor,2))

            // The recipient pays at delivery, so value and payment method stay editable; otherwise
            // the order is shown as paid and the payer spinner is hidden, which also makes
            // confirmaEntrega skip all payer checks.
            if (ordem.pagador == 2) {
                tela.finalizalblformapagamento.visibility = View.VISIBLE
                tela.spFormaPagamento.visibility = View.VISIBLE
                tela.finalizaValor.isEnabled = true
                tela.spPagador.setSelection(2)
                tela.spPagador.isEnabled = true
            } else {
                tela.finalizaordempago.visibility = View.VISIBLE
                tela.finalizaordemlblpagador.visibility = View.GONE
                tela.spPagador.visibility = View.GONE
                tela.finalizalblformapagamento.visibility = View.GONE
                tela.spFormaPagamento.visibility = View.GONE
                tela.finalizaValor.isEnabled = false
                tela.spPagador.isEnabled = true
            }
        }
        // The stored method is forced and the spinner locked; a formaPagamento matching none of
        // the three texts leaves the current selection but still locks it.
        if (!ordem.permiteAlterarFormaPgto) {
            if (ordem.formaPagamento == "A Vista")
                tela.spFormaPagamento.setSelection(1);
            if (ordem.formaPagamento == "A Prazo")
                tela.spFormaPagamento.setSelection(2);
            if (ordem.formaPagamento == "Pix")
                tela.spFormaPagamento.setSelection(3);
            tela.spFormaPagamento.isEnabled = false
        }
        tela.finalizaadicionachave.setOnClickListener { clicouBotaoChave() }
        // Runs after ordem is loaded because it filters the image table by ordem.codOrdem and
        // checks ordem.estado.
        carregaImagensJaTiradas()
    }

    /**
     * Order total: the package sum at pickup, ordem.valor at delivery.
     */
    private var valor = 0.0


    /**
     * Builds both spinners. The list order fixes the positions that pegaFormaPagamento,
     * pegaCodigoFormaPagamento and gravarFinanceiro translate, so inserting an item shifts every
     * code.
     */
    private fun carregaTabela() {
        listaFormaPagamento.clear()
        listaFormaPagamento.add("Selecione")
        listaFormaPagamento.add("A Vista")
        listaFormaPagamento.add("A Prazo")
        listaFormaPagamento.add("Pix")
        adaptadorFormaPagamento = ArrayAdapter<String>(this@FFinalizaOrdemColeta,
            R.layout.fundo_combos,
            listaFormaPagamento
        )
        tela.spFormaPagamento.adapter = adaptadorFormaPagamento
        tela.spFormaPagamento.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Starts from "Selecione", then moves to the order's stored method when it matches one of
        // the three texts.
        tela.spFormaPagamento.setSelection(0)

        when (ordem.formaPagamento)
        {
           "A Vista" -> tela.spFormaPagamento.setSelection(1)
           "A Prazo" -> tela.spFormaPagamento.setSelection(2)
           "Pix" -> tela.spFormaPagamento.setSelection(3)
        }
        // Payer positions are stored as-is in ORDENS.PAGADOR and ordem.pagador.
        listaPagador.clear()
        listaPagador.add("Selecione")
        listaPagador.add("Emitente")
        listaPagador.add("Destinatário")
        adaptadorPagador = ArrayAdapter<String>(
            this@FFinalizaOrdemColeta,
            R.layout.fundo_combos,
            listaPagador
        )
        tela.spPagador.adapter = adaptadorPagador
        val spPagadorItemSelectedListener: AdapterView.OnItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Showing or hiding the method spinner here is what confirmaColeta and
                    // confirmaEntrega rely on when they validate the method.
                    when (position) {
                        0 -> { tela.finalizalblformapagamento.visibility = View.GONE
                               tela.spFormaPagamento.visibility = View.GONE
                        } // NEM REMETENTE E NEM DESTINATARIO
                        1 -> { tela.finalizalblformapagamento.visibility = View.VISIBLE
                               tela.spFormaPagamento.visibility = View.VISIBLE
                               verificaPrecoEspecial() } // REMETENTE
                        2 -> { // DESTINATARIO
                            // At delivery the recipient pays on the spot, so the method stays
                            // visible; at pickup it is hidden for this payer.
                            if (ordem.estado < ENTREGA_PENDENTE) {
                                tela.finalizalblformapagamento.visibility = View.GONE
                                tela.spFormaPagamento.visibility = View.GONE
                            }
                            verificaPrecoEspecial()
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        tela.spPagador.onItemSelectedListener = spPagadorItemSelectedListener
        // onCreate may change this right afterwards from the stored payer.
        tela.spPagador.setSelection(0)
    }

    /**
     * Static screen state shared by every instance of this activity and kept for the life of the
     * process; onCreate resets the image, flag and value fields, but currentPhotoPath keeps its
     * last value until the next photo file is made.
     */
    private companion object {

        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val PERMISSAO_CAMERA = 0

        var codigoOrdem: Int = 0

        /**
         * Set by createImageFile just before the camera launches and read in lancadorFoto; reading
         * it before it was ever set throws, which lancadorFoto's catch logs.
         */
        private lateinit var currentPhotoPath: String

        /**
         * Gates confirmation: confirmaColeta needs it unless the order allows no document, and
         * confirmaEntrega needs it when the label parameter is on.
         */
        private var temImagemEtiqueta: Boolean = false

        private var valorRemetente = 0.0
        private var valorRecebedor = 0.0

        private var valoresDigitadosManualmente = false

        /**
         * Next image slot, 1 to 5; it keeps counting past 5, and later images are not shown.
         */
        private var idimagem = 1

        private var listaPagador = ArrayList<String>()
        private lateinit var adaptadorPagador: ArrayAdapter<String>

        /**
         * File paths queued by salvaImagens on confirmation, including those reloaded by
         * carregaImagensJaTiradas.
         */
        private var listaImagens = ArrayList<String>()
        private var listaFormaPagamento = ArrayList<String>()
        private lateinit var adaptadorFormaPagamento: ArrayAdapter<String>

        private var calculoAutomatico = true
    }

    /**
     * Returns the caller's list position so it knows which row was finished.
     */
    private fun voltaCerto() {
        val dados = Intent()
        val pacote = Bundle().apply {
            putInt("posicao", posicao)
        }

        dados.putExtras(pacote)
        setResult(RESULT_OK, dados)
        finish()
    }
    /**
     * Cancel returns an empty intent, so the caller gets no position.
     */
    private fun voltaCancela() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Queues one POST per path, with the path as the body, to
     * DocumentosOrdens/{documento}/{codordem}; documento is true from pickup and false from
     * delivery. A failure on one path is logged and the loop carries on with the rest.
     */
    private fun salvaImagens(codordem: Int, documento: Boolean) {
        for (item in listaImagens) {
            try {
                adicionaEnvioPendente("DocumentosOrdens/$documento/$codordem", VerbosHttp.HTTP_POST, item)
            }
            catch (e: Exception) {
                loge(e.stackTraceToString())
            }
        }
    }

    /**
     * Queues one POST to PacotesOrdens per package of the order, in COD_PACOTE order, each as a
     * JSON object of its dimensions, weight, value and volume count; an order with no packages
     * queues nothing.
     */
    private fun salvaPacotes(codordem: Int) {
        val listarPacotes = app.banco.listarPacotes("COD_ORDEM = $codordem", "COD_PACOTE")
        val tam = listarPacotes.size
        for (index in 0 until tam) {
            val obj = JSONObject()
            obj.put("cod_ordem", listarPacotes[index].codOrdem)
            obj.put("cod_pacote", listarPacotes[index].codPacote)
            obj.put("altura", listarPacotes[index].altura)
            obj.put("largura", listarPacotes[index].largura)
            obj.put("comprimento", listarPacotes[index].comprimento)
            obj.put("peso", listarPacotes[index].peso)
            obj.put("valor", listarPacotes[index].valor)
            obj.put("volumes", listarPacotes[index].volumes)
            adicionaEnvioPendente("PacotesOrdens", VerbosHttp.HTTP_POST, obj.toString())
        }
    }

    /**
     * Thin wrapper that passes the status code to infoOrdem.
     */
    private fun salvaMudancaStatus(codordem: Int, status: Int) {
        infoOrdem(codordem, status)
    }

    /**
     * Text stored in FORMA_PAGAMENTO; position 0 gives an empty string.
     */
    private fun pegaFormaPagamento(): String {
        return when (tela.spFormaPagamento.selectedItemPosition) {
            1 -> "A Vista"
            2 -> "A Prazo"
            3 -> "Pix"
            else -> ""
        }
    }

    /**
     * Offers camera (through the permission check) or gallery; both paths end in
     * colocarImagemImagens.
     */
    private fun abreSelecionaImagem() {
        val botoes = ArrayList<DialogoBotoes>()

        botoes.add(DialogoBotoes().apply {
            imagem=R.drawable.camera32
            texto="Câmera"
            clique=View.OnClickListener {verificaPermissaoCamera()}
        })

        botoes.add(DialogoBotoes().apply {
            imagem=R.drawable.galeria32
            texto="Galeria"
            clique=View.OnClickListener {abreGaleria()}
        })
        dialogoBotoes(this,botoes)

    }

    /**
     * Checks run in order and stop at the first failure: value, payer, method, document image.
     * ArrayAdapter ids equal positions, so selectedItemId 1 means Emitente.
     */
    private fun confirmaColeta() {
        if (tela.finalizaValor.valorEdit() <= 0 && calculoAutomatico)
        {
            mensagemAlerta(this, "Necessário informar valor do transporte")
            tela.finalizaValor.requestFocus()
            return
        }
        if ((tela.spPagador.selectedItemId == 0L) && calculoAutomatico)
        {
            mensagemAlerta(this, "Necessário Selecionar Pagador")
            tela.spPagador.requestFocus()
            return
        }

        // For example Emitente with "Selecione" and a value of 12,50 is refused, while the same
        // choice with a value of 0,00 passes.
        if (tela.spPagador.selectedItemId==1L && tela.spFormaPagamento.selectedItemId==0L &&
            tela.finalizaValor.valorEdit()>0)
        {
            mensagemAlerta(this, "Necessário Selecionar Forma de Pagamento")
            tela.spFormaPagamento.requestFocus()
            return
        }

        if (!temImagemEtiqueta && !ordem.permiteSemDocumento)
        {
            mensagemAlerta(this, "Necessário Capturar Imagem do Documento")
            return
        }
        // Hidden again at the end on every path past this point, including after errors.
        tela.finalizaprogresso.visibility=View.VISIBLE
        try
        {
            // PAGADOR holds the spinner position, as the server import does: 1 Emitente, 2 Destinatário.
            var sql = "UPDATE ORDENS SET ESTADO = 3," + "PAGADOR = " + tela.spPagador.selectedItemPosition
            // Local timestamp of the pickup, formatted for the database by dataHoraToBanco.
            sql += ",DATAHORA_COLETA = " + LocalDateTime.now().dataHoraToBanco().textoSQL()
            // The method is stored only when the sender pays at pickup.
            if (tela.spPagador.selectedItemPosition == 1) // SE REMETENTE
                sql += ",FORMA_PAGAMENTO = " + pegaFormaPagamento().textoSQL()

            // The key field becomes visible only after a barcode scan, so visibility marks that a
            // key was captured.
            if (tela.finalizachave.visibility==View.VISIBLE)
                sql += ",CHAVE = " + tela.finalizachave.text.toString().textoSQL()

            sql += ",OBSERVACAO_COLETA = " + tela.finalizaobservacao.textoEdit().textoSQL()
            sql += " WHERE COD_ORDEM = " + ordem.codOrdem
            // All remote sends, the financial record and closing the screen depend on the local
            // update; if executaSQL returns false the screen just stays open.
            if (app.banco.executaSQL(sql)) {
                salvaPacotes(ordem.codOrdem)
                salvaImagens(ordem.codOrdem, true)
                if (!tela.finalizaobservacao.textoEdit().vazio())
                    // The observation is sent through infoOrdem with code 200; the scanned key
                    // follows with code 201.
                    infoOrdem(ordem.codOrdem, 200, tela.finalizaobservacao.textoEdit())

                if (tela.finalizachave.visibility==View.VISIBLE)
                    infoOrdem(ordem.codOrdem, 201, tela.finalizachave.text.toString())

                salvaMudancaStatus(ordem.codOrdem, COLETA_COLETADA_NAO_ENVIADA)
                val json = JSONObject()
                // Kept in memory so the payment-status branch below and later reads see the chosen
                // payer.
                ordem.pagador = tela.spPagador.selectedItemPosition
                // Sender pays: situacao_pagamento "E" plus the method letter; any other payer
                // sends "D" and no method.
                if (ordem.pagador == 1) {
                    json.put("situacao_pagamento", "E")
                    json.put("forma_pagamento",when (tela.spFormaPagamento.selectedItemPosition){
                        1->"V"
                        2->"P"
                        3->"X"
                        else  -> ""
                    })
                }
                else json.put("situacao_pagamento", "D")

                json.put("estado", COLETA_COLETADA_NAO_ENVIADA)
                json.put("valor", tela.finalizaValor.valorEdit())
                // No split known: both shares take the typed value, so typing 30,00 sends 30.0 for
                // both.
                if (valorRecebedor == 0.0)  {
                    valorRemetente = tela.finalizaValor.valorEdit()
                    valorRecebedor = tela.finalizaValor.valorEdit()
                }
                json.put("valor_destinatario", valorRecebedor)
                json.put("valor_remetente", valorRemetente)

                // Queued after the package and image sends: the order update as a PUT, then a GET
                // to ConfirmaColeta carrying the current date-time in URL form.
                adicionaEnvioPendente("OrdensEntrega/" + ordem.codOrdem, VerbosHttp.HTTP_PUT, json.toString())
                adicionaEnvioPendente("ConfirmaColeta/" + ordem.codOrdem + "/" + LocalDateTime.now().dataHoraUrl(), VerbosHttp.HTTP_GET, "")
                // Reads the spinners to decide whether a financial record is written.
                gravarFinanceiro()
                voltaCerto()
            }
        } catch (e: Exception) {
            // Errors are logged through gravaErro and the screen stays open so the user can try
            // again.
            gravaErro(TipoErro.ERRO, e, "FinalizaOrdem", "ConfirmaColeta")
        }
        tela.finalizaprogresso.visibility=View.GONE
    }

    /**
     * Same shape as confirmaColeta, but payer and method checks apply only while the payer spinner
     * is visible, i.e. when the order's payer was Destinatário.
     */
    private fun confirmaEntrega() {
        if (tela.finalizaValor.valorEdit() <= 0 && calculoAutomatico)
        {
            mensagemAlerta(this, "Necessário informar valor do transporte")
            tela.finalizaValor.requestFocus()
            return
        }

        if (tela.spPagador.visibility==View.VISIBLE)
        {
            if ((tela.spPagador.selectedItemPosition == 0) && calculoAutomatico)
            {
                mensagemAlerta(this, "Necessário Selecionar Pagador")
                tela.spPagador.requestFocus()
                return
            }
            // The recipient paying a positive value at delivery must choose a method.
            if (tela.spPagador.selectedItemId==2L && tela.spFormaPagamento.selectedItemPosition==0 &&
                tela.finalizaValor.valorEdit()>0)
            {
                mensagemAlerta(this, "Necessário Selecionar Forma de Pagamento")
                tela.spFormaPagamento.requestFocus()
                return
            }
        }

        // The label image requirement comes from an app parameter, not from the order.
        var etiquetaObrigatoria=app.banco.pegaParametroBool("app", "INFORMACOES.ETIQUETA OBRIGATORIA")

        if (!temImagemEtiqueta && etiquetaObrigatoria)
        {
            mensagemAlerta(this, "Necessário Capturar Imagem da Etiqueta")
            return
        }

        tela.finalizaprogresso.visibility=View.VISIBLE
        try
        {
            // Payer and method are written only when the payer spinner is shown; otherwise only
            // estado, observation and time change.
            var sql = "UPDATE ORDENS SET ESTADO = 103"
            if (tela.spPagador.visibility==View.VISIBLE)
            {
                // Rebuilds the start of the statement with PAGADOR instead of appending to it.
                sql = "UPDATE ORDENS SET ESTADO = 103" + ",PAGADOR = " + tela.spPagador.selectedItemPosition
                ordem.pagador = tela.spPagador.selectedItemPosition
                sql += ",FORMA_PAGAMENTO = " + pegaFormaPagamento().textoSQL()
            }
            sql += ",OBSERVACAO_ENTREGA = " + tela.finalizaobservacao.textoEdit().textoSQL()
            sql += ",DATAHORA_ENTREGA = " + LocalDateTime.now().dataHoraToBanco().textoSQL()
            sql += " WHERE COD_ORDEM = " + ordem.codOrdem

            if (app.banco.executaSQL(sql)) {
                salvaImagens(ordem.codOrdem, false)
                if (!tela.finalizaobservacao.textoEdit().vazio())
                    infoOrdem(ordem.codOrdem, 200, tela.finalizaobservacao.textoEdit())

                salvaMudancaStatus(ordem.codOrdem, ENTREGA_ENTREGUE_NAO_ENVIADA)

                val json = JSONObject()
                // With the payer spinner hidden, only estado and valor are sent; the payment
                // fields are left out.
                if (tela.spPagador.visibility == View.VISIBLE) {
                    if (ordem.pagador == 2) {
                        json.put("situacao_pagamento", "D")
                        json.put("forma_pagamento", pegaCodigoFormaPagamento())
                    }
                    if (ordem.pagador == 1) {
                        json.put("situacao_pagamento", "E")
                        json.put("forma_pagamento", pegaCodigoFormaPagamento())
                    }
                }

                json.put("estado", ENTREGA_ENTREGUE_NAO_ENVIADA)
                json.put("valor", tela.finalizaValor.valorEdit())

                adicionaEnvioPendente("OrdensEntrega/" + ordem.codOrdem, VerbosHttp.HTTP_PUT, json.toString())
                adicionaEnvioPendente("ConfirmaEntrega/" + ordem.codOrdem + "/" + LocalDateTime.now().dataHoraUrl(), VerbosHttp.HTTP_GET, "")
                gravarFinanceiro()
                voltaCerto()
            }
        } catch (e: Exception) {
            gravaErro(TipoErro.ERRO, e, "FinalizaOrdem", "ConfirmaEntrega")
        }
        tela.finalizaprogresso.visibility=View.GONE
    }

    /**
     * Single-letter method codes sent to the server: V, P, X, or empty with no selection.
     */
    private fun pegaCodigoFormaPagamento(): String {
        return when (tela.spFormaPagamento.selectedItemPosition) {
            1 -> "V"
            2 -> "P"
            3 -> "X"
            else -> ""
        }
    }

    /**
     * Routes by the same estado threshold onCreate used to set up the screen.
     */
    private fun clicouConfirmar() {
        if (ordem.estado < ENTREGA_PENDENTE)
            confirmaColeta()
        else
            confirmaEntrega()
    }

    private fun tirarFotoEtiqueta() {
        dispatchTakePictureIntent()
    }

    /**
     * Creates an empty file in the app's external Pictures folder; the name starts with the order
     * code left-padded to 8 with "0", so order 1234 gives 00001234_JPEG_, then the timestamp and a
     * random suffix from createTempFile. Sets currentPhotoPath as a side effect.
     */
    private fun createImageFile(): File {
        val storageDir: File = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        storageDir.mkdirs()
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", variaveis.brasil).format(Date())
        return File.createTempFile(
            "${codigoOrdem.lpad(8, "0")}_JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * If denied, the request is made and the photo continues from onRequestPermissionsResult.
     */
    private fun verificaPermissaoCamera() {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
            requestPermissions(arrayOf(Manifest.permission.CAMERA),PERMISSAO_CAMERA)
        else
            tirarFotoEtiqueta()
    }

    /**
     * Pickup only: reloads images stored for this order whose files still exist; their paths
     * rejoin listaImagens and are queued again on confirmation.
     */
    private fun carregaImagensJaTiradas() {
        if (ordem.estado<ENTREGA_PENDENTE) {
            val listarImagensOrdem =app.banco.listarImagensOrdem("COD_ORDEM = ${ordem.codOrdem}")
            idimagem=1
            for (item in listarImagensOrdem) {
                var file=File(item.arquivo)
                if (file.exists()) {
                    listaImagens.add(item.arquivo)
                    // A file that does not decode is not shown.
                    val bitmap = BitmapFactory.decodeFile(item.arquivo) ?: continue
                    colocarImagemImagens(bitmap)
                }
            }
        }
    }
    /**
     * Does nothing when no app handles the capture intent or the photo file cannot be created.
     */
    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(packageManager)?.also {
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    null
                }
                photoFile?.also {
                    val photoURI: Uri = pegaUri(this, it)
                    // EXTRA_OUTPUT makes the camera app write the full-size photo into the
                    // prepared file rather than return a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    lancadorFoto.launch(takePictureIntent)
                }
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val lancadorFoto = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { resultado ->
        if (resultado.resultCode == Activity.RESULT_OK) {
            try {
                logi(currentPhotoPath)
                var arquivo= File(currentPhotoPath)
                // The camera can report success without writing the photo, and createImageFile has
                // already made the file, so an empty one counts as missing.
                if (!arquivo.exists() || arquivo.length() == 0L)
                {
                    mensagemAlerta(this,"Não foi possível capturar a imagem\n"+
                    "Tente Novamente")
                    return@registerForActivityResult
                }

                // Recorded in the local image table too, so reopening the pickup reloads this
                // photo.
                listaImagens.add(currentPhotoPath)
                app.banco.gravarImagensOrdem(
                        ImagensOrdem().apply {
                            codOrdem=ordem.codOrdem
                            this.arquivo= currentPhotoPath
                        })
                // If decoding returns null, the !! throws into the catch, which logs it; the path
                // stays recorded but no thumbnail appears and temImagemEtiqueta is not set.
                val bmp=BitmapFactory.decodeFile(currentPhotoPath)
                colocarImagemImagens(bmp!!)
            } catch (e: Exception) { loge(e.stackTraceToString()) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSAO_CAMERA -> {
                // One permission was requested, so exactly one result is expected.
                if ((grantResults.size == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    tirarFotoEtiqueta()
                else
                    mensagemAlerta(this,"Pemissão Não Concedida\nNão será possível tirar a foto")
            }
        }
    }

    /**
     * Registers a back callback that finishes the screen and then triggers it; no result is set,
     * so the caller gets RESULT_CANCELED.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        onBackPressedDispatcher.onBackPressed()
        return true
    }
    private fun abrirLeitor()
    {
        leitorCodigoBarras(this,lancadorBarCode)
    }

    /**
     * At pickup the key button scans a barcode; otherwise it opens the gallery.
     */
    private fun clicouBotaoChave()
    {
        if (ordem.estado<ENTREGA_PENDENTE) abrirLeitor()
        else abreGaleria()
    }
    private fun abreGaleria()
    {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        lancadorGaleria.launch(intent)
    }
    /**
     * Decodes and shows the picked image first, then writes the bitmap, compressed as PNG, into a
     * new file under app.pastaRaiz/imagens and records that path. If writing fails after the
     * thumbnail is shown, the flag is already true but the path is not queued.
     */
    private val lancadorGaleria = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { resultado ->
        if (resultado.resultCode == Activity.RESULT_OK) {
            try {
                val selectedPhotoUri = resultado.data?.data
                val bitmap = getCapturedImage(selectedPhotoUri!!)
                colocarImagemImagens(bitmap)

                val path = File(app.pastaRaiz.absolutePath + "/imagens/")
                path.mkdirs()

                val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", variaveis.brasil).format(Date())
                val imgName = "JPEG_" + timeStamp + "_" + ".jpg"
                val file = File(path.absolutePath + "/" + imgName)

                val bytes = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, /*Ignoring for PNG*/0, bytes)
                val byteArray = bytes.toByteArray()
                FileOutputStream(file).use { fo ->
                    fo.write(byteArray)
                    fo.flush()
                }

                listaImagens.add(file.absolutePath)

                app.banco.gravarImagensOrdem(ImagensOrdem().apply {
                    codOrdem=ordem.codOrdem
                    arquivo=file.absolutePath
                })


            } catch (e: Exception) { loge(e.stackTraceToString()) }
        }
    }

    /**
     * Fills the slot chosen by idimagem and reveals the next one: with idimagem 2, finalizaimagem2
     * gets the bitmap, finalizaimagem3 becomes visible and idimagem becomes 3. From 6 onward no
     * view changes, but the flag is still set and the counter still grows.
     */
    private fun colocarImagemImagens(bmp: Bitmap)
    {
        if (idimagem==1)
        {
            colocaImagem(this,bmp,tela.finalizaimagem1)
            tela.finalizaimagem2.visibility=View.VISIBLE
        }
        if (idimagem==2)
        {
            colocaImagem(this,bmp,tela.finalizaimagem2)
            tela.finalizaimagem3.visibility=View.VISIBLE
        }
        if (idimagem==3)
        {
            colocaImagem(this,bmp,tela.finalizaimagem3)
            tela.finalizaimagem4.visibility=View.VISIBLE
        }
        if (idimagem==4)
        {
            colocaImagem(this,bmp,tela.finalizaimagem4)
            tela.finalizaimagem5.visibility=View.VISIBLE
        }
        if (idimagem==5)
        {
            colocaImagem(this,bmp,tela.finalizaimagem5)
        }
        temImagemEtiqueta=true
        idimagem++
    }
    /**
     * Below API 28 uses MediaStore's getBitmap; from 28 decodes through ImageDecoder.
     */
    private fun getCapturedImage(selectedPhotoUri: Uri): Bitmap
    {
        return when  {
            Build.VERSION.SDK_INT < 28 -> MediaStore.Images.Media.getBitmap(this.contentResolver, selectedPhotoUri)
            else -> { val source = ImageDecoder.createSource(this.contentResolver, selectedPhotoUri)
                ImageDecoder.decodeBitmap(source) }
        }
    }

    /**
     * Writes a local financial record only for the party paying at this stage: the sender
     * (colRazao) at pickup, the recipient (destRazao) at delivery. The order code serves as both
     * finSequ and ordem, and the route reads like "colCidade -> destCidade".
     */
    private fun gravarFinanceiro()
    {
        if (ordem.estado < ENTREGA_PENDENTE)
        {
            if (tela.spPagador.selectedItemId==1L)
            {
                val f=Financeiro()
                f.finSequ=ordem.codOrdem
                f.ordem=ordem.codOrdem
                f.data= LocalDate.now()
                f.datahoraGravacao=LocalDateTime.now()
                f.pagador=ordem.colRazao

                f.formaPagto =
                    when (tela.spFormaPagamento.selectedItemId)
                    {
                        // Position 3 is "Pix"; with no method chosen none is recorded.
                        1L -> "Vista" ;
                        2L -> "Prazo";
                        3L -> "Pix"
                        else -> ""
                    }

                f.valor= tela.finalizaValor.valorEdit()
                f.rota=ordem.colCidade+" -> "+ordem.destCidade

                app.banco.gravarFinanceiro(f)

            }
        }
        else
        {
            if (tela.spPagador.selectedItemId==2L)
            {
                val f=Financeiro()
                f.finSequ=ordem.codOrdem
                f.ordem=ordem.codOrdem
                f.data= LocalDate.now()
                f.datahoraGravacao=LocalDateTime.now()
                f.pagador=ordem.destRazao

                f.formaPagto =
                    when (tela.spFormaPagamento.selectedItemId)
                    {
                        // Same mapping as at pickup; no method chosen records an empty text.
                        1L -> "Vista" ;
                        2L -> "Prazo";
                        3L -> "Pix"
                        else-> ""
                    }

                f.valor= tela.finalizaValor.valorEdit()
                f.rota=ordem.colCidade+" -> "+ordem.destCidade

                app.banco.gravarFinanceiro(f)
            }
        }
    }

    /**
     * Fills the value with the selected payer's share: Emitente gets valorRemetente, and any other
     * position, including 0, gets valorRecebedor. Skipped when package values were typed or the
     * value is entered manually.
     */
    private fun verificaPrecoEspecial()
    {
        if (valoresDigitadosManualmente) return
        if (!calculoAutomatico) return

        if (tela.spPagador.selectedItemPosition == 1) // REMETENTE
            tela.finalizaValor.setText(valorSQL(valorRemetente))
        else tela.finalizaValor.setText(valorSQL(valorRecebedor))

    }


    /**
     * The scanner returns the code in the "barra" extra; showing the key field is what makes
     * confirmaColeta save it.
     */
    private val lancadorBarCode = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { resultado ->
        if (resultado.resultCode == Activity.RESULT_OK)
        {
            val dados: Intent = resultado.data!!
            val barra=dados.getStringExtra("barra")
            tela.finalizachave.setText(barra)
            tela.finalizachave.visibility = View.VISIBLE
        }
    }
}

/**
 * Hands the bitmap to Glide and sets the result on the target view once it is ready; onLoadCleared
 * does nothing, so the view keeps its bitmap.
 */
private fun colocaImagem(coleta: FFinalizaOrdemColeta, bmp: Bitmap, destino: ImageView) {
    Glide.with(coleta).asBitmap().load(bmp)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // A hardware bitmap is copied into a software ARGB_8888 bitmap, which the true
                // flag makes mutable, before it is set on the view.
                val bitmap = if (resource.config == Bitmap.Config.HARDWARE) {
                    resource.copy(Bitmap.Config.ARGB_8888, true)
                } else resource
                destino.setImageBitmap(bitmap)
            }
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
}
