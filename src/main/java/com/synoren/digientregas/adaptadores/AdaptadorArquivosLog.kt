/*
 * Shows log files as rows of layout_arquivoslog, each with the file name and a readable size.
 * MyViewHolder looks up both text views once, when the row is created. onBindViewHolder then fills
 * them from the ArquivosLog at the given position.
 */
package com.synoren.digientregas.adaptadores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.data.ArquivosLog
import com.synoren.digientregas.funcoes.formatFloat

class AdaptadorArquivosLog(private val listaArquivos: ArrayList<ArquivosLog>) : RecyclerView.Adapter<AdaptadorArquivosLog.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.layout_arquivoslog, parent, false)
        return MyViewHolder(item)
    }

    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        val arquivo = listaArquivos[position]
        suporte.txtNome.text = arquivo.nome
        var medida = "Kb"
        // tamanho is treated as bytes and shown in Kb. Above 1024 Kb it is divided again and shown
        // in Mb. For example, 3145728 gives 3072 Kb and then 3 Mb. Exactly 1024 Kb stays in Kb
        // because the test is strict.
        var tamanho = arquivo.tamanho / 1024.0
        if (tamanho > 1024) {
            tamanho /= 1024
            medida = "Mb"
        }
        val stamanho = formatFloat(tamanho, 1) + " " + medida
        suporte.txtTamanho.text = stamanho
    }
    override fun getItemCount(): Int {
      return  listaArquivos.count()
    }
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtNome: TextView = view.findViewById(R.id.layoutlog_nome)
        val txtTamanho: TextView = view.findViewById(R.id.layoutlog_tamanho)
     }
}
