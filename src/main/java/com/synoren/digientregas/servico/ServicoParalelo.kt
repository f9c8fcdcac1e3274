/*
 * Keeps the app's background work running as a foreground service. onCreate shows the persistent
 * notification, and onStartCommand loads the app and starts one ProcessoSecundario thread.
 * onDestroy and onTaskRemoved stop that thread and may arm an alarm that starts the service again
 * five seconds later. The shared flag variaveis.pararServico and the instance flag reiniciando
 * decide whether that restart is scheduled.
 */
package com.synoren.digientregas.servico

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.util.Log

import com.synoren.digientregas.R
import com.synoren.digientregas.app
import com.synoren.digientregas.classesmemoria.CanaisNotificacao
import com.synoren.digientregas.classesmemoria.NotificacaoEntregas
import com.synoren.digientregas.funcoes.carregarParametros
import com.synoren.digientregas.funcoes.criaCanalNotificacao
import com.synoren.digientregas.funcoes.criaNotificacaoGenerica
import com.synoren.digientregas.funcoes.logi
import com.synoren.digientregas.funcoes.variaveis

class ServicoParalelo : Service() {

    companion object
    {
        private const val TAG = "ServicoParalelo"
    }

    /**
     * Set once a restart alarm is armed, so onDestroy and onTaskRemoved never arm two alarms for
     * the same instance.
     */
    private var reiniciando: Boolean = false
    private var processo: ProcessoSecundario? = null

    override fun onBind(intent: Intent): IBinder? {
        Log.i(TAG, "Bind")
        return null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "onStartCommand executado Id: $startId")
        Log.i(TAG, "Criando ComunicacaoServidor")
        Log.i(TAG, "Serviço Iniciado com ID $startId")
        app.iniciaAplicacao(this.applicationContext)
        carregarParametros()
        // intervalo from parameter set 1 is divided down to whole seconds by integer division, for
        // example 90500 becomes 90.
        val _Espera = (app.banco.getParametros(1).intervalo / 1000)
        // Repeated start commands on the same instance reuse the running thread instead of
        // starting another.
        if (processo == null) {
            logi("Iniciando nova Thread com espera de $_Espera segundos", TAG)
            processo = ProcessoSecundario(this, _Espera)
            processo!!.priority = Thread.MAX_PRIORITY
            processo!!.start()
        }
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    private fun criaNotificacaoServico(): Notification {
        val nt = NotificacaoEntregas()
        nt.titulo = "Controle de Entregas"
        nt.iconePequeno = R.drawable.digiadm
        nt.iconeGrande = R.drawable.digiadm80
        nt.conteudo = "Serviço rodando em segundo plano"
        return criaNotificacaoGenerica(this, CanaisNotificacao.CANAL_SERVICO_RODANDO, nt)
    }

    override fun onCreate() {
        super.onCreate()
        logi("Criando Serviço Paralelo")
        reiniciando = false
        criaCanalNotificacao(this, CanaisNotificacao.CANAL_SERVICO_RODANDO)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q the foreground type must be given, and it has to match a type
            // declared for the service in the manifest.
            startForeground(1, criaNotificacaoServico(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(1, criaNotificacaoServico())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        processo?.parar()
        // A stop that was asked for (cancelaServico) is not undone by the restart alarm.
        if (!reiniciando && !variaveis.pararServico)
            reiniciaServico()
        Log.i(TAG, "Serviço Destruído")
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        Log.i(TAG, "Task Removed")
        // Here the thread is stopped and a restart armed only when pararServico is set.
        if (variaveis.pararServico) {
            processo?.parar()
            if (!reiniciando)
                reiniciaServico()
        }
    }

    private fun reiniciaServico() {
        reiniciando = true
        app.servico = Intent(this, ServicoParalelo::class.java)
        app.servico?.setPackage(packageName)
        // FLAG_ONE_SHOT lets the pending intent fire once; FLAG_IMMUTABLE is mandatory on newer
        // Android releases.
        val _PendingIntent = PendingIntent.getService(this, 1, app.servico!!, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val _AlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // ELAPSED_REALTIME counts from boot and does not wake the device, so the restart may wait
        // until the device is awake.
        _AlarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, _PendingIntent)
    }
}
