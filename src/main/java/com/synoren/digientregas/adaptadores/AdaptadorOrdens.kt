/*
 * Binds a list of orders to rows of a RecyclerView. Each row shows the order code, issue date,
 * observation, a state icon and two address blocks, and which side of the order goes in the upper
 * block depends on the state. Phone numbers become large, underlined and clickable when
 * variaveis.temsimcard is true, and a click hands the formatted number to funcaofim. The first
 * saved image for an order is loaded from app.banco and opens through abrirFoto. Rows are
 * recycled, so every bind must set or reset each view it touches.
 */
package com.synoren.digientregas.adaptadores

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.app
import com.synoren.digientregas.data.Ordens
import com.synoren.digientregas.funcoes.abrirFoto
import com.synoren.digientregas.funcoes.COLETA_CANCELADA_MOTORISTA
import com.synoren.digientregas.funcoes.COLETA_COLETADA_ENVIADA
import com.synoren.digientregas.funcoes.COLETA_COLETADA_NAO_ENVIADA
import com.synoren.digientregas.funcoes.COLETA_DEVOLVIDA_LIDA
import com.synoren.digientregas.funcoes.COLETA_DEVOLVIDA_PENDENTE
import com.synoren.digientregas.funcoes.COLETA_LIDA
import com.synoren.digientregas.funcoes.COLETA_PENDENTE
import com.synoren.digientregas.funcoes.ENTREGA_ENTREGUE_ENVIADA
import com.synoren.digientregas.funcoes.ENTREGA_ENTREGUE_NAO_ENVIADA
import com.synoren.digientregas.funcoes.ENTREGA_LIDA
import com.synoren.digientregas.funcoes.ENTREGA_PENDENTE
import com.synoren.digientregas.funcoes.formataData
import com.synoren.digientregas.funcoes.formatafone
import com.synoren.digientregas.funcoes.lpad
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.funcoes.vazio

import java.io.File

/**
 * listaOrdens is read by position and never copied. atividade is used only to open photos.
 * funcaofim receives the phone text exactly as shown on screen, after formatafone has formatted
 * it.
 */
class AdaptadorOrdens(private val listaOrdens : ArrayList<Ordens>, private val atividade:Activity, val funcaofim: (String) -> Unit) : RecyclerView.Adapter<AdaptadorOrdens.MyViewHolder>() {
    /**
     * Fixed labels for the collection branch of onBindViewHolder and for the section headers,
     * which the two branches swap.
     */
    companion object{
        private const val textocoleta = "Coleta"
        private const val textocoletado = "Coletado"
        private const val textodadoscoleta = "Dados da Coleta"
        private const val textodadosentrega = "Dados da Entrega"
        private const val textodevolucaoColeta = "Devolução de Coleta"
    }
    /**
     * attachToRoot is false because RecyclerView attaches the row itself, and attaching it here
     * would make the adapter fail when it adds the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layoutordens,parent,false))
    }
    /**
     * Styles a phone view in one of two ways. With a SIM it is blue, 20sp, underlined and
     * clickable. Without one it gets the default colour passed in, 16sp and no underline. Both
     * ways set colour, size and underline, so a recycled view never keeps the other style.
     */
    private fun preparaTelefone(objeto:TextView, numero:String,corpadrao:ColorStateList){
        objeto.text = formatafone(numero)
        var flag = objeto.paintFlags
        if(variaveis.temsimcard){
            objeto.setTextColor(Color.parseColor("#00418B"))
            objeto.textSize = 20f
            // The flag is added only when unset and subtracted only when set, so plain arithmetic
            // acts like a bitwise set or clear. With UNDERLINE_TEXT_FLAG = 8, flags 0x89 stay 0x89
            // instead of becoming 0x91 and turning on an unrelated bit.
            if (flag and Paint.UNDERLINE_TEXT_FLAG ==0){
                flag += Paint.UNDERLINE_TEXT_FLAG
            }
            objeto.setOnClickListener {
                funcaofim.invoke(objeto.text.toString())
            }
        }else{
            objeto.setTextColor(corpadrao)
            objeto.textSize = 16f
            if(flag and Paint.UNDERLINE_TEXT_FLAG != 0){
                flag -= Paint.UNDERLINE_TEXT_FLAG
            }
        }
        objeto.paintFlags = flag
    }
    /**
     * corpadrao is read from localEntrega before anything is bound. That view never goes through
     * preparaTelefone, so its colour stays the layout default, which restores the phone views on
     * the no-SIM path.
     */
    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        val corpadrao = suporte.localEntrega.textColors
        val ord = listaOrdens[position]
        suporte.codigoOrdem.text = lpad(ord.codOrdem,6,"0")
        suporte.dataemissao.text = formataData(ord.dataEmissao)
        suporte.lblobs.text = ord.observacao
        // The observation panel must be hidden or shown explicitly; a recycled row could otherwise
        // keep the previous order's panel.
        if(vazio(ord.observacao)) {
            suporte.painelObs.visibility = View.GONE
        }else{
            suporte.painelObs.visibility = View.VISIBLE
        }

