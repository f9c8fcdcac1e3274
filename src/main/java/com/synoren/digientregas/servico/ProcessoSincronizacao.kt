/*
 * Makes one sync pass. It asks the server for pending notifications and shows each on the
 * notifications channel with a running index from variaveis, pausing one second between them. Any
 * exception is logged and not rethrown.
 */
package com.synoren.digientregas.servico

import android.content.Context
import android.util.Log

import com.synoren.digientregas.classesmemoria.CanaisNotificacao
import com.synoren.digientregas.funcoes.exibirNotificacao
import com.synoren.digientregas.funcoes.variaveis

class ProcessoSincronizacao(val contexto: Context) {

  fun executar(){
    try {
      val servico = ComunicacaoServidor(contexto, true)
      Log.i(TAG,"Iniciando Verificação")
      val notificacoes = servico.verificartudo()
      for (i in notificacoes.indices){
        exibirNotificacao(contexto, CanaisNotificacao.CANAL_NOTIFICACOES, notificacoes[i], variaveis.indiceNotificacao)
        // Incremented after each notification so every notification in the pass gets a different
        // index.
        variaveis.indiceNotificacao++
        Thread.sleep(1000)
      }
      Log.i(TAG,"Verificação Finalizada")
    } catch (e: Exception){
      Log.e("Erro",e.toString())
    }
  }

  private companion object {
    const val TAG = "Sincronizacao"
  }
}
