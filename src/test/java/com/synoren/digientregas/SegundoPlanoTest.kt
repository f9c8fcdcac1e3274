/*
 * Exercises the app's background paths under Robolectric: the registration and backup workers
 * scheduled by configura, the Firebase messaging service, the long-running ServicoParalelo and the
 * device-authorization notice on FPrincipal. Each test sets up data and the app's settings through
 * Base helpers, drives a worker, service or activity directly, and then checks what `servidor`
 * recorded, what the local database holds, and which notifications, alarms or activities the
 * shadows captured. The Firebase test depends on call order: its later messages act on what the
 * earlier ones left behind, and the wipe comes last.
 */
package com.synoren.digientregas

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.messaging.RemoteMessage
import com.synoren.digientregas.funcoes.lerPreferencias
import com.synoren.digientregas.funcoes.pegaParametroStr
import com.synoren.digientregas.servico.ServicoFirebase
import com.synoren.digientregas.servico.ServicoParalelo
import com.synoren.digientregas.trabalhos.TrabalhoBackup
import com.synoren.digientregas.trabalhos.TrabalhoRegistrar
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.zip.ZipInputStream

class SegundoPlanoTest : Base() {

    /**
     * A getter rather than a stored value, so each read wraps the notification manager of the
     * current `contexto`.
     */
    private val notificacoes get() = shadowOf(contexto.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * `single()` fails if the unique-work name has no entry or more than one, so this also checks
     * that configura enqueued the job exactly once.
     */
    private fun agendado(nome: String) = WorkManager.getInstance(contexto).getWorkInfosForUniqueWork(nome).get().single()

    @Test
    fun registroDoAparelhoAgendadoEEnviado() {
        // The value is discarded; the read happens before configura so that whatever
        // initialisation `servidor` does comes first.
        servidor
        configura()
        assertEquals(WorkInfo.State.ENQUEUED, agendado("DigiEntregas.RegistroApp").state)
        // The worker is built and run directly on the test thread; `runBlocking` waits for
        // `doWork` to finish, so the scheduled entry above is never what runs.
        val resultado = runBlocking { TestListenableWorkerBuilder<TrabalhoRegistrar>(contexto).build().doWork() }
        assertEquals(ListenableWorker.Result.success(), resultado)
        // `single()` requires exactly one AtualizaRegistro post from this one run.
        val registro = JSONObject(servidor.recebido("AtualizaRegistro").single())
        assertEquals(app.aplicationID, registro.getString("id"))
        assertEquals("11222333000144", registro.getString("cnpj"))
        // a refused post is tried again later
        servidor.recusarRegistro = true
        assertEquals(ListenableWorker.Result.retry(), runBlocking { TestListenableWorkerBuilder<TrabalhoRegistrar>(contexto).build().doWork() })
    }

    @Test
    fun copiaDoBancoEnviadaERegistrada() {
        servidor
        configura()
        assertEquals(WorkInfo.State.ENQUEUED, agendado("DigiEntregas.BackupApp").state)
        // Runs the backup once, outside WorkManager.
        val resultado = runBlocking { TestListenableWorkerBuilder<TrabalhoBackup>(contexto).build().doWork() }
        assertEquals(ListenableWorker.Result.success(), resultado)
        // The uploaded body is read as a zip archive whose first entry must be the database file.
        val zip = ZipInputStream(servidor.backups.single().inputStream())
        assertEquals("DigiEntregas.db", zip.nextEntry!!.name)
        // These are the first 15 bytes of every SQLite database file, so the archive holds a real
        // database copy and not an empty entry.
        assertEquals("SQLite format 3", zip.readBytes().decodeToString(0, 15))
        assertTrue(servidor.recebido("BackupBancoDados").single().endsWith("_1.0.00.0046.zip"))
        // A successful upload stores its timestamp in the local parameter table.
        assertTrue(app.banco.pegaParametroStr("local", "BACKUP.DATAHORA_BACKUP").isNotEmpty())
    }

    @Test
    fun copiaRecusadaTentaDeNovo() {
        // With the app pointed at port 1 the upload cannot connect; the worker must ask for a
        // retry and leave the backup timestamp empty.
        configura(porta = 1)
        assertEquals(ListenableWorker.Result.retry(), runBlocking { TestListenableWorkerBuilder<TrabalhoBackup>(contexto).build().doWork() })
        assertEquals("", app.banco.pegaParametroStr("local", "BACKUP.DATAHORA_BACKUP"))
    }

    /**
     * Builds a RemoteMessage from a plain Bundle; every entry of `dados` becomes a data field.
     */
    private fun mensagem(dados: Map<String, String>, corpo: String? = null): RemoteMessage {
        val pacote = Bundle()
        dados.forEach { (k, v) -> pacote.putString(k, v) }
        if (corpo != null) {
            // These two keys give the message a notification part whose body is `corpo`, which is
            // what the service turns into a local notification.
            pacote.putString("gcm.n.e", "1")
            pacote.putString("gcm.n.body", corpo)
        }
        return RemoteMessage(pacote)
    }

    @Test
    fun mensagensDoFirebase() {
        dadosExemplo()
        configura()
        val servico = Robolectric.buildService(ServicoFirebase::class.java).create().get()
        // a notification body becomes a local notification
        servico.onMessageReceived(mensagem(mapOf("operacao" to "0"), "Nova rota disponível"))
        val aviso = notificacoes.allNotifications.single()
        assertEquals("fcm_default_channel", aviso.channelId)
        assertEquals("Nova rota disponível", aviso.extras.getString("android.text"))
        // 1 asks for a sync
        servico.onMessageReceived(mensagem(mapOf("operacao" to "1")))
        // `dadosExemplo` puts two orders on `servidor`, so two local orders mean operation 1 ran a
        // full sync.
        assertEquals(2, app.banco.listarOrdens().size)
        // the token is kept where the app reads it
        servico.onNewToken("token-novo")
        assertEquals("token-novo", lerPreferencias("FIREBASE", "TOKEN"))
        // 2 wipes the data and asks to uninstall
        servico.onMessageReceived(mensagem(mapOf("operacao" to "2")))
        // Operation 2 deletes the database file itself, not just its rows.
        assertTrue(!contexto.getDatabasePath("DigiEntregas.db").exists())
        val desinstalar = shadowOf(contexto).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, desinstalar.action)
        // A service has no task of its own, so starting the uninstall screen from it needs
        // FLAG_ACTIVITY_NEW_TASK. `and` binds tighter than `!=`, so the flag is masked before the
        // comparison.
        assertTrue(desinstalar.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun servicoParaleloSincronizaEReiniciaSeDestruido() {
        dadosExemplo()
        configura()
        val controle = Robolectric.buildService(ServicoParalelo::class.java).create()
        val servico = controle.get()
        assertEquals("Canal_Servico_Rodando", shadowOf(servico).lastForegroundNotification.channelId)
        // START_STICKY asks Android to recreate the service if the process is killed.
        assertEquals(Service.START_STICKY, servico.onStartCommand(Intent(contexto, ServicoParalelo::class.java), 0, 1))
        // the first sync runs about 10 s after the start
        aguarda { servidor.recebido("OrdensEntrega").size == 2 }
        // Destroying the service without a stop request must schedule an alarm whose PendingIntent
        // starts ServicoParalelo again.
        controle.destroy()
        val alarme = shadowOf(contexto.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertEquals(ServicoParalelo::class.java.name, shadowOf(alarme!!.operation).savedIntent.component!!.className)
    }

    @Test
    fun servicoParadoAPedidoNaoVolta() {
        configura()
        val controle = Robolectric.buildService(ServicoParalelo::class.java).create()
        // Calling cancelaServico before destroy marks the stop as requested, so no restart alarm
        // may be left.
        com.synoren.digientregas.funcoes.cancelaServico()
        controle.destroy()
        assertEquals(null, shadowOf(contexto.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm)
    }

    @Test
    fun aparelhoNaoAutorizadoPeloServidor() {
        dadosExemplo()
        concedePermissoes()
        configura()
        var principal = Robolectric.buildActivity(FPrincipal::class.java).setup().get()
        // The notice starts hidden while `servidor` accepts the device.
        assertEquals(View.GONE, principal.findViewById<View>(R.id.fprincipallblautorizado).visibility)
        // the server refuses this device
        servidor.dispositivoBloqueado = true
        sincroniza()
        // A fresh activity is built after the refused sync, so the notice's state must come from
        // what the sync stored and not from this screen.
        principal = Robolectric.buildActivity(FPrincipal::class.java).setup().get()
        val aviso = principal.findViewById<TextView>(R.id.fprincipallblautorizado)
        assertEquals(View.VISIBLE, aviso.visibility)
        assertTrue(aviso.text.startsWith("Dispositivo não autorizado\nCódigo ID: 0123-4567-89ab"))
        // The refusal is also written to the error log.
        assertTrue(app.banco.listarErros().any { it.erro.contains("Dispositivo não autorizado") })
        // a new main screen shows it while the server refuses, and hides it once the server accepts
        val outra = Robolectric.buildActivity(FPrincipal::class.java).setup()
        assertEquals(View.VISIBLE, outra.get().findViewById<View>(R.id.fprincipallblautorizado).visibility)
        servidor.dispositivoBloqueado = false
        sincroniza()
        // Pause then resume makes the already open screen re-check the stored state after the
        // server accepts the device again.
        outra.pause().resume()
        assertEquals(View.GONE, outra.get().findViewById<View>(R.id.fprincipallblautorizado).visibility)
    }
}