        // Hidden by default. Only the delivery branch shows it, and only when volumesColetados is
        // above zero.
        suporte.layoutvolume.visibility = View.GONE

        // Icons by state. COLETA_COLETADA_ENVIADA and ENTREGA_ENTREGUE_ENVIADA share one icon, and
        // both devolution states share another.
        when (ord.estado) {
            COLETA_PENDENTE ->{
                suporte.imagemEstado.setImageResource(R.drawable.caminhaocarregamentonovo)
            }
            COLETA_LIDA ->{
                suporte.imagemEstado.setImageResource(R.drawable.caminhaorecolha80)
            }
            COLETA_COLETADA_ENVIADA -> {
                suporte.imagemEstado.setImageResource(R.drawable.caminhaodesabilitadoconfirmado)
            }
            COLETA_CANCELADA_MOTORISTA -> {
                suporte.imagemEstado.setImageResource(R.drawable.coletacancelada80)
            }
            COLETA_COLETADA_NAO_ENVIADA -> {
                suporte.imagemEstado.setImageResource(R.drawable.coletaconfirmada80)
            }
            ENTREGA_LIDA -> {
                suporte.imagemEstado.setImageResource(R.drawable.caminhaoentrega80)
            }
            ENTREGA_ENTREGUE_NAO_ENVIADA -> {
                suporte.imagemEstado.setImageResource(R.drawable.entregaconfirmada80)
            }
            ENTREGA_PENDENTE -> {
                suporte.imagemEstado.setImageResource(R.drawable.entregaalerta80)
            }
            ENTREGA_ENTREGUE_ENVIADA ->{
                suporte.imagemEstado.setImageResource(R.drawable.caminhaodesabilitadoconfirmado)
            }
            COLETA_DEVOLVIDA_LIDA,COLETA_DEVOLVIDA_PENDENTE -> {
                suporte.imagemEstado.setImageResource(R.drawable.devolvecoleta)
            }
            // A state without an icon shows none, not the one a recycled row had.
            else -> suporte.imagemEstado.setImageDrawable(null)
        }
        // Relies on the numeric order of the state constants: every state from ENTREGA_PENDENTE
        // upward takes this branch. Here the upper block shows the dest* fields, the lower block
        // shows the col* fields, and the two section headers are swapped to match.
        if (ord.estado >= ENTREGA_PENDENTE) {
            if(ord.estado==ENTREGA_ENTREGUE_NAO_ENVIADA){
                suporte.lbllocal01.text = app.context.getString(R.string.txentregue)
            }else {
                suporte.lbllocal01.text = app.context.getString(R.string.txentrega)
            }
            suporte.localcoleta.text=ord.destCidade
            suporte.clienteColeta.text = ord.destRazao
            suporte.enderecoColeta.text=ord.destEndereco
            suporte.bairroColeta.text=ord.destBairro

            suporte.clienteEntrega.text=ord.colRazao
            suporte.enderecoEntrega.text=ord.colEndereco
            suporte.bairroEntrega.text=ord.colBairro
            suporte.localEntrega.text = ord.colCidade

            suporte.lbldadoscoleta.text = textodadosentrega
            suporte.lbldadosentrega.text = textodadoscoleta

            // Zero or negative volumes leave the panel hidden, as reset above.
            if(ord.volumesColetados>0) {
                suporte.layoutvolume.visibility = View.VISIBLE
                suporte.lblvolumescoleta.text = ord.volumesColetados.toString()
            }
            // An empty number hides both the number and its caption, so no label is left without a
            // value.
            if(vazio(ord.destTelefone)) {
                suporte.telefoneColeta.visibility = View.GONE
                suporte.nometelefoneColeta.visibility=View.GONE
            }else {
                suporte.telefoneColeta.visibility = View.VISIBLE
                suporte.nometelefoneColeta.visibility=View.VISIBLE
                preparaTelefone(suporte.telefoneColeta,ord.destTelefone,corpadrao)
            }

            // The lower phone is hidden through its whole container rather than its text view.
            if(vazio(ord.colTelefone)) {
                suporte.lltelefoneentrega.visibility = View.GONE

            }else {
                suporte.lltelefoneentrega.visibility = View.VISIBLE
                preparaTelefone(suporte.telefoneEntrega,ord.colTelefone,corpadrao)
            }
        } else {
            // Label precedence: collected-not-sent first, then the two devolution states, then the
            // plain collection label.
            if(ord.estado==COLETA_COLETADA_NAO_ENVIADA){
                suporte.lbllocal01.text = textocoletado
            }else if((ord.estado==COLETA_DEVOLVIDA_PENDENTE) || (ord.estado==COLETA_DEVOLVIDA_LIDA)) {
                suporte.lbllocal01.text = textodevolucaoColeta
            }else{
                suporte.lbllocal01.text = textocoleta
            }
            // Collection branch: col* fields go to the upper block and dest* fields to the lower
            // block, the reverse of the delivery branch.
            suporte.lbldadoscoleta.text = textodadoscoleta
            suporte.lbldadosentrega.text = textodadosentrega
            suporte.localcoleta.text = ord.colCidade
            suporte.clienteColeta.text = ord.colRazao
            suporte.enderecoColeta.text = ord.colEndereco
            suporte.bairroColeta.text = ord.colBairro

            suporte.clienteEntrega.text = ord.destRazao
            suporte.enderecoEntrega.text=ord.destEndereco
            suporte.bairroEntrega.text=ord.destBairro
            suporte.localEntrega.text=ord.destCidade

            if(ord.selecionada){
                suporte.bairroColeta.text = ord.destBairro
            }
            // Same phone rules as the delivery branch, with the two phone fields swapped.
            if(vazio(ord.colTelefone)) {
                suporte.telefoneColeta.visibility = View.GONE
                suporte.nometelefoneColeta.visibility=View.GONE
            }else {
                suporte.telefoneColeta.visibility = View.VISIBLE
                suporte.nometelefoneColeta.visibility=View.VISIBLE
                preparaTelefone(suporte.telefoneColeta,ord.colTelefone,corpadrao)
            }

            if(vazio(ord.destTelefone)) {
                suporte.lltelefoneentrega.visibility = View.GONE
            }else {
                suporte.lltelefoneentrega.visibility = View.VISIBLE
                preparaTelefone(suporte.telefoneEntrega,ord.destTelefone,corpadrao)
            }
        }


