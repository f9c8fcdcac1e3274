/*
 * Handles Firebase Cloud Messaging events for the app. The "operacao" value in a data payload
 * selects an action by its position in Operacao, a notification payload is shown as a system
 * notification, and a refreshed token is stored in preferences. Synchronisation and data wiping
 * both work on the shared app database.
 */
package com.synoren.digientregas.servico

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synoren.digientregas.R
import com.synoren.digientregas.app
import com.synoren.digientregas.funcoes.carregarParametros
import com.synoren.digientregas.funcoes.salvarPreferencias

import java.io.File

class ServicoFirebase : FirebaseMessagingService() {

    companion object {
        private const val TAG = "ServicoFirebase"
    }

    val contexto = this

    /**
     * Entries are chosen by ordinal, so their order is part of the message format: 0 notification,
     * 1 synchronisation, 2 data wipe.
     */
    private enum class Operacao {
        NOTIFICACAO, SINCRONIZACAO, LIMPAR_DADOS
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            // Example: "operacao" = " 2 " trims to 2 and maps to LIMPAR_DADOS; "7" or "x" give
            // null, and only a warning is logged.
            val _Valor = remoteMessage.data["operacao"]?.trim()?.toIntOrNull()
            val operacao = _Valor?.let { Operacao.entries.getOrNull(it) }
            when (operacao) {
                // Nothing is done here; any text shown comes from the notification payload below.
                Operacao.NOTIFICACAO -> {}
                Operacao.SINCRONIZACAO -> {
                    // Initialisation and parameter loading must come before the sync run.
                    app.iniciaAplicacao(this)
                    carregarParametros()
                    ProcessoSincronizacao(this).executar()
                }
                Operacao.LIMPAR_DADOS -> limparDados()
                null -> Log.w(TAG, "Operação desconhecida: ${remoteMessage.data["operacao"]}")
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
            it.body?.let { it1 -> sendNotification(it1) }
        }
    }


    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        // Saved under FIREBASE/TOKEN so other code can read the current registration token.
        salvarPreferencias("FIREBASE", "TOKEN", token)
    }


    private fun sendNotification(messageBody: String) {
        val _Som = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "fcm_default_channel")
            .setSmallIcon(R.drawable.digiadmtruck)
            .setContentTitle("Mensagem")
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(_Som)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists changes nothing, so doing it on every message
        // keeps the channel present without duplicates.
        val canal = NotificationChannel("fcm_default_channel", "Notificação Empresa Exemplo", NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(canal)
        // The fixed id 0 makes each new message replace the previous notification.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Empties every table inside one transaction, then closes and deletes the database file and
     * asks the system to uninstall the app; the uninstall needs the user's confirmation.
     */
    private fun limparDados() {
        val _Tabelas = app.banco.select("SELECT name FROM sqlite_master WHERE type='table'")
        _Tabelas.moveToFirst()
        app.banco.writableDatabase.beginTransaction()
        do {
            app.banco.writableDatabase.execSQL("DELETE FROM ${_Tabelas.getString(0)}")
        } while (_Tabelas.moveToNext())
        app.banco.writableDatabase.setTransactionSuccessful()
        app.banco.writableDatabase.endTransaction()
        _Tabelas.close()
        // The database is closed before its file under the app's databases folder is deleted.
        app.banco.close()
        val _Arquivo = File(this.dataDir.absolutePath + "/databases", app.banco.databaseName)
        if (_Arquivo.exists())
            _Arquivo.delete()
        val intent = Intent(Intent.ACTION_DELETE)
        intent.data = Uri.parse("package:com.synoren.digientregas")
        // NEW_TASK is required to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

}
