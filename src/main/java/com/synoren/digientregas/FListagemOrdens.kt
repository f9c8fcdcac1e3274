/*
 * Shows the driver's transport orders (collections and deliveries) from the local database in a
 * RecyclerView and lets the driver act on each one. A tap opens or closes an order's detail panel.
 * A long press builds a button menu whose options depend on the order's state and on stored
 * parameters. Each action logs through textoLog, usually asks for confirmation, then changes the
 * local database, queues an HTTP send with adicionaEnvioPendente, and notifies the adapter at that
 * position. Child screens return through result launchers, which reload the order from the
 * database. When automatic refresh is on, an AtualizaTelaOrdens thread and an idle-watch thread
 * run together, linked by the flags menuaberto, outraTelaAberta and ordenando.
 */
package com.synoren.digientregas

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.adaptadores.AdaptadorOrdens
import com.synoren.digientregas.classesmemoria.DialogoBotoes
import com.synoren.digientregas.classesmemoria.VerbosHttp
import com.synoren.digientregas.data.Ordens
import com.synoren.digientregas.databinding.ActivityFlistagemOrdensBinding
import com.synoren.digientregas.funcoes.abrirnoWhatsapp
import com.synoren.digientregas.funcoes.adicionaEnvioPendente
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.COLETA_CANCELADA_MOTORISTA
import com.synoren.digientregas.funcoes.COLETA_COLETADA_ENVIADA
import com.synoren.digientregas.funcoes.COLETA_COLETADA_NAO_ENVIADA
import com.synoren.digientregas.funcoes.COLETA_DEVOLVIDA_LIDA
import com.synoren.digientregas.funcoes.COLETA_DEVOLVIDA_PENDENTE
import com.synoren.digientregas.funcoes.COLETA_LIDA
import com.synoren.digientregas.funcoes.COLETA_PENDENTE
import com.synoren.digientregas.funcoes.dialogoBotoes
import com.synoren.digientregas.funcoes.ehCelular
import com.synoren.digientregas.funcoes.ENTREGA_ENTREGUE_ENVIADA
import com.synoren.digientregas.funcoes.ENTREGA_ENTREGUE_NAO_ENVIADA
import com.synoren.digientregas.funcoes.ENTREGA_LIDA
import com.synoren.digientregas.funcoes.ENTREGA_PENDENTE
import com.synoren.digientregas.funcoes.fazerLigacao
import com.synoren.digientregas.funcoes.loge
import com.synoren.digientregas.funcoes.logi
import com.synoren.digientregas.funcoes.mensagemAlerta
import com.synoren.digientregas.funcoes.pacoteWhatsapp
import com.synoren.digientregas.funcoes.pegaParametroBool
import com.synoren.digientregas.funcoes.pegaParametroInt
import com.synoren.digientregas.funcoes.pergunta
import com.synoren.digientregas.funcoes.preparaReciclagem
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.soNumerosS
import com.synoren.digientregas.funcoes.textoEdit
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.funcoes.vazio
import com.synoren.digientregas.servico.AtualizaTelaOrdens
import com.synoren.digientregas.servico.atualizaDataSetManual

import java.time.Duration
import java.time.LocalDateTime
import java.util.Collections
import kotlin.comparisons.compareBy
import kotlin.concurrent.thread

import org.json.JSONObject

class FListagemOrdens : AppCompatActivity() {

