/*
 * Lets the user enter one package of a collection order (volumes, height, width, length, weight
 * and a freight value), works the value out from price tables and saves it to the local database.
 * On creation it reads the order and package codes from the intent and builds two price tables:
 * slot 0 for the sender and slot 1 for the recipient. Each slot comes from the order's defaults or
 * from that client's own table, and a payer selector is shown only when a client has its own
 * table. Editing the weight or any dimension, or changing the payer, reruns calculaValor for the
 * chosen table and overwrites the value field. Saving validates the fields and rejects a value
 * below 70% of the lower of the two calculations. It then writes the package and, while the
 * selector is shown, the order's payer, and returns to the caller.
 */
package com.synoren.digientregas

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.synoren.digientregas.classesmemoria.ValoresFreteCalculo
import com.synoren.digientregas.data.Pacotes
import com.synoren.digientregas.databinding.ActivityFpacoteCargaBinding
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.formataEdit
import com.synoren.digientregas.funcoes.formatFloat
import com.synoren.digientregas.funcoes.logi
import com.synoren.digientregas.funcoes.mensagemAlerta
import com.synoren.digientregas.funcoes.numeroEdit
import com.synoren.digientregas.funcoes.valorEdit
import com.synoren.digientregas.funcoes.vazio

@Suppress("DEPRECATION")
class FPacoteCarga : AppCompatActivity() {
    /**
     * Position received from the caller and handed back unchanged in the OK result.
     */
    private var posicao = 0
    private val tela by lazy { ActivityFpacoteCargaBinding.inflate(layoutInflater) }

    /**
     * These live on the companion, so they are shared by every instance of this screen; onCreate
     * and carregaValoresCalculo overwrite codOrdem, codPacote, atualizar and listaPrecos on each
     * launch.
     */
    companion object {
        private var codOrdem = 0
        private var codPacote = 0
        private var atualizar = false
        private val listaPrecos = ArrayList<ValoresFreteCalculo>()
        private var listaPagador = ArrayList<String>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        barraFerramentas("Pacotes da Coleta")
        // Runs before the extras are read. Its default texts are set before the watchers are
        // attached, so they do not call calculaValor while listaPrecos may still be empty.
        valoresPadrao()

        codPacote = intent.getIntExtra("codPacote",0)
        codOrdem = intent.getIntExtra("codOrdem",0)
        atualizar = intent.getBooleanExtra("atualizar",false)
        posicao = intent.getIntExtra("posicao",0)
        // Needs codOrdem from the line above, since it loads that order's data.
        carregaValoresCalculo()
        tela.pacoteIdpacote.setText(codPacote.toString())

    }



    private fun valoresPadrao() {
        tela.pacoteLlpagador.visibility = View.GONE
        formataEdit(tela.pacoteVolumes,0)
        formataEdit(tela.pacoteAltura,0)
        formataEdit(tela.pacotePeso,2)
        formataEdit(tela.pacotesComprimento,0)
        formataEdit(tela.pacoteLargura,0)
        formataEdit(tela.pacotesValorcalculado,2)
        tela.pacotesValorcalculado.setText(getString(R.string.txZeroDuascasas))
        tela.pacotePeso.setText(getString(R.string.txZeroDuascasas))
        tela.pacotesComprimento.setText(getString(R.string.txZeroDuascasas))
        tela.pacoteLargura.setText(getString(R.string.txZeroDuascasas))
        tela.pacoteAltura.setText(getString(R.string.txZeroDuascasas))
        tela.pacoteVolumes.setText("0")

        tela.pacotesBtnsalvar.setOnClickListener { gravaPacote() }
        tela.pacotesBtnCancelar.setOnClickListener { voltaCancela() }
        // Only weight and the three dimensions are watched, so writing the value field from
        // calculaPelasMedidas does not start another recalculation.
        adicionaChange(tela.pacotePeso)
        adicionaChange(tela.pacoteAltura)
        adicionaChange(tela.pacotesComprimento)
        adicionaChange(tela.pacoteLargura)
    }

