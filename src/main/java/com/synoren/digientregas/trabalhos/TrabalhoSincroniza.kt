/*
 * A WorkManager coroutine worker that runs one data sync pass and then schedules the next one.
 * doWork fills the shared app and variaveis contexts when they are null and creates both
 * notification channels. It then posts a sync notification through the shared builder in variaveis
 * and runs ProcessoSincronizacao. After that it calls criaWork with false to enqueue the follow-up
 * request, cancels the notification and returns success.
 */
package com.synoren.digientregas.trabalhos

import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.synoren.digientregas.R
import com.synoren.digientregas.app
import com.synoren.digientregas.classesmemoria.CanaisNotificacao
import com.synoren.digientregas.funcoes.criaCanalNotificacao
import com.synoren.digientregas.funcoes.logAtividades
import com.synoren.digientregas.funcoes.variaveis
import com.synoren.digientregas.servico.ProcessoSincronizacao

class TrabalhoSincroniza(
    val context: Context,
    parametros: WorkerParameters,
) : CoroutineWorker(context, parametros) {
    /**
     * Any exception from the sync is caught, so it does not change the result and the follow-up is
     * still scheduled.
     */
    override suspend fun doWork(): Result {
        Log.i("WorkSinc", "Iniciando Trabalho")
        // The shared contexts are filled only when unset, so a context already stored is kept.
        if (app.contextoPrincipal == null) {
            app.contextoPrincipal = applicationContext
            Log.i("WorkSinc", "Contexto Principal Nulo, Usando Contexto do trabalho")
        }
        if (variaveis.contextoServico == null) {
            variaveis.contextoServico = applicationContext
            Log.i("WorkSinc", "Contexto Serviço Nulo, Usando Contexto do trabalho")
        }

        // Both channels must exist before notify, or newer Android versions drop the notification.
        criaCanalNotificacao(context, CanaisNotificacao.CANAL_SERVICO_RODANDO)
        criaCanalNotificacao(context, CanaisNotificacao.CANAL_NOTIFICACOES)

        val idNotificacao = app.idNotificacao

        Log.i("WorkSinc", "Exibindo Notificação ($idNotificacao)")
        mostraNotificacao(context, idNotificacao)

        try {
            val processo = ProcessoSincronizacao(context)
            processo.executar()
        } catch (e: Exception) {
        }
        // Reads the interval from the database and appends the next request after this one.
        criaWork(context, false)

        Log.i("WorkSinc", "Fechando Notificação ($idNotificacao)")
        // Uses the id read before the sync, so the same notification is removed.
        fechaNotificacao(context, idNotificacao)

        return Result.success()
    }

    private fun fechaNotificacao(
        contexto: Context,
        id: Int,
    ) {
        val geradorNotificacao = NotificationManagerCompat.from(contexto)
        if (geradorNotificacao.areNotificationsEnabled()) {
            geradorNotificacao.cancel(id)
        }
    }

    private fun mostraNotificacao(
        contexto: Context,
        id: Int,
    ) {
        // The shared builder must already be set; it is reconfigured on every call.
        val geradorNotificacaoServico = variaveis.geradorNotificacaoServico!!
        with(geradorNotificacaoServico) {
            setSmallIcon(R.drawable.digiadmtruck)
            setContentTitle("Sincronizando Dados")
            setVisibility(NotificationCompat.VISIBILITY_SECRET)
            // Removes actions left on the shared builder by earlier uses.
            clearActions()

            setContentText("Sincronização de Dados Está Sendo Executada")
            setAutoCancel(true)

            priority = NotificationCompat.PRIORITY_HIGH
            setStyle(
                NotificationCompat
                    .BigTextStyle()
                    .bigText("Sincronização de Dados Está Sendo Executada"),
            )
        }
        val notification = geradorNotificacaoServico.build()
        // Replaces every flag set by build, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        try {
            val geradorNotificacao = NotificationManagerCompat.from(contexto)
            if (geradorNotificacao.areNotificationsEnabled()) {
                // Without POST_NOTIFICATIONS it skips posting, and the sync still runs.
                if (ActivityCompat.checkSelfPermission(
                        contexto,
                        android.Manifest.permission.POST_NOTIFICATIONS,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                geradorNotificacao.notify( id , notification )
            }
        } catch ( e: Exception ) {
            // Posting errors are logged, not rethrown, so doWork continues.
            logAtividades(e.stackTraceToString())
        }
    }
}
