/*
 * Reports this installation to a remote registry by POSTing JSON. The data covers the app
 * identifiers, the CNPJ from parameter row 1, the platform, the device brand, maker and model, the
 * Firebase token and, when it can be read, the SQLite version. In TrabalhoRegistrar, a false
 * answer from registrarAplicativo becomes a retry, while an exception in doWork ends the run as
 * failure. iniciaTrabalhoRegistro schedules the worker as a unique periodic job every 15 hours on
 * a connected network.
 */
package com.synoren.digientregas.trabalhos

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.synoren.digientregas.app
import com.synoren.digientregas.funcoes.ComunicacaoHttp
import com.synoren.digientregas.funcoes.lerPreferencias
import com.synoren.digientregas.funcoes.salvarPreferencias
import com.synoren.digientregas.funcoes.vazio
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class TrabalhoRegistrar(private val appContext: Context,params: WorkerParameters):
    CoroutineWorker(appContext, params) {
    companion object{
        val VERSAO: String = "1.0.0.0000"
    }

    override suspend fun doWork(): Result {
        Log.i("TrabalhoRegistrar", "Iniciando Registro Aplicativo")
        try {
            app.iniciaAplicacao(appContext)
            // Reading parameters needs the database that iniciaAplicacao opens, so these two calls
            // must stay in this order. An exception here ends the run as failure rather than
            // retry.
            val cnpj = app.banco.getParametros(1).cnpjEmpresa
            if (!registrarAplicativo(appContext, cnpj)) return Result.retry()
        } catch (e: Exception) {
            Log.e("TrabalhoRegistrar", e.toString())
            return Result.failure()
        }
        Log.i("TrabalhoRegistrar", "Registro Finalizado")
        return Result.success()
    }

    private fun registrarAplicativo(contexto: Context, cnpj: String): Boolean {
        try {
            val dados = JSONObject()
            dados.put("aplicacao", app.nomeAplicacao)
            dados.put("versao", app.versaoSistema)
            dados.put("id", app.aplicationID)
            dados.put("sistema operacional", "Android ${Build.VERSION.RELEASE}")
            dados.put("cnpj", cnpj)
            dados.put("token firebase", app.tokenFirebase)
            dados.put("modelo", app.modeloAparelho)
            dados.put("marca", Build.BRAND)
            dados.put("fabricante", Build.MANUFACTURER)
            // An in-memory database is opened only to ask SQLite its version. Any error is
            // swallowed so the report is still sent, just without that field.
            try {
                val db = SQLiteDatabase.create(null)
                val c = db.rawQuery("select sqlite_version() AS sqlite_version", null)
                var versao = ""
                while (c.moveToNext())
                    versao += c.getString(0)
                c.close()
                db.close()
                // When the query returns no rows, the key is left out of the JSON.
                if (!vazio(versao))
                    dados.put("versao sqlite", versao)
            } catch (e: Exception) {}

            val http = ComunicacaoHttp()
            http.limparCabecalhos()
            http.timeOutConexao = 20
            http.timeOutComunicacao = 20

            val post = http.post(
                "http://servidor.example:1715/apps/v1/RegistrosApp/AtualizaRegistro",
                dados.toString()
            )
            // Exceptions while building or sending also return false, so doWork retries rather
            // than failing.
            return (post.resultado)
        } catch (e: Exception) {
            return false
        }
    }
}

fun iniciaTrabalhoRegistro(contexto: Context){
    val manager_work = WorkManager.getInstance(contexto)

    val trabalho_constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    // A 15-hour period with a 3-hour flex places each run between hours 12 and 15 of its period.
    // Retries wait 15, 30, 45 seconds and so on.
    val iniciaHoras = 3L
    val frequenciaHoras = 15L
    val espera = Duration.ofSeconds(15)
    var policy = ExistingPeriodicWorkPolicy.KEEP

    // A changed VERSAO forces CANCEL_AND_REENQUEUE so the new settings apply to the existing job.
    // Otherwise KEEP preserves the current schedule.
    val version = lerPreferencias("CONFIGURAÇÕES", "VERSAO_ANTERIOR_TRABALHO_REGISTRAR")
    if (version != TrabalhoRegistrar.VERSAO) {
        salvarPreferencias(
            "CONFIGURAÇÕES",
            "VERSAO_ANTERIOR_TRABALHO_REGISTRAR",
            TrabalhoRegistrar.VERSAO
        )
        policy = ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
    }

    val trabalho = PeriodicWorkRequestBuilder<TrabalhoRegistrar>(
        frequenciaHoras, TimeUnit.HOURS,
        iniciaHoras, TimeUnit.HOURS
    )
        .setBackoffCriteria(
            BackoffPolicy.LINEAR,
            espera
        ).setConstraints(trabalho_constraints)
        .build()

    manager_work.enqueueUniquePeriodicWork(
        "DigiEntregas.RegistroApp",
        policy,
        trabalho
    )
}