    private fun preparaPagador() {
        listaPagador.clear()
        listaPagador.add("Selecione")
        listaPagador.add("Emitente")
        listaPagador.add("Destinatário")
        val adaptadorPagador = ArrayAdapter(this,R.layout.fundo_combos,listaPagador)
        tela.pacoteSppagador.adapter = adaptadorPagador
        tela.pacoteSppagador
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A hidden selector and position 0 (the placeholder) both use the sender table;
                // positions 1 and 2 map to tables 0 and 1.
                val valorCalculado = if (tela.pacoteLlpagador.visibility == View.GONE) calculaValor(0)
                else if (tela.pacoteSppagador.selectedItemPosition == 0) calculaValor(0)
                else calculaValor(tela.pacoteSppagador.selectedItemPosition-1)
                tela.pacotesValorcalculado.setText(formatFloat(valorCalculado,2))
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        tela.pacoteSppagador.setSelection(0)
    }

    private fun carregaValoresCalculo() {
        var mensagem = "carregaValoresCalculo\n"
        mensagem = "${mensagem}Ordem $codOrdem\n"
        val ordem = app.banco.getOrdens(codOrdem)

        // Cleared because the list lives on the companion and would otherwise still hold a
        // previous order's tables.
        listaPrecos.clear()
        var precoPadrao = ValoresFreteCalculo()
        precoPadrao.medidamenor = ordem.pesoBaixo
        precoPadrao.valormenor = ordem.valorBaixo
        precoPadrao.medidamaior = ordem.pesoAlto
        precoPadrao.valormaior = ordem.valorAlto
        precoPadrao.valorm3 = ordem.valorM3
        // Both slots start as the same order-default object. A client table replaces its slot with
        // a new object instead of editing this one, which would change both slots at once.
        listaPrecos.add(precoPadrao) //posicao 0
        listaPrecos.add(precoPadrao)  //posicao 1
        var mostraTabela = false

        val cliRemetente = app.banco.getClientes(ordem.coletaCliente)
        val cliDestinatario = app.banco.getClientes(ordem.entregaCliente)

        // A client counts as having its own table only when its lower weight limit is positive;
        // the sender fills slot 0 and the recipient fills slot 1.
        if (cliRemetente.medidaMenor > 0) {
            mostraTabela = true
            precoPadrao = ValoresFreteCalculo()
            precoPadrao.medidamenor = cliRemetente.medidaMenor
            precoPadrao.valormenor = cliRemetente.valorMenor
            precoPadrao.medidamaior = cliRemetente.medidaMaior
            precoPadrao.valormaior = cliRemetente.valorMaior
            precoPadrao.valorm3 = cliRemetente.valorM3
            listaPrecos[0] =  precoPadrao
        }
        if (cliDestinatario.medidaMenor > 0) {
            mostraTabela = true
            precoPadrao = ValoresFreteCalculo()
            precoPadrao.medidamenor = cliDestinatario.medidaMenor
            precoPadrao.valormenor = cliDestinatario.valorMenor
            precoPadrao.medidamaior = cliDestinatario.medidaMaior
            precoPadrao.valormaior = cliDestinatario.valorMaior
            precoPadrao.valorm3 = cliDestinatario.valorM3
            listaPrecos[1] =  precoPadrao
        }

        mensagem = "${mensagem}Medida Menor Emitente: ${formatFloat(listaPrecos[0].medidamenor,2)}\n"
        mensagem = "${mensagem}Valor Menor Emitente: ${formatFloat(listaPrecos[0].valormenor,2)}\n"
        mensagem = "${mensagem}Medida Maior Emitente: ${formatFloat(listaPrecos[0].medidamaior,2)}\n"
        mensagem = "${mensagem}Valor Maior Emitente: ${formatFloat(listaPrecos[0].valormaior,2)}\n"
        mensagem = "${mensagem}Valor Cúbico Emitente: ${formatFloat(listaPrecos[0].valorm3,2)}\n"
        mensagem = "${mensagem}Valor Maior Emitente: ${formatFloat(listaPrecos[0].valormaior,2)}\n"

        mensagem = "${mensagem}Medida Menor Destinatário: ${formatFloat(listaPrecos[1].medidamenor,2)}\n"
        mensagem = "${mensagem}Valor Menor Destinatário: ${formatFloat(listaPrecos[1].valormenor,2)}\n"
        mensagem = "${mensagem}Medida Maior Destinatário: ${formatFloat(listaPrecos[1].medidamaior,2)}\n"
        mensagem = "${mensagem}Valor Maior Destinatário: ${formatFloat(listaPrecos[1].valormaior,2)}\n"
        mensagem = "${mensagem}Valor Cúbico Destinatário: ${formatFloat(listaPrecos[1].valorm3,2)}\n"

        logi(mensagem)


        if (mostraTabela) {
            logi("Prepara Pagador")
            tela.pacoteLlpagador.visibility = View.VISIBLE
            preparaPagador()
            // The stored payer is used directly as the spinner position, the same convention
            // gravaPacote uses when it saves the position.
            tela.pacoteSppagador.setSelection(ordem.pagador)
            // When the order does not allow changing the payer, the selector stays fixed on the
            // stored value.
            tela.pacoteSppagador.isEnabled = ordem.permiteAlterarPagador
        } else {
            tela.pacoteLlpagador.visibility = View.GONE
        }
    }





