/*
 * Binds a list of Erros records to layout_erros rows. Each row shows the formatted date and time,
 * the formulario and funcao fields, an icon colored by tipo, and the error text. The holder finds
 * all five views once at creation. onBindViewHolder sets every one of them for the row at the
 * position, so nothing from a previous row stays on a reused view.
 */
package com.synoren.digientregas.adaptadores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.classesmemoria.TipoErro
import com.synoren.digientregas.data.Erros
import com.synoren.digientregas.funcoes.formataDataHora

class AdaptadorErros(private val listaErros:ArrayList<Erros>) : RecyclerView.Adapter<AdaptadorErros.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.layout_erros, parent, false)
        return MyViewHolder(item)

    }

    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        val erros = listaErros[position]
        // datahora goes through formataDataHora before display, not shown raw.
        suporte.txtDataHora.text = formataDataHora(erros.datahora)
        suporte.txtLocal.text = erros.formulario
        suporte.txtFuncao.text = erros.funcao
        // Only errors (TipoErro.ERRO, 0) get the red icon. Alerts and unknown values get the yellow one.
        if (erros.tipo == TipoErro.ERRO)
           suporte.imagem.setImageResource(R.drawable.alertavermelho80)
        else
            suporte.imagem.setImageResource(R.drawable.alertaamarelo80)

        suporte.erro.text = erros.erro
        // The error text is loaded but hidden on every bind. A reused holder therefore always
        // starts with it collapsed, whatever its last row showed.
        suporte.erro.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return listaErros.count()
    }
    /**
     * The view lookups run once per holder. RecyclerView reuses holders, so binding never searches
     * the layout again.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtDataHora: TextView = view.findViewById(R.id.layouterrodatahora)
        val txtLocal: TextView = view.findViewById(R.id.layouterrolocal)
        val txtFuncao: TextView = view.findViewById(R.id.layouterrofuncao)
        val imagem: ImageView = view.findViewById(R.id.layouterrosImagem)
        val erro: TextView = view.findViewById(R.id.layouterroerro)
    }

}
