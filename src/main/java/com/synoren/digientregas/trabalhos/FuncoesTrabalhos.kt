package com.synoren.digientregas.trabalhos

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.synoren.digientregas.data.BancoDados
import com.synoren.digientregas.funcoes.formataDataHora
import com.synoren.digientregas.funcoes.pegaParametroInt
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/**
 * Schedules the one-shot sync worker under the unique name "DataSyncPeriodic". The worker calls
 * this again when it ends, which keeps the sync repeating.
 */
fun criaWork(
    contexto: Context,
    inicial: Boolean
) {
    val work = WorkManager.getInstance( contexto )

    // Na criação inicial, não agenda de novo se já houver trabalho na fila
    if ( inicial ) {
        val workInfoLista = work.getWorkInfosByTag( "com.synoren.digientregas.SincronizacaoDados" )

        // get() blocks until WorkManager returns the list. Only an ENQUEUED entry stops the call;
        // a RUNNING worker does not.
        for ( workInfo in workInfoLista.get() ) {
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED -> {
                    return
                }
                else -> {}
            }
        }
    }
    
    val constraints = Constraints.Builder()
        .setRequiredNetworkType( NetworkType.CONNECTED )
        .build()

    val workBuilder = OneTimeWorkRequestBuilder<TrabalhoSincroniza>().apply {
        setConstraints( constraints )
        addTag( "com.synoren.digientregas.SincronizacaoDados" )
    }
    
    // The initial request has no delay and no input data, so it runs once a network is connected.
    if ( !inicial ) {
        val minutos = pegaMinutosEsperar(contexto)

        // Zero only comes from an unknown interval index, which falls back to 30 seconds.
        if ( minutos.segundos == 0L ) {
            workBuilder.setInitialDelay(30, TimeUnit.SECONDS)
            Log.i("criaWork", "Criado para Repetir às ${LocalDateTime.now().plusSeconds(30).formataDataHora()}")
        } else {

            Log.i("criaWork", "Criado para Repetir às ${LocalDateTime.now().plusSeconds( minutos.segundos ).formataDataHora() }")
            workBuilder.setInitialDelay( minutos.segundos , TimeUnit.SECONDS )
        }

        workBuilder.setInputData(
            Data.Builder()
                .putBoolean( "dormir" , minutos.dormir )
                .build()
        )
    }

    val workRequest = workBuilder.build()
    
    // The initial request keeps a sync already under this name; the worker's own next run goes
    // after it, so neither cancels the sync that is running.
    work.enqueueUniqueWork("DataSyncPeriodic", if ( inicial ) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest )
}

// Converte o intervalo configurado no banco em segundos de espera
private fun pegaMinutosEsperar( contexto: Context ): RetornoMinutos {
    val dados = BancoDados( contexto )
    val indice = dados.pegaParametroInt("SERVICO" , "INTERVALO" )
    dados.close()

    val minutos = RetornoMinutos()

    // Maps the stored index to seconds, e.g. 4 gives 900 (15 minutes); an unknown index gives 0.
    minutos.segundos = when ( indice ) {
        0 -> 30        // 30 Segundos
        1 -> 60        // 1 Minuto
        2 -> 300       // 5 Minutos
        3 -> 600       // 10 Minutos
        4 -> 900       // 15 Minutos
        5 -> 1800      // 30 Minutos
        6 -> 3600      // 1 Hora
        7 -> 7200      // 2 Horas
        8 -> 14400     // 4 Horas
        9 -> 21600     // 6 Horas
        10 -> 43200    // 12 Horas
        else -> 0
    }

    return minutos
}
