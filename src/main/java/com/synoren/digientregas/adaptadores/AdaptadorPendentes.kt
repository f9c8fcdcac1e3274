package com.synoren.digientregas.adaptadores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.data.EnviosPendentes
import com.synoren.digientregas.funcoes.formataDataHora
import com.synoren.digientregas.funcoes.vazio

//Classe responsável pelo tratamento da lista de envios pendentes lida do banco de dados.
class AdaptadorPendentes(private val listaPendentes: ArrayList<EnviosPendentes>) : //Declara que a classe será um adaptador do tipo MyViewHolder, declarado mais sobre abaixo
    RecyclerView.Adapter<AdaptadorPendentes.MyViewHolder>() {

    //Classe MyViewHolder, herda de RecyclerView.ViewHolder
    //Por fim declara todos os widgets que serão utilizados para amarração de dados no layout_pendentes.xml
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imagem: ImageView = view.findViewById(R.id.pendentesIMG)
        val txordenacao: TextView = view.findViewById(R.id.pendentesOrdenacao)
        val txacao: TextView = view.findViewById(R.id.pendentesAcao)
        val txurl: TextView = view.findViewById(R.id.pendentesURL)
        val txmensagem: TextView = view.findViewById(R.id.pendentesErro)
    }

    //Por obrigação a classe deve sobrescrever três métodos.
    //O primeiro, cria a View com base no layout declarado em layout_pendentes.xml
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemDaLista = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.layout_pendentes, parent, false)
        return MyViewHolder(itemDaLista)
    }

    //O segundo obrigatório sobrescrever, pega as o ArrayList usado para criar a lista e a formata para uma variável.
    //Amarra os valores de cada posição do ArrayList com seu determinado widget.
    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        // Rows are recycled, so every widget set here must also be set, or cleared, on every path.
        val pendentes = listaPendentes[position]
        // Only POST, PUT and DELETE set an icon, matching VerbosHttp.texto; any other action, such
        // as "GET", leaves the icon from the row's earlier use.
        when (pendentes.acao) {
            "POST" -> suporte.imagem.setImageResource(R.drawable.httpinserir)
            "PUT" -> suporte.imagem.setImageResource(R.drawable.httpatualizar)
            "DELETE" -> suporte.imagem.setImageResource(R.drawable.httpexcluir)
        }
        suporte.txacao.text = pendentes.acao
        // The ordering column shows codEnvio, the queue code of the pending send.
        suporte.txordenacao.text = pendentes.codEnvio.toString()
        suporte.txurl.text = pendentes.url
        if (!pendentes.erro.vazio()) {
            // Example text: "Data Última Tentativa: <formatted erroData>" on one line, then the
            // error on the next.
            val mensagem = "Data Última Tentativa: ${pendentes.erroData.formataDataHora()}\n" +  pendentes.erro
                suporte.txmensagem.text = mensagem
        } else {
            // Clearing here keeps a recycled row from showing another send's error.
            suporte.txmensagem.text = ""
        }
    }

    //O terceiro obrigatório sobrescrever, retorna o tamanho do ArrayList que irá alimentar a lista.
    override fun getItemCount(): Int {
         return listaPendentes.size
    }
}
