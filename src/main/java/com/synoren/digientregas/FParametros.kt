/*
 * Edits the app's connection and display settings, including server address, port, timeouts, check
 * interval, image resolution, company, auto-refresh and WhatsApp flags. onCreate fills the
 * spinners, then carregaParametros reads record 1 from app.banco and selects the matching items.
 * Spinner listeners copy positions into companion fields, which clicouSalvar reads to build a new
 * Parametros. The company list is filled from the saved record, from the result of the remote
 * configuration screen, or by baixaEmpresas, which fetches it on a background thread and rebuilds
 * the spinner on the UI thread. Saving writes the two flags, then the record, then reloads
 * parameters and finishes.
 */
package com.synoren.digientregas

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuProvider
import com.synoren.digientregas.configuracaoremota.FConfiguracaoRemota
import com.synoren.digientregas.data.Parametros
import com.synoren.digientregas.databinding.ActivityFparametrosBinding
import com.synoren.digientregas.funcoes.abrirTelaLancador
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.carregarParametros
import com.synoren.digientregas.funcoes.comboSimNao
import com.synoren.digientregas.funcoes.ipv4HostAddress
import com.synoren.digientregas.funcoes.intToStr
import com.synoren.digientregas.funcoes.mensagemAlerta
import com.synoren.digientregas.funcoes.numeroEdit
import com.synoren.digientregas.funcoes.pacoteWhatsapp
import com.synoren.digientregas.funcoes.pegaParametroBool
import com.synoren.digientregas.funcoes.salvaParametroBool
import com.synoren.digientregas.funcoes.textoEdit
import com.synoren.digientregas.funcoes.vazio
import com.synoren.digientregas.servico.ClienteWeb
import com.synoren.digientregas.servico.RetornoComando
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

class FParametros : AppCompatActivity() {

    /**
     * Inflated on first access. onCreate touches it first through setContentView, so every later
     * view reference uses that same layout.
     */
    private val tela: ActivityFparametrosBinding by lazy {
        ActivityFparametrosBinding.inflate(layoutInflater)
    }

    /**
     * These fields live in the companion object, so they outlive the activity and are shared
     * across openings. Each loader clears its list before refilling, and selections keep old
     * values until a listener or loader overwrites them.
     */
    companion object {
        private var adaptadorIntervalo: ArrayAdapter<String>? = null
        private var adaptadorResolucao: ArrayAdapter<String>? = null
        private var adaptadorVeiculos: ArrayAdapter<String>? = null
        private var intervaloSelecionado = 0
        private var resolucaoSelecionada = 0
        private val listaMotoristas = ArrayList<String>()
        private val listaResolucao = ArrayList<String>()
        private val listaIntervalo = ArrayList<String>()
        private var cnpjSelecionado = ""
        private val listaEmpresa = ArrayList<String>()
        /**
         * Kept parallel to listaEmpresa: spinner position i in listaEmpresa corresponds to index i
         * here, and clicouSalvar reads the CNPJ and name by that same position.
         */
        private val listaEmpresaCnpj = ArrayList<Empresas>()
        private var razaoSelecionado = ""
        private var cnpjAbrir = ""
    }

    /**
     * Registered as a property initializer so it exists before the activity starts. On success the
     * extras hold "erro" and "retorno"; "retorno" is either an error text or a JSON array of
     * {campo, valor} objects.
     */
    private val lancadorConfiguracoesRemotas = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        var cnpj = ""
        var razao = ""

