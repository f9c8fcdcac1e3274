/*
 * Shows TipoMemo entries, one listamemo row per entry, containing only its memo text. The holder
 * finds the single text view once. Each bind overwrites it with the memo at that position, and the
 * row count always equals the list size.
 */
package com.synoren.digientregas.adaptadores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.classesmemoria.TipoMemo

class AdaptadorMemo(private val listaMemo:ArrayList<TipoMemo>) : RecyclerView.Adapter<AdaptadorMemo.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.listamemo, parent, false)
        return MyViewHolder(item)

    }

    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        val memo = listaMemo[position]
        suporte.txtMemo.text = memo.memo
     }

    override fun getItemCount(): Int {
        return listaMemo.count()
    }
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtMemo: TextView = view.findViewById(R.id.listamemoMEMO)
    }

}
