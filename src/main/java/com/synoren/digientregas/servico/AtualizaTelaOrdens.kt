/*
 * Runs a background thread that about every five seconds posts work to the UI thread, and that
 * work brings the shown list of orders in line with a fresh database read. The top-level function
 * does the same on demand, on the caller's thread. The work reads all orders and puts the two
 * not-sent states last. It then sorts them, updates the estado of orders already shown, and
 * inserts new ones at their sorted index. Last, it removes shown orders missing from the read and
 * notifies the adapter at each step. atividade, adaptador and visualizador must be set before
 * start, and the adapter notifications use indices of listaAtualizar.
 */
package com.synoren.digientregas.servico

import android.app.Activity
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.adaptadores.AdaptadorOrdens
import com.synoren.digientregas.app
import com.synoren.digientregas.data.Ordens
import com.synoren.digientregas.funcoes.COLETA_COLETADA_NAO_ENVIADA
import com.synoren.digientregas.funcoes.ENTREGA_ENTREGUE_NAO_ENVIADA
import com.synoren.digientregas.funcoes.logd
import com.synoren.digientregas.funcoes.logi

import java.time.Duration
import java.time.LocalDateTime

class AtualizaTelaOrdens : Thread()
{
  var atividade: Activity? = null
  var adaptador: AdaptadorOrdens? = null
  var listaAtualizar = ArrayList<Ordens>()
  var visualizador: RecyclerView? = null
  var parar = false
  private val tagProcesso = "Thread Atu Tela"
  var verificar = true

  override fun run()
  {
    // Starts five seconds in the past so the first check runs right after the first one-second
    // sleep.
    var cronometro =LocalDateTime.now().minusSeconds(5)
    logi("Iniciando Thread Atualiza Tela")
    do
    {
      try
      {
        sleep(1000)
      } catch (e: InterruptedException) {
        // Setting parar here skips the check below and ends the loop after this pass.
        parar = true
        logd(tagProcesso,"Recebido Interrupt")
      }
      if (!parar && Duration.between(cronometro,LocalDateTime.now()).seconds >= 5){
        logd(tagProcesso,"Verificando Atualização Ordens")
        cronometro = LocalDateTime.now()
        // Rechecks the interrupt flag, so an interrupt that arrives outside sleep also stops the
        // loop.
        parar = isInterrupted
        logd(tagProcesso,"Parar $parar")
        atividade!!.runOnUiThread(Runnable {
          logd(tagProcesso,"Verificar ${verificar}")
          try
          {
            if (!parar && verificar) {
              logd(tagProcesso, "Atualizando DataSet")
              atualizaDataSet()
            }
          } catch (e: Exception) {
            Log.e(tagProcesso, e.toString())
          }
          // Resets the timer after the UI work, so the next check waits five seconds from when the
          // update ran on the UI thread.
          cronometro = LocalDateTime.now()
        })
      }
    } while (!parar)
    logd(tagProcesso,"Recebido Parar")
  }

  private fun atualizaDataSet() {
    logd("Atualizando DataSet")
    // verificar is rechecked between steps, so setting it false stops the update partway.
    if (!this.verificar) return
    val nova = app.banco.listarOrdens("")
    for (l in nova) {
      if (l.estado != COLETA_COLETADA_NAO_ENVIADA && l.estado != ENTREGA_ENTREGUE_NAO_ENVIADA)
        // ordenacao is the first sort key, so every order with 0 comes before any with 1.
        l.ordenacao = 0
      else
        l.ordenacao = 1 // estados 3 e 103 ficam no fim da lista
    }

    if (!this.verificar) return
    //ordena o dataset na tela
    nova.sortWith(compareBy({ it.ordenacao }, { it.ordenacaoTela }, { it.dataEmissao }, { it.codOrdem }))
    if (!this.verificar) return

    //Atualizar dados
    for (i in nova.indices) {
      if (this.isInterrupted || !this.verificar) return
      val codOrdem = nova[i].codOrdem
      val estado = nova[i].estado
      var adicionar = true
      // Orders are matched by codOrdem. A matched order keeps its current row and only its estado
      // is refreshed.
      for (ordens in this.listaAtualizar) {
        if (ordens.codOrdem == codOrdem) {
          if (ordens.estado != estado) {
            ordens.estado = estado
            if (this.isInterrupted) {
              logi("Interrompendo Thread Atualiza Tela")
              return
            }
            adaptador!!.notifyItemChanged(this.listaAtualizar.indexOf(ordens))
          }
          adicionar = false
        }
      }
      if (adicionar) {
        if (this.isInterrupted)
        {
          logi("Interrompendo Thread Atualiza Tela")
          return
        }
        if (!this.verificar) return
        // Inserts at the order's index in the sorted read. For example, with A,C shown and A,B,C
        // read, B goes in at 1.
        listaAtualizar.add(i, nova[i])
        this.adaptador!!.notifyItemInserted(i)
        // Each insertion scrolls back to the top so new orders are visible.
        this.visualizador!!.scrollToPosition(0)
      }
    }
    //remover dados inexistentes
    for (j in this.listaAtualizar.indices.reversed()) {
      if (this.isInterrupted) {
        logi("Interrompendo Thread Atualiza Tela")
        return
      }
      if (!this.verificar) return

      val codOrdem = this.listaAtualizar[j].codOrdem
      var remover = true
      for (ordens in nova) {
        if (ordens.codOrdem == codOrdem) {
          remover = false
        }
      }
      if (remover) {
        if (this.isInterrupted) {
          logi("Interrompendo Thread Atualiza Tela")
          return
        }
        if (!this.verificar) return

        this.listaAtualizar.removeAt(j)
        this.adaptador!!.notifyItemRemoved(j)
      }
    }
  }
}

/**
 * Performs the same update as the thread but without the interrupt and verificar checks. It
 * notifies the adapter directly, so it must be called on the UI thread.
 */
fun atualizaDataSetManual(
  lista: ArrayList<Ordens>,
  adaptadorOrdens: AdaptadorOrdens,
  visualizador: RecyclerView,
) {
  logi("Atualizando DataSet")
  val nova = app.banco.listarOrdens("")
  for (l in nova) {
    if (l.estado != COLETA_COLETADA_NAO_ENVIADA && l.estado != ENTREGA_ENTREGUE_NAO_ENVIADA)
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

      // Inserts at the sorted index. Orders already in lista are not moved.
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
