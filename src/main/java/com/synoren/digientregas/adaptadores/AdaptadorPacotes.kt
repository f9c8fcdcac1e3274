package com.synoren.digientregas.adaptadores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.data.Pacotes
import com.synoren.digientregas.funcoes.formatFloat
import com.synoren.digientregas.funcoes.lpad

//Classe responsável pelo tratamento da lista de pacotes lida do banco de dados.
class AdaptadorPacotes(private val dataset: ArrayList<Pacotes>) : //Declara que a classe será um adaptador do tipo MyViewHolder, declarado mais sobre abaixo
    RecyclerView.Adapter<AdaptadorPacotes.MyViewHolder>() {

    //Classe MyViewHolder, herda de RecyclerView.ViewHolder
    //Por fim declara todos os widgets que serão utilizados para amarração de dados no layoutpacotes.xml
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val codigoPacote: TextView = view.findViewById(R.id.layoutpacotes_numero)
        val volumes: TextView = view.findViewById(R.id.layoutpacotes_volumes)
        val peso: TextView = view.findViewById(R.id.layoutpacotes_peso)
        val altura: TextView = view.findViewById(R.id.layoutpacotes_altura)
        val comprimento: TextView = view.findViewById(R.id.layoutpacotes_comprimento)
        val largura: TextView = view.findViewById(R.id.layoutpacotes_largura)
        val valor: TextView = view.findViewById(R.id.layoutpacotes_valor)
    }

    //Por obrigação a classe deve sobrescrever três métodos.
    //O primeiro, cria a View com base no layout declarado em layoutpacotes.xml
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Passing parent supplies the row's layout params, while false leaves attaching the row to
        // RecyclerView, which adds it itself.
        val itemDaLista = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.layoutpacotes, parent, false)
        return MyViewHolder(itemDaLista)
    }

    //O segundo obrigatório sobrescrever, pega as o ArrayList usado para criar a lista e a formata para uma variável.
    //Amarra os valores de cada posição do ArrayList com seu determinado widget.
    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        // The adapter keeps the same ArrayList it was given, so changes to that list show only
        // after the matching notify call, and position must stay below dataset.size.
        val pacotes = dataset[position]
        // The package code goes through lpad with width 6 and "0" so every row shows the same
        // number of characters.
        suporte.codigoPacote.text = pacotes.codPacote.lpad(6, "0")
        suporte.volumes.text = pacotes.volumes.toString()
        // Weight and value go through formatFloat with 2 decimals, while the three dimensions
        // below are printed as they are, with a " Cm" suffix.
        suporte.peso.text = pacotes.peso.formatFloat(2)
        suporte.altura.text = "${pacotes.altura} Cm"
        suporte.comprimento.text = "${pacotes.comprimento} Cm"
        suporte.largura.text = "${pacotes.largura} Cm"
        // The value is shown with the "R$ " prefix for Brazilian currency.
        suporte.valor.text = "R$ ${pacotes.valor.formatFloat(2)}"
    }

    //O terceiro obrigatório sobrescrever, retorna o tamanho do ArrayList que irá alimentar a lista.
    override fun getItemCount() = dataset.size
}
