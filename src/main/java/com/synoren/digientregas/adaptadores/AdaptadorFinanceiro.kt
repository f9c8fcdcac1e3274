/*
 * Lists Financeiro entries as layout_modelo_caixa rows, showing order code, payer, route and
 * amount. MyViewHolder keeps the four labels found at creation. onBindViewHolder writes all four
 * from the entry at the given position.
 */
package com.synoren.digientregas.adaptadores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.data.Financeiro
import com.synoren.digientregas.funcoes.formatFloat
import com.synoren.digientregas.funcoes.lpad

class AdaptadorFinanceiro (private val dataset: ArrayList<Financeiro>) :
    RecyclerView.Adapter<AdaptadorFinanceiro.MyViewHolder>() {
    class MyViewHolder(view: View):  RecyclerView.ViewHolder(view)  {
        val lblcodigoOrdem: TextView =  view.findViewById(R.id.modelocaixa_lblordem)
        val lblpagador:TextView = view.findViewById(R.id.modelocaixa_lblpagador)
        val lblrota:TextView = view.findViewById(R.id.modelocaixa_lblrota)
        val lblvalor:TextView = view.findViewById(R.id.modelocaixa_lblvalor)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
       val item = LayoutInflater.from(parent.context).inflate(R.layout.layout_modelo_caixa, parent, false)
        return  MyViewHolder(item)
    }

    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        val financeiro = dataset[position]
        // The order number is passed to lpad with width 6 and pad string "0" before display.
        suporte.lblcodigoOrdem.text = lpad(financeiro.ordem,6,"0")
        suporte.lblpagador.text = financeiro.pagador
        suporte.lblrota.text = financeiro.rota
        // The amount gets a literal "R$ " prefix. It is formatted by formatFloat with 2 as the
        // second argument, the same helper the log list calls with 1.
        suporte.lblvalor.text = "R$ "+ formatFloat(financeiro.valor, 2)
    }

    override fun getItemCount(): Int {
        // Uses size where the other adapters call count(). On an ArrayList both return the same
        // number.
        return dataset.size
    }
}
