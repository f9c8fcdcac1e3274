/*
 * Main launcher screen: on creation it prepares the application, cleans and compacts the local
 * database, loads parameters and builds the main and exit menus. It then either opens the
 * parameters screen or starts the background service, and offers any newer APK left in the cache
 * for installation. Menu taps open other screens through activity-result launchers, and on their
 * return the menu is rebuilt and redrawn. The menu adapter and the pending APK path are kept in
 * companion fields, so they are shared by every instance of this screen.
 */
package com.synoren.digientregas

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.synoren.digientregas.adaptadores.AdaptadorMenu
import com.synoren.digientregas.classesmemoria.Menus
import com.synoren.digientregas.classesmemoria.TipoErro
import com.synoren.digientregas.databinding.FPrincipalBinding
import com.synoren.digientregas.data.ParametrosIntegracao
import com.synoren.digientregas.estrutura.Tabelas
import com.synoren.digientregas.estrutura.dataHoraToBanco
import com.synoren.digientregas.estrutura.textoSQL
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.apagaLogInicializacao
import com.synoren.digientregas.funcoes.abrirTelaLancador
import com.synoren.digientregas.funcoes.autorizado
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.carregaMenuConfiguracoes
import com.synoren.digientregas.funcoes.carregaMenuInicial
import com.synoren.digientregas.funcoes.carregarParametros
import com.synoren.digientregas.funcoes.dataToBanco
import com.synoren.digientregas.funcoes.gravaErro
import com.synoren.digientregas.funcoes.gravaNaoAutorizado
import com.synoren.digientregas.funcoes.instalaAPK
import com.synoren.digientregas.funcoes.iniciarVariaveis
import com.synoren.digientregas.funcoes.lerArquivoTexto
import com.synoren.digientregas.funcoes.lMenuPrincipal
import com.synoren.digientregas.funcoes.logi
import com.synoren.digientregas.funcoes.logInicializacao
import com.synoren.digientregas.funcoes.mensagemAlerta
import com.synoren.digientregas.funcoes.mensagemErro
import com.synoren.digientregas.funcoes.pergunta
import com.synoren.digientregas.funcoes.preparaReciclagem
import com.synoren.digientregas.funcoes.servicoRodando
import com.synoren.digientregas.funcoes.soNumeros
import com.synoren.digientregas.funcoes.temSimCard
import com.synoren.digientregas.funcoes.vazio
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.servico.ServicoParalelo
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import org.json.JSONObject