    /**
     * Companion state is shared by every instance of this screen and outlives each one, so
     * onCreate resets the flags. listaOrdens is the same list object given to the adapter and to
     * the refresh thread.
     */
    companion object{
        private var atualizarTelaAutomatica=false
        private var menuaberto=false
        /**
         * Set by the spinner listener in encaminharMotorista and sent by its confirm button; the
         * name below goes out as the observation.
         */
        var motoristaSelecionado=0
        private var ordenando=false
        private var outraTelaAberta=false
        private var podeUsarWats=false
        /**
         * carregarOrdens replaces this reference, so the adapter and the refresh thread must be
         * built after it runs. Otherwise they would hold the old list.
         */
        var listaOrdens=ArrayList<Ordens>()
        var nomeMotoristaSelecionado=""
        /**
         * Time of the last user interaction. The UI thread writes it in onUserInteraction and the
         * idle-watch thread reads it once per second.
         */
        private var usuarioMecheu=LocalDateTime.now()
        private var TAG="Processo Tela"
        /**
         * Collects the lines of one menu action, then is written with logi and emptied.
         */
        private var textoLog=""
        /**
         * Read from the FINANCEIRO.CALCULAR VALORES parameter. It decides which collection menu
         * options appear and is passed on to the finishing screen.
         */
        private var calculoAutomatico=true
        /**
         * When this is empty, clicouFone always falls back to a phone call.
         */
        private var packageWhatsapp=""
    }
    lateinit var adaptadorOrdens: AdaptadorOrdens
    /**
     * Stays null when automatic refresh is off. Every use with !! sits behind an
     * atualizarTelaAutomatica check or runs only after the check in criaprocessoAtualizaTela.
     */
    private var processoAtualizaTela: AtualizaTelaOrdens?=null
    // Kept by each screen, so a new one does not clear the stop asked of an earlier one's thread.
    @Volatile private var pararThreadUsuario=false
    private var threadUsuarioMecheu: Thread?=null
    /**
     * The binding is inflated on first access, which is setContentView in onCreate.
     */
    private val tela by lazy{ActivityFlistagemOrdensBinding.inflate(layoutInflater)}
    /**
     * Runs when the package screen returns. On RESULT_OK it clears every selection highlight,
     * replaces the matching order with a fresh copy from the database, highlights it, scrolls to
     * the returned position and offers to finish the collection. For example, after a package is
     * added to order 42 at index 3, index 3 is reloaded, highlighted and followed by "Deseja
     * finalizar esta coleta?".
     */
    private val lancadorPacoteOrdem=
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){resultado->
            if (resultado.resultCode== RESULT_OK){
                val posicao=resultado.data!!.getIntExtra("posicao",-1)
                val codordem=resultado.data!!.getIntExtra("codOrdem",-1)
                var i=0
                var indice=0
                for (lista in listaOrdens){
                    if (lista.selecionada){
                        lista.selecionada=false
                        adaptadorOrdens.notifyItemChanged(i)
                    }
                    if (lista.codOrdem==codordem) {
                        indice = i
                        // A fresh database copy is needed so the row shows the package just saved.
                        listaOrdens[indice] = app.banco.getOrdens(codordem)
                    }
                    i+=1
                }
                listaOrdens[indice].selecionada=true
                adaptadorOrdens.notifyItemChanged(indice)
                (tela.RVWListagemOrdens.layoutManager!! as LinearLayoutManager).
                scrollToPositionWithOffset(posicao,0)
                // Packages are only offered on the collection menu, so the follow-up question uses
                // collection wording.
                finalizarEncomenda(indice,true)
                menuaberto=false
            }else{
                menuaberto=false
            }
            // Clearing this lets the idle-watch thread turn automatic refresh back on.
            outraTelaAberta=false
        }
    /**
     * After an order is finished, it is reloaded from the database and moved to the end of the
     * list. This matches carregarOrdens, which sorts finished but unsent orders last. For example,
     * with 5 orders, finishing the one at position 1 moves it to position 4.
     */
    private val lancadorFinalizaOrdem=
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){resultado->
            if (resultado.resultCode== RESULT_OK) {
                val posicao = resultado.data!!.getIntExtra("posicao", -1)
                listaOrdens[posicao]=app.banco.getOrdens(listaOrdens[posicao].codOrdem)
                adaptadorOrdens.notifyItemChanged(posicao)
                val ordem=listaOrdens[posicao]
                // Removing the item and adding it again puts it last; notifyItemMoved then
                // animates the move from its old index.
                listaOrdens.remove(ordem)
                listaOrdens.add(ordem)
                adaptadorOrdens.notifyItemMoved(posicao,listaOrdens.size-1)
            }
            menuaberto=false
            outraTelaAberta=false
        }
    /**
     * Whatever the result, this only clears the menu and child-screen flags, so automatic refresh
     * can resume.
     */
    private val lancadorVerPacotes=
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){resultado->
            if (resultado.resultCode== RESULT_OK){
                val posicao=resultado.data!!.getIntExtra("posicao",-1)
            }
            menuaberto=false
            outraTelaAberta=false
        }
    /**
     * The order of steps matters. Parameters are read before the adapter and menu use them. The
     * list is loaded before the adapter is created because carregarOrdens replaces the list
     * object. The refresh thread needs the adapter, and the idle-watch thread dereferences the
     * refresh thread, so it starts last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        barraFerramentas(this,"Ordens de Transporte")
        tela.listagemordensbtnvoltar.setOnClickListener { volta() }
        tela.listagemordensbtnSalvar.visibility= View.GONE
        tela.listagemordensbtnSalvar.setOnClickListener { clicouSalvar() }
        // A manual pull refreshes the list through atualizaDataSetManual, then hides the spinner
        // at once.
        tela.srListaOrdens.setOnRefreshListener {
            atualizaDataSetManual(listaOrdens,adaptadorOrdens,tela.RVWListagemOrdens)
            tela.srListaOrdens.isRefreshing=false
        }
        // These companion flags may still hold values left by an earlier instance.
        ordenando=false
        outraTelaAberta=false
        menuaberto=false
        // Stays true while the screen is open; volta sets it back to false.
        variaveis.listagemAberta=true
        atualizarTelaAutomatica= pegaParametroBool(app.banco,"local","ATUALIZA TELA AUTOMATICAMENTE")
        calculoAutomatico= pegaParametroBool(app.banco,"app","FINANCEIRO.CALCULAR VALORES")
        // WhatsApp is allowed by default when the parameter is not set.
        podeUsarWats= pegaParametroBool(app.banco,"local","USAR WHATSAPP",true)
        carregaBack()
        packageWhatsapp= pacoteWhatsapp(this)
        carregarOrdens()
        criaAdaptador()
        criaprocessoAtualizaTela()
        verificausuarioMecheu()
    }
    /**
     * Does nothing unless automatic refresh is enabled. The thread gets the same list, adapter and
     * RecyclerView as the screen. verificar starts true, and the idle-watch thread then overrides
     * it every second.
     */
    private fun criaprocessoAtualizaTela(){
        if (!atualizarTelaAutomatica) return
        processoAtualizaTela= AtualizaTelaOrdens().apply {
            listaAtualizar=listaOrdens
            parar=false
            verificar=true
            adaptador=adaptadorOrdens
            atividade=this@FListagemOrdens
            visualizador=tela.RVWListagemOrdens
        }
        processoAtualizaTela!!.start()
    }
    /**
     * Sets RESULT_OK and clears the shared listing references. It also stops both threads. The
     * interrupt wakes the idle-watch thread from its one-second sleep, so it sees
     * pararThreadUsuario and exits right away.
     */
    private fun volta(){
        variaveis.listagemAberta=false
        setResult(Activity.RESULT_OK, Intent())
        variaveis.intentListagem=null
        Log.i("Thread Atu Tela","Clicou Volta (Interrupt)")
        processoAtualizaTela?.interrupt()
        pararThreadUsuario=true
        threadUsuarioMecheu?.interrupt()
        finish()
    }
    /**
     * A screen destroyed without the back path, as on rotation, also stops both threads.
     */
    override fun onDestroy() {
        super.onDestroy()
        processoAtualizaTela?.interrupt()
        pararThreadUsuario=true
        threadUsuarioMecheu?.interrupt()
    }
    /**
     * Sends the system back gesture through volta, so it gets the same result and thread cleanup
     * as the back button.
     */
    private fun carregaBack(){
        onBackPressedDispatcher.addCallback(this,object:OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                volta()
            }
        })
    }
    /**
     * Works out the next package code as MAX(COD_PACOTE) + 1 for this order, falling back to 1
     * when the cursor has no row. For example, if packages 1 and 2 exist, FPacoteCarga opens with
     * codPacote 3.
     */
    private fun incluirPacote(posicao:Int){
        textoLog+="Inclui Pacote\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao\n"
        val s="SELECT MAX(COD_PACOTE) FROM PACOTES WHERE COD_ORDEM = ${listaOrdens[posicao].codOrdem}"
        val cursor=app.banco.select(s)
        val i=if (cursor.count>0) {
            cursor.moveToFirst()
            cursor.getInt(0) + 1
        } else
            1
        cursor.close()
        val bundle= Bundle()
        bundle.putInt("codPacote",i)
        bundle.putInt("codOrdem",listaOrdens[posicao].codOrdem)
        bundle.putBoolean("atualizar",false)
        bundle.putInt("posicao",posicao)
        val intent= Intent(this@FListagemOrdens,FPacoteCarga::class.java)
        intent.putExtras(bundle)
        logi(textoLog)
        textoLog=""
        // Keeps automatic refresh paused while the child screen is open; the launcher callback
        // clears it.
        outraTelaAberta=true
        lancadorPacoteOrdem.launch(intent)
    }
    /**
     * The adapter receives clicouFone so phone numbers in a row open WhatsApp or a call.
     */
    private fun criaAdaptador(){
        tela.RVWListagemOrdens.layoutManager= LinearLayoutManager(this)
        adaptadorOrdens= AdaptadorOrdens(listaOrdens,this,::clicouFone)
        tela.RVWListagemOrdens.adapter=adaptadorOrdens
        val divisorItem= DividerItemDecoration(this,LinearLayoutManager(this).orientation)
        tela.RVWListagemOrdens.addItemDecoration(divisorItem)
        tela.RVWListagemOrdens.itemAnimator=DefaultItemAnimator()
        preparaReciclagem(this,tela.RVWListagemOrdens)
        tela.RVWListagemOrdens.adapter=adaptadorOrdens
        tela.RVWListagemOrdens.addOnItemTouchListener(RecyclerItemClickListenr(this,tela.RVWListagemOrdens,
            object:RecyclerItemClickListenr.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                val layout=view.findViewById<LinearLayout>(R.id.ordens_layoutanalitico)
                val imagem=view.findViewById<ImageView>(R.id.ordens_imagemestado)
                if (layout.visibility!=View.GONE) {
                    layout.visibility = View.GONE
                } else {
                    // Opening a pending collection for the first time marks it read in the
                    // in-memory item and swaps its state icon.
                    if (listaOrdens[position].estado==COLETA_PENDENTE){
                        marcavisualizou(position)
                        imagem.setImageResource(R.drawable.caminhaorecolha80)
                    }
                    layout.visibility = View.VISIBLE
                }
                // Any tap clears the highlight that lancadorPacoteOrdem put on a returned order.
                for ((i,lista) in listaOrdens.withIndex()){
                    if (lista.selecionada){
                        lista.selecionada=false
                        adaptadorOrdens.notifyItemChanged(i)
                    }
                }
            }

            // Ignored while manual ordering is active. States below ENTREGA_PENDENTE are treated
            // as collections. Returned collections only get "Confirma Devolução". Other
            // collections, if not finished, get finish, add-package, cancel and forward options,
            // with finish and view-packages depending on stored packages when calculoAutomatico is
            // on. Deliveries get finish if not finished, and forward only when pending or read.
            // Every menu ends with map, location (when known) and ordering.
            override fun onItemLongClick(view: View, position: Int) {
                if (ordenando) return
                var mcalcular=false
                menuaberto=true
                // Only clears menuaberto, so a dismissed menu no longer counts as open.
                val acao= View.OnClickListener {
                    menuaberto=false
                }
                val dialogos=ArrayList<DialogoBotoes>()
                textoLog="Selecionado Ordem nro ${listaOrdens[position].codOrdem}\nPosição: $position\n"
                val isfinalizada=ordemFinalizada(position)
                if (listaOrdens[position].estado<ENTREGA_PENDENTE){
                    val codCliente=listaOrdens[position].coletaCliente
                    if (listaOrdens[position].estado==COLETA_DEVOLVIDA_PENDENTE || listaOrdens[position].estado==COLETA_DEVOLVIDA_LIDA){
                        val dialogo=DialogoBotoes()
                        dialogo.texto="Confirma Devolução"
                        dialogo.imagem=R.drawable.check32
                        dialogo.clique= View.OnClickListener {
                            confirmaDevolucao(position)
                        }
                        dialogos.add(dialogo)
                    }else{
                        if (calculoAutomatico){
                            // True when the order has at least one stored package. With
                            // calculoAutomatico on, finishing needs this. For example, an open
                            // collection with no packages shows Adicionar Pacote but not Finalizar
                            // Coleta.
                            mcalcular=app.banco.listarPacotes("COD_ORDEM = ${listaOrdens[position].codOrdem}").size>0
                            if (mcalcular && !isfinalizada) {
                                val dialogo = DialogoBotoes()
                                dialogo.texto = "Finalizar Coleta"
                                dialogo.imagem = R.drawable.check32
                                dialogo.clique = View.OnClickListener {
                                    finalizarEncomenda(position, true)
                                }
                                dialogos.add(dialogo)
                            }
                            if (!isfinalizada) {
                                val dialogo = DialogoBotoes()
                                dialogo.texto = "Adicionar Pacote"
                                dialogo.imagem = R.drawable.pacoteadd32
                                dialogo.clique = View.OnClickListener {
                                    incluirPacote(position)
                                }
                                dialogos.add(dialogo)
                            }
                            if (mcalcular) {
                                val dialogo = DialogoBotoes()
                                dialogo.texto = "Ver Pacotes Adicionados"
                                dialogo.imagem = R.drawable.pacotever32
                                dialogo.clique = View.OnClickListener {
                                    verPacote(position)
                                }
                                dialogos.add(dialogo)
                            }
                        }else if (!isfinalizada){
                            val dialogo = DialogoBotoes()
                            dialogo.texto = "Finalizar Coleta"
                            dialogo.imagem = R.drawable.check32
                            dialogo.clique = View.OnClickListener {
                                finalizarEncomenda(position, true)
                            }
                            dialogos.add(dialogo)
                        }
                        if (!isfinalizada) {
                            val dialogo = DialogoBotoes()
                            dialogo.texto = "Cancelar Coleta"
                            dialogo.imagem = R.drawable.cancel
                            dialogo.clique = View.OnClickListener {
                                cancelaColeta(position)
                            }
                            dialogos.add(dialogo)
                        }
                        if (!isfinalizada) {
                            val dialogo = DialogoBotoes()
                            dialogo.texto = "Encaminhar para outro motorista"
                            dialogo.imagem = R.drawable.encaminhamotorista32
                            dialogo.clique = View.OnClickListener {
                                encaminharMotorista(position)
                            }
                            dialogos.add(dialogo)
                        }
                    }
                }else{
                    val codCliente=listaOrdens[position].entregaCliente
                    if (!isfinalizada) {
                        val dialogo = DialogoBotoes()
                            dialogo.texto = "Finalizar Entrega"
                            dialogo.imagem = R.drawable.check32
                            dialogo.clique = View.OnClickListener {
                                finalizarEncomenda(position, false)
                            }
                        dialogos.add(dialogo)
                    }
                    if (!isfinalizada && (listaOrdens[position].estado==ENTREGA_LIDA || listaOrdens[position].estado==ENTREGA_PENDENTE)) {
                        val dialogo = DialogoBotoes()
                        dialogo.texto = "Encaminhar para outro motorista"
                        dialogo.imagem = R.drawable.encaminhamotorista32
                        dialogo.clique = View.OnClickListener {
                            encaminharMotorista(position)
                        }
                        dialogos.add(dialogo)
                    }
                }
                    val dialogo=DialogoBotoes()
                    dialogo.texto="Ver no Mapa"
                    dialogo.imagem=R.drawable.maps32
                    dialogo.clique= View.OnClickListener {
                        abrirMapa(position)
                    }
                    dialogos.add(dialogo)
                if (variaveis.localizacao!=null) {
                    val dialogoGeo=DialogoBotoes()
                    dialogoGeo.texto="Atualizar localização"
                    dialogoGeo.imagem=R.drawable.geolocalizacao32
                    dialogoGeo.clique= View.OnClickListener {
                        atualizaGeo(position)
                    }
                    dialogos.add(dialogoGeo)
                }
                    val dialogoOrdenar=DialogoBotoes()
                    dialogoOrdenar.texto="Ordenar Ordens"
                    dialogoOrdenar.imagem=R.drawable.ordena32
                    dialogoOrdenar.clique= View.OnClickListener  {
                        iniciaOrdenacao()
                    }
                    dialogos.add(dialogoOrdenar)
                dialogoBotoes(this@FListagemOrdens,dialogos,acao)
            }
        }
        ))
        preparaArrastar()
    }
    /**
     * Queues an AlteraMotorista POST with the new driver, the order reset to the pending state of
     * its phase, the chosen driver's name and the location when known. It then deletes the order
     * locally and removes its row, so the order leaves this driver's list and later positions
     * shift down by one.
     */
    private fun reencaminhaMotorista(posicao:Int,novomotorista:Int,alerta: AlertDialog){
        textoLog+="Encaminhar Motorista\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao(Sim)\n"
        logi(textoLog)
        textoLog=""
        val json=JSONObject()
        json.put("codordem",listaOrdens[posicao].codOrdem)
        json.put("datahora",LocalDateTime.now())
        json.put("motorista",novomotorista)
        if (listaOrdens[posicao].estado<=1)
            json.put("estado",COLETA_PENDENTE)
        else
            json.put("estado",ENTREGA_PENDENTE)
        json.put("observacao",nomeMotoristaSelecionado)
        if (variaveis.localizacao != null) {
            json.put("latitude",variaveis.localizacao!!.latitude)
            json.put("longitude",variaveis.localizacao!!.longitude)
        }
        adicionaEnvioPendente("AlteraMotorista",VerbosHttp.HTTP_POST, json.toString())
        val sql="DELETE FROM ORDENS WHERE COD_ORDEM = ${listaOrdens[posicao].codOrdem}"
        if (!app.banco.executaSQL(sql))
            loge("Erro SQL $sql")
        listaOrdens.removeAt(posicao)
        adaptadorOrdens.notifyItemRemoved(posicao)
        alerta.cancel()
        menuaberto=false
    }
    /**
     * Opens directions to the client of the current phase: the collection client before
     * ENTREGA_PENDENTE, the delivery client from then on. A zero latitude means no stored
     * coordinates, so the encoded address and city are used instead. For example, latitude -23.5
     * and longitude -46.6 give destination=-23.5,-46.6.
     */
    private fun abrirMapa(posicao: Int){
        textoLog+="Abrir Mapa\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao\n"
        logi(textoLog)
        textoLog=""
        val cliente=if (listaOrdens[posicao].estado<ENTREGA_PENDENTE)
            app.banco.getClientes(listaOrdens[posicao].coletaCliente)
        else
            app.banco.getClientes(listaOrdens[posicao].entregaCliente)
        val uri = if (cliente.latitude==0.0)
            "https://www.google.com/maps/dir/?api=1&destination=" + Uri.encode(cliente.cliEndereco + "," + cliente.cidNome)
        else
            "https://www.google.com/maps/dir/?api=1&destination=${cliente.latitude},${cliente.longitude}"
        val intent= Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // The intent names the maps app's activity explicitly instead of letting the system
        // choose.
        intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity")
        startActivity(intent)
        menuaberto=false
    }
    /**
     * A zero latitude is treated like a missing GPS fix. Otherwise the current position is queued
     * as an AtualizaGeolocalizacao POST for the client of the current phase and also written to
     * the local CLIENTES row, so abrirMapa uses the new coordinates next time.
     */
    private fun atualizaGeo(posicao:Int){
        if (variaveis.localizacao==null) mensagemAlerta(this,"Não foi possível acessar o GPS")
        else{
            if (variaveis.localizacao!!.latitude==0.0)
                mensagemAlerta(this,"Não foi possível acessar o GPS")
            else{
                textoLog+="Atualiza GeoLocalização\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao\n"
                logi(textoLog)
                textoLog=""
                val json=JSONObject()
                val cliente=if (listaOrdens[posicao].estado<ENTREGA_PENDENTE)
                    listaOrdens[posicao].coletaCliente
                else
                    listaOrdens[posicao].entregaCliente
                json.put("cli_codigo",cliente)
                val la=variaveis.localizacao!!.latitude
                val lo=variaveis.localizacao!!.longitude
                json.put("latitude",la)
                json.put("longitude",lo)
                json.put("usuario",variaveis.nomeMotorista)
                adicionaEnvioPendente("AtualizaGeolocalizacao",VerbosHttp.HTTP_POST,json.toString())
                app.banco.executaSQL("UPDATE CLIENTES SET LATITUDE = $la,LONGITUDE = $lo WHERE CLI_CODIGO = $cliente")

                menuaberto=false
            }
        }
    }
    /**
     * Lists the other drivers whose VEN_ATIVO is 1 or null, sorted by name. The names list is
     * built in the same order as listaMotoristas, so a spinner position indexes both. Confirming
     * forwards the order to the last driver the listener selected.
     */
    private fun encaminharMotorista(posicao: Int){
        textoLog+="Encaminhar Motorista\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao\n"
        logi(textoLog)
        textoLog=""
        val inflador=getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val motoristas=ArrayList<String>()
        val codMotorista= pegaParametroInt(app.banco,"user","MOTORISTA.CODIGO")
        val listaMotoristas= app.banco.listarMotoristas("VEN_CODIGO <> $codMotorista AND COALESCE(VEN_ATIVO,1) = 1","VEN_NOME")
        val tamanho=listaMotoristas.size
        for (i in 0 until tamanho){
            motoristas.add(listaMotoristas[i].venNome)
        }
        val dialogoLayout=inflador.inflate(R.layout.layoutencaminhamotorista,null)
        val spMotorista=dialogoLayout.findViewById<Spinner>(R.id.selecionaMotoristaspmotorista)
        val btnConfirmar=dialogoLayout.findViewById<Button>(R.id.encaminhaMotoristabtnConfirmar)
        val btnCancelar=dialogoLayout.findViewById<Button>(R.id.encaminhaMotoristabtnCancelar)
        spMotorista.adapter=ArrayAdapter(this,R.layout.fundo_combos,motoristas)
        spMotorista.onItemSelectedListener=object:AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                motoristaSelecionado=listaMotoristas[position].venCodigo
                nomeMotoristaSelecionado=listaMotoristas[position].venNome
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val alertBuilder=AlertDialog.Builder(this)
        alertBuilder.setView(dialogoLayout)
        val alerta=alertBuilder.create()
        btnCancelar.setOnClickListener{
            textoLog+="(Não)\n"
            alerta.cancel()
            menuaberto=false
        }
        btnConfirmar.setOnClickListener {
            reencaminhaMotorista(posicao, motoristaSelecionado, alerta)
        }
        alerta.show()
    }
    /**
     * Queues a CancelaColeta POST with the time and location when known. The observation is sent
     * only when it is not empty. The local ORDENS row's ESTADO is updated too.
     */
    private fun enviacancelamento(ordem:Int,obs:String){
        val json=JSONObject()
        json.put("codordem",ordem)
        json.put("datahora", LocalDateTime.now())
        if (!obs.vazio()) json.put("observacao",obs)
        if (variaveis.localizacao!=null){
            json.put("latitude",variaveis.localizacao!!.latitude)
            json.put("longitude",variaveis.localizacao!!.longitude)
        }
        adicionaEnvioPendente("CancelaColeta",VerbosHttp.HTTP_POST,json.toString())
        app.banco.executaSQL("UPDATE ORDENS SET ESTADO = 2 WHERE COD_ORDEM = $ordem")
    }
    /**
     * The trimmed observation must have at least 5 characters. For example, "  ab  " trims to 2,
     * so an alert is shown whose action reopens pedeObservacao; this repeats until the text is
     * valid or the driver cancels. A valid text queues the cancellation and marks the row
     * COLETA_CANCELADA_MOTORISTA.
     */
    private fun processaCancelamento(posicao: Int, obs: String){
        if (obs.trim().length<5){
            val acao=View.OnClickListener{
                pedeObservacao(posicao)
            }
            mensagemAlerta(this,"Necessário Informar observação com no mínimo 5 caracteres","",acao)
        }else{
            enviacancelamento(listaOrdens[posicao].codOrdem,obs)
            listaOrdens[posicao].estado=COLETA_CANCELADA_MOTORISTA
            adaptadorOrdens.notifyItemChanged(posicao)
        }
    }
    /**
     * Both buttons clear menuaberto. Confirmar runs the validation in processaCancelamento first.
     */
    private fun pedeObservacao(posicao: Int){
        val inflador=getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogoLayout=inflador.inflate(R.layout.layout_modelo_observacao,null)
        val lblObservacao=dialogoLayout.findViewById<TextView>(R.id.layoutobslblobs)
        val txtObservacao=dialogoLayout.findViewById<EditText>(R.id.layoutobsobs)
        lblObservacao.text=resources.getString(R.string.txmotivocancelamento)
        txtObservacao.setText("")
        val alertBuilder=AlertDialog.Builder(this)
        alertBuilder.setView(dialogoLayout)
            .setTitle("Cancelamento de Coleta")
            .setPositiveButton("Confirmar") { _, _ -> processaCancelamento(
                posicao, textoEdit(txtObservacao))
                    menuaberto=false
            }
            .setNegativeButton("Cancelar") { d, _ ->
                d.cancel()
                menuaberto=false
            }
        val alerta=alertBuilder.create()
        alerta.show()
    }
    /**
     * "Sim" moves on to ask for the cancellation reason. "Não" only logs and clears the menu flag.
     */
    private fun cancelaColeta(posicao: Int){
        val acao=View.OnClickListener{
            textoLog+="Cancela Coleta\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao (Sim)\n"
            logi(textoLog)
            textoLog=""
            pedeObservacao(posicao)
        }
        val acao2=View.OnClickListener{
            textoLog+="Cancela Coleta\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao (Não)\n"
            logi(textoLog)
            textoLog=""
            menuaberto=false
        }
        pergunta(this,"Deseja realmente cancelar a ordem de coleta de ${listaOrdens[posicao].colRazao}?",acao,acao2)
    }
    /**
     * Opens FEditaPacotes for this order and marks a child screen as open, which pauses automatic
     * refresh.
     */
    private fun verPacote(posicao: Int){
        textoLog+="Ver Pacote\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao\n"
        logi(textoLog)
        textoLog=""
        val b=Bundle()
        b.putInt("codOrdem",listaOrdens[posicao].codOrdem)
        b.putInt("posicao",posicao)
        val intent=Intent(this,FEditaPacotes::class.java)
        intent.putExtras(b)
        outraTelaAberta=true
        lancadorVerPacotes.launch(intent)
    }
    /**
     * The coleta flag only changes the wording of the question. Both phases open
     * FFinalizaOrdemColeta, whose result is handled by lancadorFinalizaOrdem.
     */
    private fun finalizarEncomenda(posicao: Int, coleta:Boolean){
        val acao=View.OnClickListener{
            textoLog+="Finaliza Encomenda\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao (Sim)\n"
            logi(textoLog)
            textoLog=""
            val b=Bundle()
            b.putInt("codOrdem",listaOrdens[posicao].codOrdem)
            b.putInt("posicao",posicao)
            b.putBoolean("calculoAutomatico",calculoAutomatico)
            val intent=Intent(this,FFinalizaOrdemColeta::class.java)
            intent.putExtras(b)
            outraTelaAberta=true
            lancadorFinalizaOrdem.launch(intent)
        }
        val acao2=View.OnClickListener{
            textoLog+="Finaliza Encomenda\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao (Não)\n"
            logi(textoLog)
            textoLog=""
            menuaberto=false
        }
        val tx=if (coleta) "coleta" else "entrega"
        pergunta(this,"Deseja finalizar esta $tx?",acao,acao2)
    }
    /**
     * Orders that are finished but not yet sent get ordenacao 1, so they sort after all the
     * others. Ties are then broken by the saved manual order, the emission date and the order
     * code. For example, a pending order always comes before an unsent finished one, whatever
     * their ORDENACAO_TELA values.
     */
    private fun carregarOrdens(){
        listaOrdens.clear()
        listaOrdens= app.banco.listarOrdens()
        for (lista in listaOrdens){
            if (lista.estado==COLETA_COLETADA_NAO_ENVIADA || lista.estado==ENTREGA_ENTREGUE_NAO_ENVIADA)
                lista.ordenacao=1 else lista.ordenacao=0
        }
        listaOrdens.sortWith(compareBy({it.ordenacao},{it.ordenacaoTela},{it.dataEmissao},{it.codOrdem}))
    }
    private fun marcavisualizou(posicao: Int){
        listaOrdens[posicao].estado=COLETA_LIDA
    }
    /**
     * Swipe directions are 0, so only dragging is handled. onMove returns false unless ordering
     * mode is on, so rows cannot be dragged otherwise.
     */
    private fun preparaArrastar(){
        // Arrastar itens para reordenar a lista manualmente
        val simpleItemTouchCallback=object:ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,0){
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                target: RecyclerView.ViewHolder): Boolean {
                if (!ordenando) return false
                val origem=viewHolder.adapterPosition
                val destino=target.adapterPosition
                // Each onMove call swaps neighbouring items, so a long drag moves the item one
                // slot at a time.
                Collections.swap(listaOrdens,origem,destino)
                adaptadorOrdens.notifyItemMoved(origem,destino)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }
        val touch=ItemTouchHelper(simpleItemTouchCallback)
        touch.attachToRecyclerView(tela.RVWListagemOrdens)
    }
    /**
     * Turns on dragging and shows the save button; the long-press menu stays disabled until
     * clicouSalvar.
     */
    private fun iniciaOrdenacao(){
        textoLog+="Inicia Ordenação\n"
        logi(textoLog)
        textoLog=""
        ordenando=true
        tela.listagemordensbtnSalvar.visibility= View.VISIBLE
    }
    /**
     * "Sim" deletes the order's packages, images and order row from the local database, then
     * removes the row from the list. No send is queued here.
     */
    private fun confirmaDevolucao(posicao: Int){
        val acao=View.OnClickListener{
            textoLog+="Confirma Devolução\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao (Sim)\n"
            logi(textoLog)
            textoLog=""
            val ordem=listaOrdens[posicao].codOrdem
            app.banco.executaSQL("DELETE FROM PACOTES WHERE COD_ORDEM = $ordem")
            app.banco.executaSQL("DELETE FROM IMAGENS_ORDEM WHERE COD_ORDEM = $ordem")
            app.banco.executaSQL("DELETE FROM ORDENS WHERE COD_ORDEM = $ordem")
            listaOrdens.removeAt(posicao)
            adaptadorOrdens.notifyItemRemoved(posicao)
            menuaberto=false
        }
        val acao2=View.OnClickListener{
            textoLog+="Confirma Devolução\nOrdem: ${listaOrdens[posicao].codOrdem}\nPosição: $posicao (Não)\n"
            logi(textoLog)
            textoLog=""
            menuaberto=false
        }
        pergunta(this,"Deseja realmente concluir a devolução do cliente ${listaOrdens[posicao].colRazao}?",acao,acao2)
    }
    /**
     * Saves the current on-screen order as ORDENACAO_TELA, numbered from 2. For example, three
     * orders get 2, 3 and 4. carregarOrdens sorts by ordenacao first, so unsent finished orders
     * still come after these.
     */
    private fun clicouSalvar(){
        var c=2
        for (lista in listaOrdens){
            app.banco.executaSQL("UPDATE ORDENS SET ORDENACAO_TELA = $c WHERE COD_ORDEM = ${lista.codOrdem}")
            c++
        }
        ordenando=false
        tela.listagemordensbtnSalvar.visibility= View.GONE
    }
    /**
     * Every touch or key press records the time and turns off verificar at once, so automatic
     * refresh pauses while the driver is using the screen.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        Log.i("User Interact","True")
        Log.i("User Interact","Atualiza Tela $atualizarTelaAutomatica")
        if (atualizarTelaAutomatica){
            Log.i("User Interact","True")
            processoAtualizaTela!!.verificar=false
            usuarioMecheu=LocalDateTime.now()
        }
    }
    /**
     * Checks once per second and sets verificar true only when at least 5 whole seconds have
     * passed since the last interaction and no child screen is open. For example, after a touch at
     * 10:00:00, a check at 10:00:04 gives false and one at 10:00:05 gives true. The thread is
     * assigned before it starts, so volta and onDestroy can always interrupt it.
     */
    private fun verificausuarioMecheu(){
        if (!atualizarTelaAutomatica) return
        pararThreadUsuario=false
        threadUsuarioMecheu= thread(start=false) {
            while (true){
                if (Duration.between(usuarioMecheu,LocalDateTime.now()).seconds>=5
                   && !outraTelaAberta){
                    processoAtualizaTela!!.verificar=true
                    Log.i("Thread Usuário","Verificar")
                }else{
                    processoAtualizaTela!!.verificar=false
                    Log.i("Thread Usuário","Não Verificar")
                }
                try {
                    Thread.sleep(1000)
                }catch (_:Exception){}
                // The stop flag is checked after each sleep, so an interrupt or stop request ends
                // the loop within one pass.
                if (pararThreadUsuario) {
                    Log.i("Thread Usuário", "Recebeu Parar")
                    break
                }
            }
        }
        threadUsuarioMecheu!!.start()
    }
    /**
     * Counts a collection or delivery as finished whether or not it has been sent. The long-press
     * menu uses this to hide the finish, add-package, cancel and forward options.
     */
    private fun ordemFinalizada(posicao: Int):Boolean{
        if (listaOrdens[posicao].estado==COLETA_COLETADA_NAO_ENVIADA) return true
        if (listaOrdens[posicao].estado==COLETA_COLETADA_ENVIADA) return true
        if (listaOrdens[posicao].estado==ENTREGA_ENTREGUE_NAO_ENVIADA) return true
        if (listaOrdens[posicao].estado==ENTREGA_ENTREGUE_ENVIADA) return true
        return false
    }
    /**
     * Keeps digits only. WhatsApp is used when allowed, its package was found and the number is a
     * mobile; otherwise a regular call is made. 55 is prefixed unless the number already carries it
     * as the country code (past 11 digits, as ehCelular reads it), for example 11987654321 becomes
     * 5511987654321.
     */
    fun clicouFone(numero:String){
        var numeroS=numero.soNumerosS()
        if (podeUsarWats && !packageWhatsapp.vazio() && numeroS.ehCelular()){
            if (!(numeroS.length > 11 && numeroS.startsWith("55"))) numeroS="55$numeroS"
            abrirnoWhatsapp(this,packageWhatsapp,numeroS)
        }else{
            fazerLigacao(this,numeroS)
        }
    }
}