        val retorno = result.data?.extras!!.getString("retorno")
        if (result.data?.extras!!.getBoolean("erro")) {
            mensagemAlerta(this, retorno!!)
        } else {
            val jsonArray = JSONArray(retorno)
            // Last valid index; an empty array gives -1, so the range 0..-1 runs no iterations.
            val tamanho = jsonArray.length() - 1
            for (i in 0..tamanho) {
                val jsonObject = jsonArray[i] as JSONObject

                val campo = jsonObject.getString("campo")
                val valor = jsonObject.getString("valor")

                // Field names are matched case-insensitively. ENDERECO_INTERNO and PORTA go
                // straight into the edits; other fields such as FORMA_SINCRONIZAR are not applied
                // here.
                if (campo.lowercase() == "cnpj") {
                    cnpj = valor
                }
                if (campo.lowercase() == "razao") {
                    razao = valor
                }
                if (campo.lowercase() == "endereco_interno") {
                    tela.parametrosEnderecoexterno.setText(valor)
                }
                if (campo.lowercase() == "porta") {
                    tela.parametrosPortacomunicacao.setText(valor)
                }
            }

            // The company list is replaced by a single entry built from the returned CNPJ and
            // razao. If neither was returned, that entry has empty strings and clicouSalvar
            // rejects it.
            listaEmpresa.clear()
            listaEmpresaCnpj.clear()

            val empresas = Empresas()
            empresas.cnpj = cnpj
            empresas.nome = razao
            listaEmpresa.add(empresas.nome)
            listaEmpresaCnpj.add(empresas)

            // The selection inside atualizaEmpresas is looked up by cnpjSelecionado, which this
            // block does not change.
            atualizaEmpresas()
        }
    }

    private val provedorMenu = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.opcoessysemp, menu)
            // Only MenuBuilder exposes setOptionalIconsVisible, so icons are shown only when the
            // menu is that concrete type.
            if (menu is MenuBuilder) {
                menu.setOptionalIconsVisible(true);
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.menuconfremotasys -> {
                    val bundle = Bundle()
                    // The current CNPJ is passed so the remote screen receives an extra CNPJ field
                    // with its value filled in.
                    bundle.putString("parametros", parametrosConfiguracaoRemota(cnpjSelecionado))
                    abrirTelaLancador(
                        this@FParametros,
                        lancadorConfiguracoesRemotas,
                        FConfiguracaoRemota::class.java,
                        bundle
                    )
                }

                // The toolbar home arrow closes without setting a result, unlike the cancel
                // button, which goes through retornaForm.
                android.R.id.home -> {
                    finish()
                }
            }
            // Returns true for every item, including ids not handled above, so each selection
            // counts as consumed.
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)

        barraFerramentas(this, "Parâmetros de Configuração")
        addMenuProvider(provedorMenu)

        // The back gesture closes the screen without a result, the same as the home arrow.
        colocaBackPressed {
            finish()
        }

        // Position 0 is treated as yes and 1 as no, both here and for spwhatsapp, in
        // carregaParametros and clicouSalvar.
        comboSimNao(this, tela.parametrosAtuTela)
        tela.parametrosbtnAtuEmp.setOnClickListener {
            baixaEmpresas()
        }

        adaptadorVeiculos = ArrayAdapter(this, R.layout.fundo_combos, listaMotoristas)

        // Adapters must be attached before carregaParametros calls setSelection on these spinners.
        carregaResolucao()
        carregaTempo()

        // verifica se o whatsapp esta instalado
        if (vazio(pacoteWhatsapp(this))) {
            // When the block is hidden, clicouSalvar stores false for USAR WHATSAPP whatever the
            // spinner holds.
            tela.blocowhatsapp.visibility = View.GONE
        } else {
            tela.blocowhatsapp.visibility = View.VISIBLE
            comboSimNao(this, tela.spwhatsapp)
        }

        // Loading must follow adapter setup. Buttons and IP text do not depend on the loaded
        // values.
        carregaParametros()
        carregaBotoes()
        mostraip()
    }

    /**
     * Builds one field descriptor for the remote screen. "validos" is added only when non-empty;
     * for COMBO it lists the options separated by newlines.
     */
    private fun adicionaCampo(campo: String, titulo: String, tipo: String, validos: String = ""): JSONObject {
        val dadosJson = JSONObject()
        dadosJson.put("campo", campo)
        dadosJson.put("titulo", titulo)
        dadosJson.put("tipo", tipo)
        if (!vazio(validos)) {
            dadosJson.put("validos", validos)
        }
        return dadosJson
    }

    // Campos enviados à tela de configuração remota
    private fun parametrosConfiguracaoRemota(cnpj: String = ""): String {
        val campos = JSONArray()
        campos.put(adicionaCampo("ENDERECO_INTERNO", "Endereço Servidor", "TEXT"))
        campos.put(adicionaCampo("PORTA", "Porta", "INTEGER"))
        campos.put(
            adicionaCampo(
                "FORMA_SINCRONIZAR",
                "Forma de Sincronização",
                "COMBO",
                "Gerenciador de Trabalhos\nServiço Paralelo"
            )
        )

        if (!vazio(cnpj)) {
            campos.put(adicionaCampo("CNPJ", "", "TEXT").put("valor", cnpj))
        }

        return campos.toString()
    }

    /**
     * Shows the device IPv4 address, or a notice when it is empty, followed by the formatted
     * identification on a second line.
     */
    private fun mostraip() {
        var texto = ipv4HostAddress

        texto = if (vazio(texto)) {
            "Não foi possível capturar o Endereço IP"
        } else {
            "Endereço IP: $texto"
        }
        texto += "\nIdentificação: " + app.idFormatado

        tela.parmeuip.text = texto
    }

    private fun carregaBotoes() {
        tela.ParametrosBtnsalvar.setOnClickListener {
            clicouSalvar()
        }

        tela.ParametrosBtnCancelar.setOnClickListener {
            clicouFechar()
        }
    }

    private fun carregaParametros() {
        // If reading record 1 throws, a default Parametros is shown instead, so the screen still
        // opens.
        val parametros = try {
            app.banco.getParametros(1)
        } catch (e: Exception) {
            Parametros()
        }

        tela.parametrosEnderecoexterno.setText(parametros.endereco);
        tela.parametrosPortacomunicacao.setText(intToStr(parametros.porta));

        // A stored zero timeout is shown as 10, so saving without editing writes 10 rather than 0.
        if (parametros.timeoutConexao == 0) {
            tela.parametrosTimeoutconexao.setText("10")
        } else {
            tela.parametrosTimeoutconexao.setText(intToStr(parametros.timeoutConexao))
        }

        if (parametros.timeoutComunicacao == 0) {
            tela.parametrosTimeoutcomunicacao.setText("10")
        } else {
            tela.parametrosTimeoutcomunicacao.setText(intToStr(parametros.timeoutComunicacao))
        }

        // When nothing is stored for this flag, true is the default, which selects "yes".
        if (pegaParametroBool(app.banco, "local", "USAR WHATSAPP", true)) {
            tela.spwhatsapp.setSelection(0)
        } else {
            tela.spwhatsapp.setSelection(1)
        }

        // These companion values drive carregaEmpresas and the spinner selection in
        // atualizaEmpresas.
        cnpjSelecionado = parametros.cnpjEmpresa
        razaoSelecionado = parametros.razaoEmpresa
        cnpjAbrir = cnpjSelecionado

        // The stored value is used directly as a spinner position: 0 is 512 x 384, 15 is Original.
        tela.parametrosTamanhoImagens.setSelection(parametros.resolucaoImagem)

        // Intervals below 30 s become 60 s. A value not listed below, such as 90000, leaves the
        // spinner on its current selection.
        if (parametros.intervalo < 30000L) {
            parametros.intervalo = 60000L;
        }

        when (parametros.intervalo) {
            30000L -> tela.parametrosTempoverificacao.setSelection(0)
            60000L -> tela.parametrosTempoverificacao.setSelection(1)
            120000L -> tela.parametrosTempoverificacao.setSelection(2)
            180000L -> tela.parametrosTempoverificacao.setSelection(3)
            240000L -> tela.parametrosTempoverificacao.setSelection(4)
            300000L -> tela.parametrosTempoverificacao.setSelection(5)
        }

        if (pegaParametroBool(app.banco, "local", "ATUALIZA TELA AUTOMATICAMENTE")) {
            tela.parametrosAtuTela.setSelection(0)
        } else {
            tela.parametrosAtuTela.setSelection(1)
        }

        carregaEmpresas()
    }

    private fun retornaForm() {
        // Returns RESULT_OK with the launching intent unchanged.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun clicouFechar() {
        retornaForm()
    }

    private fun clicouSalvar() {
        if(listaEmpresa.size == 0){
            mensagemAlerta(this, "Necessário Informar Empresa Usuária")
            tela.parametrosSpempresa.requestFocus()
            return
        }

        // Rejects a missing selection and the blank placeholder row that baixaEmpresas puts at
        // index 0.
        if(tela.parametrosSpempresa.selectedItemPosition < 0 || vazio(listaEmpresa[tela.parametrosSpempresa.selectedItemPosition])){
            mensagemAlerta(this, "Necessário Informar Empresa Usuária")
            tela.parametrosSpempresa.requestFocus()
            return
        }

        // A fresh object rather than the loaded one: fields not set below keep Parametros
        // defaults, so only versaoDisponivel is carried over from the stored record.
        val parametros = Parametros()
        parametros.parSequ = 1
        // The minimum version is set by the server, not on this screen: it is kept.
        parametros.versaoDisponivel = app.banco.getParametros(1).versaoDisponivel
        parametros.endereco = textoEdit(tela.parametrosEnderecoexterno)
        parametros.porta = numeroEdit(tela.parametrosPortacomunicacao)
        parametros.timeoutConexao = numeroEdit(tela.parametrosTimeoutconexao)
        parametros.timeoutComunicacao = numeroEdit(tela.parametrosTimeoutcomunicacao)
        parametros.resolucaoImagem = resolucaoSelecionada
        parametros.cnpjEmpresa = listaEmpresaCnpj[tela.parametrosSpempresa.selectedItemPosition].cnpj
        parametros.razaoEmpresa = listaEmpresaCnpj[tela.parametrosSpempresa.selectedItemPosition].nome

        // Positions match the order of listaIntervalo. Any other value leaves intervalo at its
        // default.
        when (intervaloSelecionado) {
            0 -> parametros.intervalo = 30000 //30 Segundos
            1 -> parametros.intervalo = 60000 //1 Minuto
            2 -> parametros.intervalo = 120000 //2 Minutos
            3 -> parametros.intervalo = 180000 //3 Minutos
            4 -> parametros.intervalo = 240000 //4 Minutos
            5 -> parametros.intervalo = 300000 //5 Minutos
        }

        salvaParametroBool(
            app.banco,
            "local",
            "ATUALIZA TELA AUTOMATICAMENTE",
            tela.parametrosAtuTela.selectedItemPosition == 0
        )

        val usarWhatsApp = if (tela.blocowhatsapp.visibility == View.GONE) {
            false
        } else {
            tela.spwhatsapp.selectedItemPosition == 0
        }
        salvaParametroBool(app.banco, "local", "USAR WHATSAPP", usarWhatsApp)

        // The flags are stored first, then the record. carregarParametros is then called before
        // the screen closes.
        app.banco.gravarParametros(parametros)
        carregarParametros()
        finish()
    }

    //    region "Tempo de Verificacao"
    private fun carregaTempo() {
        // The order of these entries must match both when blocks that map positions to
        // milliseconds; adding an entry means updating all three places.
        listaIntervalo.clear()
        listaIntervalo.add("30 Segundos")
        listaIntervalo.add("1 Minuto")
        listaIntervalo.add("2 Minutos")
        listaIntervalo.add("3 Minutos")
        listaIntervalo.add("4 Minutos")
        listaIntervalo.add("5 Minutos")

        adaptadorIntervalo = ArrayAdapter(this, R.layout.fundo_combos, listaIntervalo)
        tela.parametrosTempoverificacao.adapter = adaptadorIntervalo
        tela.parametrosTempoverificacao.onItemSelectedListener =
            CarregaTempoListener()
    }

    private inner class CarregaTempoListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Also fires after the programmatic setSelection in carregaParametros, so the
            // companion field follows the loaded value.
            intervaloSelecionado = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    //    endregion

    private class Empresas {
        var cnpj: String = ""
        var nome: String = ""
    }

    /**
     * The lists are rebuilt only when the saved record has a CNPJ. Otherwise they keep whatever
     * they already hold, possibly from an earlier opening.
     */
    private fun carregaEmpresas() {
        if(!vazio(cnpjSelecionado)){
            listaEmpresa.clear()
            listaEmpresaCnpj.clear()
            listaEmpresa.add(razaoSelecionado)
            val empresas = Empresas()
            empresas.cnpj = cnpjSelecionado
            empresas.nome = razaoSelecionado
            listaEmpresaCnpj.add(empresas)
            atualizaEmpresas()
        }
    }

    private fun atualizaEmpresas(){
        // A new adapter is built over the shared listaEmpresa on each call, so the spinner shows
        // the list as it stands now.
        val adaptadorEmpresas: ArrayAdapter<String> =
            ArrayAdapter(this, R.layout.fundo_combos, listaEmpresa)
        tela.parametrosSpempresa.adapter = adaptadorEmpresas
        tela.parametrosSpempresa.onItemSelectedListener =
            AtualizaEmpresasListener()

        if(!vazio(cnpjSelecionado)){
            // indexOfFirst returns -1 when no entry has that CNPJ.
            tela.parametrosSpempresa.setSelection(listaEmpresaCnpj.indexOfFirst { it.cnpj == cnpjSelecionado })
        }
    }

    private inner class AtualizaEmpresasListener() : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    private fun baixaEmpresas(){
        if(vazio(textoEdit(tela.parametrosEnderecoexterno))){
            mensagemAlerta(this, "Necessário informar endereço do servidor")
            return
        }

        if(numeroEdit(tela.parametrosPortacomunicacao) <= 0){
            mensagemAlerta(this, "Necessário informar Porta de Comunicação")
            return
        }

        // Disabled so repeated taps don't start parallel downloads. Every path through the thread
        // re-enables it.
        tela.parametrosbtnAtuEmp.isEnabled = false
        thread {
            runOnUiThread {
                tela.parametrosprogressBar.visibility = View.VISIBLE
            }
            try {
                val clienteWeb = ClienteWeb(false)
                val urlBase: String =
                    "http://" + textoEdit(tela.parametrosEnderecoexterno) + ":" + numeroEdit(tela.parametrosPortacomunicacao)
                val urlBancosAtivos: String = urlBase + "/digservidor/v1/TFuncoesGenericas/BancosAtivos"
                val retorno: RetornoComando = clienteWeb.pegarCru(
                    urlBancosAtivos,
                    numeroEdit(tela.parametrosTimeoutconexao),
                    numeroEdit(tela.parametrosTimeoutcomunicacao)
                )
                if (retorno.resultado) {
                    // A blank entry goes first, with an empty Empresas at index 0, so both lists
                    // stay aligned. Saving with that entry selected is rejected.
                    listaEmpresa.clear()
                    listaEmpresa.add("")
                    listaEmpresaCnpj.clear()
                    val empresas = Empresas()
                    empresas.cnpj =""
                    empresas.nome =""
                    listaEmpresaCnpj.add(empresas)
                    // The lists were already cleared, so a parse error from here on leaves them
                    // partly filled when the final UI block rebuilds the spinner.
                    val jsonArray = JSONArray(retorno.retorno)
                    val tamanho = jsonArray.length() - 1
                    for (i in 0..tamanho) {
                        val jsonObject = jsonArray[i] as JSONObject
                        val empresas = Empresas()
                        empresas.cnpj = jsonObject.getString("cnpj")
                        empresas.nome = jsonObject.getString("descricao")
                        listaEmpresa.add(empresas.nome)
                        listaEmpresaCnpj.add(empresas)
                    }
                } else {
                    // On failure the lists are left as they were, and the server's message is
                    // shown.
                    runOnUiThread{
                        tela.parametrosbtnAtuEmp.isEnabled = true
                        mensagemAlerta(this, retorno.retorno)
                    }
                }

            } catch (e: Exception) {
                runOnUiThread{
                    mensagemAlerta(this,e.stackTraceToString())
                    tela.parametrosbtnAtuEmp.isEnabled = true
                }
            }
            // Runs after both success and failure, so the spinner is rebuilt and the progress bar
            // is hidden in every case.
            runOnUiThread {
                atualizaEmpresas()
                tela.parametrosprogressBar.visibility = View.GONE
                tela.parametrosbtnAtuEmp.isEnabled = true
            }
        }
    }

    //    region "Resolução da imagem"
    private fun carregaResolucao() {
        listaResolucao.clear()

        // Width starts at 512 and grows by 256 while below 4256, giving 15 sizes from 512 x 384 to
        // 4096 x 3072. The height is 0.75 of the width, for example 1024 x 768. "Original" follows
        // at position 15.
        var larg = 512
        var alt: Int
        do {
            alt = (larg * 0.75).toInt()
            listaResolucao.add(larg.toString() + " x " + alt.toString())
            larg += 256
        } while (larg < 4256);

        listaResolucao.add("Original")

        adaptadorResolucao = ArrayAdapter(this, R.layout.fundo_combos, listaResolucao)
        tela.parametrosTamanhoImagens.adapter = adaptadorResolucao
        tela.parametrosTamanhoImagens.onItemSelectedListener =
            CarregaResolucaoListener()
    }

    private inner class CarregaResolucaoListener() : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            resolucaoSelecionada = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    //    endregion

    //region "adicionando onBackPressed"
    fun AppCompatActivity.colocaBackPressed(procedimentoSair: () -> Unit) {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                procedimentoSair()
            }
        })
    }
    //endregion
}
