/*
 * Lists release notes from NotasVersao entries as layout_notas_versao rows, each with a version
 * label and an observation text. The holder keeps both views. onBindViewHolder fills them for the
 * entry at the position.
 */
package com.synoren.digientregas.adaptadores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.classesmemoria.NotasVersao
import com.synoren.digientregas.funcoes.vazio

class AdaptadorNotas(private val listaNotas:ArrayList<NotasVersao>): RecyclerView.Adapter<AdaptadorNotas.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val item =  LayoutInflater.from(parent.context).inflate(R.layout.layout_notas_versao, parent, false)
        return MyViewHolder(item)
    }

    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        val notas = listaNotas[position]
        suporte.versao.text = notas.versao
        suporte.observacao.text = notas.observacao
        // Visibility is set in both branches because holders are reused. When vazio reports the
        // version empty, the label is hidden. Without the else branch, a later row that has a
        // version could inherit that hidden state.
        if (vazio(notas.versao))
            suporte.versao.visibility = View.GONE
        else
            suporte.versao.visibility = View.VISIBLE
     }

    override fun getItemCount(): Int {
        return listaNotas.count()
    }
     class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val versao: TextView = view.findViewById(R.id.notasversao_versao)
        val observacao: TextView = view.findViewById(R.id.notasversao_observacao)
    }

}
