@file:JvmName("AtualizaTelaOrdensKt")

package com.synoren.digientregas.servico

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.adaptadores.AdaptadorOrdens
import com.synoren.digientregas.app
import com.synoren.digientregas.data.Ordens
import com.synoren.digientregas.funcoes.logi

/**
 * Same diff as AtualizaTelaOrdens.atualizaDataSet, without the interrupt or verificar checks. It
 * changes lista and notifies the adapter, so it belongs on the UI thread.
 */
fun atualizaDataSetManual(
  lista: ArrayList<Ordens>,
  adaptadorOrdens: AdaptadorOrdens,
  visualizador: RecyclerView,
) {
  logi("Atualizando DataSet")
  val nova = app.banco.listarOrdens("")
  for (l in nova) {
    if (l.estado != 3 && l.estado != 103)
      l.ordenacao = 0
    else
      l.ordenacao = 1 // estados 3 e 103 ficam no fim da lista
  }
  nova.sortWith(compareBy({ it.ordenacao }, { it.ordenacaoTela }, { it.dataEmissao }, { it.codOrdem }))

  //Atualizar dados
  for (i in nova.indices) {
    val codOrdem = nova[i].codOrdem
    val estado = nova[i].estado
    var adicionar = true
    for (ordens in lista) {
      // An order already in lista only gets its estado updated. The change is notified at its
      // row in lista, which can differ from its index in nova.
      if (ordens.codOrdem == codOrdem) {
        if (ordens.estado != estado) {
          ordens.estado = estado
          adaptadorOrdens.notifyItemChanged(lista.indexOf(ordens))
        }
        adicionar = false
      }
    }
    if (adicionar) {

      // A new order is inserted at its position in the sorted nova.
      lista.add(i, nova[i])
      adaptadorOrdens.notifyItemInserted(i)
      visualizador.scrollToPosition(0)
    }
  }
  //remover dados inexistentes
  for (j in lista.indices.reversed()) {
    val codOrdem = lista[j].codOrdem
    var remover = true
    for (ordens in nova) {
      if (ordens.codOrdem == codOrdem) {
        remover = false
      }
    }
    if (remover) {

      lista.removeAt(j)
      adaptadorOrdens.notifyItemRemoved(j)
    }
  }
}