    /**
     * Returns the largest of three amounts for table posicao: its lower price, the weight price,
     * and volume times the cubic price. Weight up to medidamenor costs valormenor, weight up to
     * medidamaior costs valormaior, and heavier weight scales valormaior by weight over
     * medidamaior. Example with limits 5 and 20, prices 10 and 30, cubic price 100, weight 25 and
     * sides 50, 40, 30: the weight price is 25/20*30 = 37.5, the volume price is 60000/1000000 =
     * 0.06 times 100 = 6, so the result is 37.5.
     */
    private fun calculaValor(posicao: Int): Double {
        val altura = valorEdit(tela.pacoteAltura)
        val largura = valorEdit(tela.pacoteLargura)
        val comprimento = valorEdit(tela.pacotesComprimento)
        val peso = valorEdit(tela.pacotePeso)
        var cubico = altura * largura * comprimento / 1000000
        logi("Cubico = ${formatFloat(cubico,3)}")
        cubico *= listaPrecos[posicao].valorm3
        logi("Valor Cubagem = ${formatFloat(cubico,2)}")
        var precoCalculo = listaPrecos[posicao].valormenor

        val pesoCalculo = if (peso <= listaPrecos[posicao].medidamenor)        listaPrecos[posicao].valormenor
        else if (peso <= listaPrecos[posicao].medidamaior)  listaPrecos[posicao].valormaior
        else (peso / listaPrecos[posicao].medidamaior) * listaPrecos[posicao].valormaior

        // Keeps the larger of the lower price and the weight price.
        if (!(precoCalculo>pesoCalculo)) precoCalculo = pesoCalculo
        logi("Valor Peso = ${formatFloat(precoCalculo,2)}")

        if (cubico>precoCalculo) precoCalculo = cubico
        logi("Valor Calculado = ${formatFloat(precoCalculo,2)}\n")
        return precoCalculo
    }


    /**
     * Checks the entered value against both tables, whatever payer is chosen. Example: a sender
     * result of 40 and a recipient result of 30 give a minimum of 21. On failure the field is
     * reset to the calculated value.
     */
    private fun podeValor(): Boolean {
        val valorEmitente = calculaValor(0)
        val valorDestinatario = calculaValor(1)
        val valorDigitado = valorEdit(tela.pacotesValorcalculado)
        // o valor informado não pode ficar abaixo de 70% do menor valor calculado
        var valorMinimo = 0.70 * valorEmitente
        if ((valorDestinatario*0.70)<valorMinimo) valorMinimo = valorDestinatario*0.70
        if (valorDigitado<valorMinimo) {
            mensagemAlerta(this,"Valor Menor que o mínimo permitido")
            calculaPelasMedidas()
            return false
        }
        return true
    }