        // A selected row shows the detail panel on gray. An unselected row is white, or amarelo
        // when it has an observation, so an observation is still visible while the panel is
        // collapsed.
        if(ord.selecionada){
            suporte.painel.visibility=View.VISIBLE
            suporte.llfundo.setBackgroundColor(Color.GRAY)
        }else{
            suporte.painel.visibility=View.GONE
            if(vazio(ord.observacao)){
                suporte.llfundo.setBackgroundColor(Color.WHITE)
            }else{
                suporte.llfundo.setBackgroundColor(ContextCompat.getColor(app.context,R.color.amarelo))
            }
        }

        // Both image views and their container start hidden on every bind; only img1 can be turned
        // back on below.
        suporte.llimagensSalvas.visibility=View.GONE
        suporte.img1.visibility=View.GONE
        suporte.img2.visibility=View.GONE
        // Only orders with a state below 1000 query saved images.
        if(ord.estado<1000){
            // The filter text is built from codOrdem. Only the first returned record is used, and
            // an empty result leaves everything hidden.
            app.banco.listarImagensOrdem("COD_ORDEM = ${ord.codOrdem}").let{
                if(it.size>0){
                    val arquivo = it[0].arquivo
                    // A missing file or a null from decodeFile (an undecodable file) leaves the
                    // views hidden through return@let. Any exception is swallowed, so the row
                    // still binds without an image.
                    if(File(arquivo).exists()){
                        try {
                            val bmp = BitmapFactory.decodeFile(arquivo) ?: return@let
                            suporte.img1.setImageBitmap(bmp)
                            suporte.llimagensSalvas.visibility = View.VISIBLE
                            suporte.img1.visibility=View.VISIBLE
                            // The listener captures this order's path, so a recycled row opens the
                            // image bound last, not an earlier one.
                            suporte.img1.setOnClickListener {
                                abriraFoto(arquivo)
                            }

                        }catch (ex:java.lang.Exception){

                        }

                    }

                }

            }
        }

    }
    /**
     * Passes the activity given to the constructor to abrirFoto.
     */
    private fun abriraFoto(cam:String){
        abrirFoto(atividade,cam)
    }
    /**
     * Looks up each view once per inflated row. The *Coleta and *Entrega fields hold whichever
     * side onBindViewHolder puts there, not always the collection or delivery data.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val codigoOrdem: TextView = view.findViewById(R.id.ordens_lblCodOrdem)
        val imagemEstado: ImageView = view.findViewById(R.id.ordens_imagemestado)
        val dataemissao: TextView =view.findViewById(R.id.ordem_lbldata)
        val localcoleta: TextView = view.findViewById(R.id.ordens_lbllocalcoleta)
        val llfundo: LinearLayout = view.findViewById(R.id.ordens_llfundo)
        val clienteColeta: TextView = view.findViewById(R.id.ordens_lblclienteorigem)
        val enderecoColeta: TextView = view.findViewById(R.id.ordens_lblenderecocoleta)
        val bairroColeta: TextView = view.findViewById(R.id.ordens_lblbairrocoleta)
        val telefoneColeta: TextView = view.findViewById(R.id.ordens_lbltelefonecoleta)
        val nometelefoneColeta: TextView = view.findViewById(R.id.ordens_nometelefonecoleta)

        val localEntrega: TextView = view.findViewById(R.id.ordens_lblLocalEntrega)
        val lbllocal01: TextView = view.findViewById(R.id.ordens_lblnomelocal)
        val lbldadoscoleta: TextView = view.findViewById(R.id.layoutordenslbldadoscoleta)
        val lbldadosentrega: TextView = view.findViewById(R.id.layoutordenslbldadosentrega)
        val lblvolumescoleta: TextView = view.findViewById(R.id.ordens_lblvolumescoleta)


        val llimagensSalvas: LinearLayout = view.findViewById(R.id.ordens_layoutimagens)
        val img1: ImageView = view.findViewById(R.id.ordens_imagemsalva1)
        val img2: ImageView = view.findViewById(R.id.ordens_imagemsalva2)

        val lltelefoneentrega: LinearLayout = view.findViewById(R.id.ordens_lltelefoneentrega)

        val telefoneEntrega: TextView = view.findViewById(R.id.ordens_lbltelefoneEntrega)
        val clienteEntrega: TextView = view.findViewById(R.id.ordens_lblclienteEntrega)
        val enderecoEntrega: TextView = view.findViewById(R.id.ordens_lblenderecoentrega)
        val bairroEntrega: TextView = view.findViewById(R.id.ordens_lblbairroentrega)
        val painel: LinearLayout = view.findViewById(R.id.ordens_layoutanalitico)
        val painelObs: LinearLayout = view.findViewById(R.id.ordens_layoutobs)
        val lblobs: TextView = view.findViewById(R.id.ordens_lblobservacao)
        val layoutvolume: LinearLayout = view.findViewById(R.id.llvolumescoleta)

    }

    /**
     * The count comes straight from the shared list, so whoever changes listaOrdens must notify
     * the adapter before RecyclerView binds again.
     */
    override fun getItemCount(): Int {
        return listaOrdens.size
    }


}
