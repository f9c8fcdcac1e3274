/*
 * Runs a background thread that every sespera seconds, with 30 as the minimum, runs a server sync
 * and then deletes old logs. It checks a stop flag once a second, so parar() ends it within about
 * a second plus any cycle in progress.
 */
package com.synoren.digientregas.servico

import android.content.Context
import android.util.Log

import com.synoren.digientregas.funcoes.apagalogsantigos
import com.synoren.digientregas.funcoes.variaveis

import java.time.Duration
import java.time.LocalDateTime

class ProcessoSecundario(private val contexto : Context, private val sespera: Long) : Thread(){

  @Volatile private var pararThread: Boolean = false
  private var verificando: Boolean = false
  private val tag = "ProcessoSecundario"
  private val meuID = this.id.toString()



  override fun run() {
    super.run()
    // Clears the shared emAtualizacao flag when the thread starts.
    variaveis.emAtualizacao = false

    // intervalo mínimo de 30 segundos
    val delay = if (sespera < 30) {
      30L
    } else {
      sespera
    }

    Log.i(tag,"Thread id $meuID Iniciada")

    // Backdates the reference by delay minus 10 seconds, so the first cycle runs about 10 seconds
    // after start. For example, sespera 60 gives a first run at about 10 s, then every 60 s.
    var ref = LocalDateTime.now().minusSeconds(delay-10)
    do{
      sleep(1000)
      if (Duration.between(ref,LocalDateTime.now()).seconds >= delay){
        ref = LocalDateTime.now()
        verificar()
        executarLimpeza()
      }
    }while (!pararThread)

    Log.i(tag,"Thread id $meuID finalizada")
  }

  private fun executarLimpeza() {
    try {
      apagalogsantigos()
    }catch (e:Exception){}
  }

  private fun verificar() {
    verificando = true
    try {
      val sincronizacao = ProcessoSincronizacao(contexto)
      sincronizacao.executar()
      verificando = false
    } catch (e: Exception){
      verificando = false
    }
  }

  fun parar(){
    pararThread = true
  }
}