class FPrincipal : AppCompatActivity() {

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val tela by lazy { FPrincipalBinding.inflate(layoutInflater)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        // Runs before anything else here touches app, since later steps read app.banco and app's
        // version fields.
        app.iniciaAplicacao(applicationContext)

        textoPermissoes = ""
        variaveis.servicoIniciado = false

        variaveis.temsimcard = temSimCard(applicationContext)

        tela.fprincipallblautorizado.visibility = View.GONE
        tela.logoempresa.visibility = View.GONE

        apagaLogInicializacao(this)
        logInicializacao(this,"Adicionando BackPressed")
        // Back always goes through the sair() confirmation instead of closing the screen at once.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                sair()
            }
        })

        abreSistema()

    }
    /**
     * If flLogo is null the logo stays hidden, as set in onCreate.
     */
    private fun mostraLogo() {
        val filial = app.banco.getFiliais(1, true)
        if (filial.flLogo != null) {
            tela.logoempresa.visibility = View.VISIBLE
            tela.logoempresa.setImageBitmap(filial.flLogo)
        }
    }

    override fun onResume() {
        super.onResume()
        // The label is updated only when variaveis.autorizado is set; the autorizado() call then
        // decides whether to hide it or to show the device ID and record the refusal.
        if (variaveis.autorizado) {
            if (autorizado()) {
                tela.fprincipallblautorizado.visibility = View.GONE
            } else {
                val mensagem = "Dispositivo não autorizado\nCódigo ID: ${app.idFormatado}\n${app.versaoAndroid}"
                tela.fprincipallblautorizado.text = mensagem
                tela.fprincipallblautorizado.visibility = View.VISIBLE
                gravaNaoAutorizado()
            }
        }
    }

    private fun abreSistema() {
        logInicializacao(this, "Abrindo Sistema")
        // Any exception in these steps shows an error and is recorded, and every step after the
        // failing one is skipped for this start.
        try {
            logInicializacao(this, "Abrindo Banco de Dados", 2)

            //limpar registros antigos
            limpaDadosBanco()

            mostraLogo()

            logInicializacao(this, "Iniciando Variáveis", 2)
            iniciarVariaveis(this)

            barraFerramentas(this, "Versão ${app.versaoSistema}")

            logInicializacao(this, "Carregando Parâmetros")
            carregarParametros()
            // Converts stored millisecond timeouts once, using integer division: 30000 becomes 30,
            // and 1500 becomes 1. After that the stored value is below 1000, so the guard stops it
            // from running again on later starts.
            if (app.versaoSistema == "1.0.00.0019" && variaveis.par.timeoutComunicacao >= 1000) {
                //timeouts gravados em milissegundos: converter para segundos
                app.banco.executaSQL("UPDATE PARAMETROS SET TIMEOUT_CONEXAO = TIMEOUT_CONEXAO / 1000, TIMEOUT_COMUNICACAO = TIMEOUT_COMUNICACAO / 1000")
                variaveis.par.timeoutConexao = variaveis.par.timeoutConexao / 1000
                variaveis.par.timeoutComunicacao = variaveis.par.timeoutComunicacao / 1000
            }

            logInicializacao(this, "Carregando Parâmetros Integração", 2)
            verificaParametroIntegracao()

            //Carregar menu sair
            logInicializacao(this, "Carregando Menu Sair", 2)
            preparaMenuSair()

            if (!bloquear) {
                //Ativar o GPS do celular para obter localização
                logInicializacao(this, "Ativando GPS", 2)
                app.ativarGPS()

                //Mostrar o Menu Principal
                logInicializacao(this, "Preparando Menu Inicial", 2)
                preparaMenuInicial()

                //verificar nova versão
                logInicializacao(this, "Verificando Versão", 2)
                verificaNovaVersao()

                //Verificar se existe configurações
                if (variaveis.par.parSequ == 0) {
                    logInicializacao(this, "Abrindo Parâmetros", 2)
                    abrirParametros()
                } else {
                    //Iniciar serviço paralelo
                    logInicializacao(this, "Iniciando Serviço Paralelo", 2)
                    iniciaServicoParalelo()
                }
            }

        } catch (ex: Exception) {
            mensagemErro(this, ex)
            gravaErro(TipoErro.ERRO, ex, "F_Principal", "abreSistema")
        }

    }

    private fun iniciaServicoParalelo() {
        // Checking first stops a second copy of the service from being started when this screen is
        // created again.
        if (!servicoRodando(ServicoParalelo::class.java)) {
            app.servico = Intent(this, ServicoParalelo::class.java)

            val mensagem = "Iniciando serviço paralelo pela aplicação"
            logi(mensagem, "Aplicação")
            Log.i("", "Iniciando Serviço")
            startForegroundService(app.servico)
        }
    }

    private fun preparaMenuInicial() {
        carregaMenuInicial()

        variaveis.menuAnterior = 0

        // Stored in the companion field so lancadorPrincipal can redraw this same adapter after
        // another screen returns.
        viewAdapter = AdaptadorMenu(lMenuPrincipal)
        tela.RVWMenuInicial.itemAnimator = DefaultItemAnimator()
        preparaReciclagem(this, tela.RVWMenuInicial)
        tela.RVWMenuInicial.adapter = viewAdapter
        tela.RVWMenuInicial.addOnItemTouchListener(RecyclerItemClickListenr(this, tela.RVWMenuInicial, object :
            RecyclerItemClickListenr.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Taps on disabled entries are ignored.
                if (lMenuPrincipal[position].habilitado) {
                    abreMenu(position)
                }
            }

            override fun onItemLongClick(view: View, position: Int) {}
        }))

    }

    /**
     * Builds a one-item horizontal list; any tap on it calls sair() whatever the position.
     */
    private fun preparaMenuSair()
    {
        val lMenuSair = ArrayList<Menus>()

        val menuSair = Menus()
        menuSair.titulo = "Sair"
        menuSair.subtitulo = "Finalizar Aplicação"
        menuSair.indice = 999999
        menuSair.imagem = R.drawable.sair80
        lMenuSair.add(menuSair)

        val adMenu = AdaptadorMenu(lMenuSair)
        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tela.RVWMenuSair.layoutManager = layoutManager;

        tela.RVWMenuSair.itemAnimator = DefaultItemAnimator()
        tela.RVWMenuSair.adapter = adMenu
        tela.RVWMenuSair.addOnItemTouchListener(RecyclerItemClickListenr(this, tela.RVWMenuSair, object :
            RecyclerItemClickListenr.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                sair()
            }

            override fun onItemLongClick(view: View, position: Int) {}
        }))
    }

    /**
     * Maps the tapped position to the menu's own indice: 5 opens configuration, 4 orders and 6
     * finance. Any other indice does nothing.
     */
    private fun abreMenu(indice: Int) {
        val menu = lMenuPrincipal[indice].indice

        if (menu == 5) {
            //Configurações
            carregaMenuConfiguracoes()
            abrirTelaLancador(this, lancadorPrincipal, FMenus::class.java)
        }
        if (menu == 4) {
            //Pedidos
            abrirTelaLancador(this, lancadorPrincipal, FListagemOrdens::class.java)
        }
        if (menu == 6) {
            //Financeiro
            abrirTelaLancador(this, lancadorPrincipal, FFinanceiro::class.java)
        }
    }

    private fun sair() {
        val msg = "Deseja realmente sair da aplicação?"
        val listener = View.OnClickListener {
            // Closes this activity and all those below it in the same task.
            finishAffinity()
        }
        pergunta(this,msg,listener,null)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Registers another back callback; the dispatcher lets the latest enabled callback handle
        // back, so after this, back finishes the screen with no confirmation. Returns true without
        // navigating.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        return true
    }

    /**
     * Sent pending records are deleted after 30 days and error records after 3 days, with cutoff
     * dates computed from today.
     */
    private fun limpaDadosBanco()
    {
        //Limpar registros antigos e compactar o banco
        logInicializacao(this,"Limpando registros antigos")
        val data = dataToBanco(LocalDate.now().minusDays(30))
        app.banco.executaSQL("DELETE FROM " + Tabelas.nome(Tabelas.TABELA_ENVIOS_PENDENTES) + " WHERE DATAHORA_ENVIO < " + textoSQL(data!!) + " AND ENVIADO = 1")

        val dataLog = dataToBanco(LocalDate.now().minusDays(3))
        app.banco.executaSQL("DELETE FROM " + Tabelas.nome(Tabelas.TABELA_ERROS) + " WHERE DATAHORA < " + textoSQL(dataLog!!))

        val par = app.banco.getParametros(1)

        // If no vacuum date has ever been stored, only today's date is recorded, so the first
        // VACUUM runs more than 7 days later.
        if (par.datahoraVacuum == LocalDateTime.MIN)
            app.banco.executaSQL("UPDATE PARAMETROS SET DATAHORA_VACUUM = " + textoSQL(dataHoraToBanco(LocalDateTime.now())))
        else if (par.datahoraVacuum < LocalDateTime.now().minusDays(7)) {
            // The date is updated only when VACUUM succeeds, so a failed run is retried on the
            // next start.
            if (app.banco.executaSQL("VACUUM"))
                app.banco.executaSQL("UPDATE PARAMETROS SET DATAHORA_VACUUM = " + textoSQL(dataHoraToBanco(LocalDateTime.now())))
        }

    }

    //region Lancadores

    private fun abrirParametros()
    {
        val intent = Intent(this,FParametros::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * Declared as a property so it is registered before the activity starts, as the result API
     * requires. The service starts whenever the shared parameters hold a parSequ above 0, whatever
     * result code the screen returned.
     */
    private var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (variaveis.par.parSequ > 0)
            iniciaServicoParalelo()
    }

    /**
     * Rebuilds the menu entries and redraws the adapter set up in preparaMenuInicial when a
     * launched screen closes.
     */
    private val lancadorPrincipal = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        carregaMenuInicial()
        viewAdapter.notifyDataSetChanged()
    }

    companion object {
        private var bloquear = false

        /**
         * Kept in the companion, so it is shared between instances and is set only once
         * preparaMenuInicial has run.
         */
        private lateinit var viewAdapter: AdaptadorMenu
        /**
         * Holds the APK path while the storage permission request is pending, so the permission
         * callback can install it.
         */
        private var textoPermissoes = ""
        private var arquivoAntigo = ""
        private const val PERMISSAO_GPS = 3

    }

    //endregion

    private fun verificaParametroIntegracao() {
        try {

            val db = app.banco.getReadableDatabase()
            var sql = "SELECT COUNT(*) FROM ${Tabelas.nome(Tabelas.TABELA_PARAMETROS_INTEGRACAO)}"
            val cursor = db.rawQuery(sql, null)
            cursor.moveToFirst()
            val registros = cursor.getInt(0)
            // When the table has no rows, a default ParametrosIntegracao record is saved. Any
            // exception is ignored so that startup goes on.
            if(registros == 0) {
                val novosParametros = ParametrosIntegracao()
                app.banco.gravarParametrosIntegracao(novosParametros)
            }
            cursor.close()

        } catch (ex: java.lang.Exception) {

        }

    }

    //region Atualização
    private fun apagarApkAntigo(deixar: String) {
        // walk() also visits subfolders. Every .apk whose path contains digientregas_ is deleted
        // unless its name is digientregas_<deixar>.apk; for example, with deixar 1.0.00.0020,
        // digientregas_1.0.00.0019.apk is removed and digientregas_1.0.00.0020.apk is kept.
        File(cacheDir.absolutePath).walk().forEach {
            val arquivo = it.absolutePath
            if (arquivo.contains("digientregas_")) {
                val extensao = arquivo.substring(arquivo.lastIndexOf(".") + 1)
                val nome = arquivo.substring(arquivo.lastIndexOf("/") + 1)
                if (extensao == "apk" && nome != "digientregas_$deixar.apk") {
                    it.delete()
                }
            }
        }
    }

    /**
     * Reads the versao key from atualizacao.json in the cache folder. A missing file, an empty
     * text or no version ends the check and clears the cached APKs.
     */
    private fun verificaNovaVersao() {
        tela.principaNovaversao.visibility = View.GONE

        //verifica existe arquivo de atualização
        val arquivoST = "${cacheDir.absolutePath}/atualizacao.json"
        val arquivo = File(arquivoST)
        if (!arquivo.exists()) {
            apagarApkAntigo("")
            return
        }

        val json = lerArquivoTexto(arquivo.absolutePath)
        if (vazio(json)) {
            apagarApkAntigo("")
            return
        }

        // Malformed JSON, or a missing "versao" key, counts as no version, so the rest of startup
        // still runs.
        val versaoWS = try { JSONObject(json).getString("versao") } catch (_: Exception) { "" }
        if (vazio(versaoWS)) {
            apagarApkAntigo("")
            return
        }

        //compara a versão
        if (soNumeros(versaoWS).toLong() <= soNumeros(app.versaoSistema)) {
            // The stored version is not newer than the running one, so the update file is deleted
            // together with every cached APK.
            arquivo.delete()
            apagarApkAntigo("")
            return
        } else {
            //apaga o arquivo diferente desta versão
            apagarApkAntigo(versaoWS)
        }

        //mostra que existe nova versão
        val msgLabel = "Existe uma nova versão disponível para download (${versaoWS})"
        tela.principaNovaversao.text = msgLabel
        tela.principaNovaversao.visibility = View.VISIBLE

        //verifica se existe o arquivo se não existe sai da rotina
        val apkST = "${cacheDir.absolutePath}/digientregas_${versaoWS}.apk"
        val apkarquivo = File(apkST)
        // The APK path is built from the version text, so the check ends unless the resolved file
        // sits directly in the cache folder.
        if (apkarquivo.canonicalFile.parentFile != cacheDir.canonicalFile) {
            return
        }
        if (!apkarquivo.exists()) {
            return
        }

        // The label stays clickable, so installing later is still possible after the question is
        // declined.
        tela.principaNovaversao.setOnClickListener { atualizarAgora(apkarquivo.absolutePath) }
        var mensagem = "Versão $versaoWS disponível para Instalação\nDeseja Instalar agora?"
        var listener = View.OnClickListener {
           atualizarAgora(apkarquivo.absolutePath)
        }
        pergunta(this,mensagem,listener)
    }

    /**
     * Installs the APK saved in arquivoAntigo only if the permission was granted; otherwise it
     * only shows a warning.
     */
    private val lancadorPermissaoStorage = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted: Boolean ->
        if (granted) {
            instalaAPK(this, File(arquivoAntigo))
        } else {
            mensagemAlerta(this,"Permissão não concedida")
        }
    }

    private fun atualizarAgora(arquivo: String) {
        // From API 33 on, the APK is installed without asking for storage permission; on older
        // versions WRITE_EXTERNAL_STORAGE is requested first when it is denied.
        if (Build.VERSION.SDK_INT >= 33) {
            //normalmente não precisa pedir permissão
            instalaAPK(this, File(arquivo))
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                arquivoAntigo = arquivo
                lancadorPermissaoStorage.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                instalaAPK(this, File(arquivo))
            }
        }
    }

//endregion

}