    private fun validaCampos() : Boolean {
        // Volumes are checked on their own and end validation at once, before any other missing
        // field is listed.
        if (numeroEdit(tela.pacoteVolumes)<=0) {
            mensagemAlerta(this,"Necessário Informar Volumes")
            return false
        }
        var erros = ""
        var semErros = true
        if (valorEdit(tela.pacoteAltura)==0.0) {
            semErros = false
            erros = "${erros}Altura do pacote\n"
        }
        if (valorEdit(tela.pacoteLargura)==0.0) {
            semErros = false
            erros = "${erros}Largura do pacote\n"
        }
        if (valorEdit(tela.pacotesComprimento)==0.0) {
            semErros = false
            erros = "${erros}Comprimento do pacote\n"
        }
        if (!semErros) if (valorEdit(tela.pacotePeso)==0.0) {
            semErros = false
            erros = "${erros}peso do pacote\n"
        }
        // The payer is required only while the selector is shown; position 0 is the placeholder.
        if (tela.pacoteLlpagador.visibility == View.VISIBLE) if (tela.pacoteSppagador.selectedItemPosition == 0) {
            semErros = false
            erros = "${erros}Pagador\n"
        }

        // The minimum-value check runs only when every field passed, so its alert never appears
        // together with the missing-field list.
        return if (semErros) {
            podeValor()
        } else {
            if (vazio(erros.trim()))   {
                true
            } else {
                erros = "Necessário informar os seguintes campos:\n$erros"
                mensagemAlerta(this,erros)
                false
            }
        }
    }

    /**
     * Nothing is saved unless validaCampos passes. The saved value is whatever the field shows,
     * which the user may have typed over the calculation.
     */
    private fun gravaPacote() {
        if (validaCampos()) {
            val pacote = Pacotes()
            pacote.codOrdem = codOrdem
            pacote.codPacote = codPacote
            pacote.altura = valorEdit(tela.pacoteAltura)
            pacote.largura = valorEdit(tela.pacoteLargura)
            pacote.comprimento = valorEdit(tela.pacotesComprimento)
            pacote.peso = valorEdit(tela.pacotePeso)
            pacote.valor = valorEdit(tela.pacotesValorcalculado)
            // Both tables are computed and stored with the package, whichever payer was chosen.
            val valorEmitente = calculaValor(0)
            val valorDestinatario = calculaValor(1)
            // digitado is true only when the value matches neither calculation, to the two decimals
            // the field shows.
            val valorMostrado = formatFloat(pacote.valor, 2)
            pacote.digitado = valorMostrado != formatFloat(valorDestinatario, 2) && valorMostrado != formatFloat(valorEmitente, 2)
            pacote.volumes = numeroEdit(tela.pacoteVolumes)
            pacote.valorRemetente = valorEmitente
            pacote.valorDestinatario = valorDestinatario

            app.banco.gravarPacotes(pacote)
            if (tela.pacoteLlpagador.visibility == View.VISIBLE)
                // Saves the selector position, which is 1 or 2 here because validaCampos rejects 0
                // while the selector is shown; carregaValoresCalculo reads it back as a position.
                app.banco.executaSQL("UPDATE ORDENS SET PAGADOR = ${tela.pacoteSppagador.selectedItemPosition} WHERE COD_ORDEM = $codOrdem")
            voltaCerto()
        }
    }


    private fun voltaCerto() {
        val data = Intent()
        val bDados = Bundle()
        bDados.putInt("posicao",posicao)
        bDados.putInt("codOrdem",codOrdem)
        // The payer key is added only when the selector was shown, so the result does not always
        // contain it.
        if (tela.pacoteLlpagador.visibility == View.VISIBLE) bDados.putInt("pagador",tela.pacoteSppagador.selectedItemPosition)
        data.putExtras(bDados)
        setResult(RESULT_OK,data)
        finish()
    }




    private fun voltaCancela() {
        setResult(RESULT_CANCELED,Intent())
        finish()
    }

    /**
     * Registers a callback that finishes the screen, then dispatches back so that callback handles
     * it. No result is set here, unlike voltaCancela, so the caller gets the default canceled
     * result with no data.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Uses the same table choice as the payer listener and overwrites any value the user typed
     * with the calculation.
     */
    private fun calculaPelasMedidas() {
        val valorCalculado = if (tela.pacoteLlpagador.visibility == View.GONE) calculaValor(0)
        else if (tela.pacoteSppagador.selectedItemPosition == 0) calculaValor(0)
        else calculaValor(tela.pacoteSppagador.selectedItemPosition-1)
        tela.pacotesValorcalculado.setText(formatFloat(valorCalculado,2))
    }

    /**
     * Recalculates on every change to the text, including partial input while the user is still
     * typing.
     */
    private fun adicionaChange(edt: EditText) {
        edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                calculaPelasMedidas()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
