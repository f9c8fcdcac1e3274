/*
 * Copies the app's SQLite database into the cache directory, zips it and POSTs it Base64-encoded
 * inside a JSON body, then records when the last accepted backup happened. TrabalhoBackup is a
 * WorkManager coroutine worker: doWork prepares the shared app state, and executaBackup runs the
 * whole pipeline and turns the outcome into a WorkManager result. iniciaTrabalhoBackup schedules
 * the worker as a unique daily job that needs a network connection.
 */
package com.synoren.digientregas.trabalhos

import android.content.Context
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
import com.synoren.digientregas.estrutura.dataHoraToBanco
import com.synoren.digientregas.funcoes.ComunicacaoHttp
import com.synoren.digientregas.funcoes.fileToBase64
import com.synoren.digientregas.funcoes.formataDataHora
import com.synoren.digientregas.funcoes.lerPreferencias
import com.synoren.digientregas.funcoes.salvaParametroStr
import com.synoren.digientregas.funcoes.salvarPreferencias
import com.synoren.digientregas.funcoes.ziparArquivo
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class TrabalhoBackup(private val appContext: Context, params: WorkerParameters):
    CoroutineWorker(appContext, params) {
    companion object{
        const val VERSAO: String = "1.0.0.0000"
    }

    override suspend fun doWork(): Result {
        app.iniciaAplicacao(appContext)

        return try {
            executaBackup()
        } catch (e : Exception) {
            Log.e("TrabalhoBackup", e.toString())
            Result.failure()
        }
    }

    /**
     * A rejected upload returns retry, so WorkManager reruns the job with backoff. Any exception
     * returns failure, which waits for the next period instead.
     */
    private fun executaBackup(): Result {
        try {
            val nomeBanco = app.banco.databaseName
            val arquivo = File(app.context.cacheDir, nomeBanco)
            // SQLite's VACUUM INTO fails if the target file already exists, so a copy left by an
            // earlier run is removed first.
            if (arquivo.exists())
                arquivo.delete()

            val sql = "VACUUM INTO '${arquivo.absolutePath}'"
            val conexao = app.banco.writableDatabase
            conexao.execSQL(sql)

            val arquivoZip = File(app.context.cacheDir, nomeBanco!!.replace(".db", ".zip"))
            if (arquivoZip.exists())
                arquivoZip.delete()

            ziparArquivo(arquivo.absolutePath, arquivoZip.absolutePath)
            // Only the compressed copy is uploaded, so the uncompressed one is removed right after
            // zipping.
            arquivo.delete()

            // The separators are stripped so the formatted date and time become one token fit for
            // a file name, followed by the app version.
            var nome = "bkp${formataDataHora(LocalDateTime.now())}"
            nome = nome.replace("/", "")
            nome = nome.replace(":", "")
            nome = nome.replace(" ", "")
            nome += "_${app.versaoSistema}.zip"

            val json = JSONObject()
            json.put("aplicacao", app.nomeAplicacao)
            json.put("id", app.aplicationID)
            json.put("nome", nome)
            json.put("arquivo", fileToBase64(arquivoZip))

            val http = ComunicacaoHttp()
            http.limparCabecalhos()
            // Both timeouts are 60 * 5 = 300, compared with 20 for registration, because this body
            // carries the whole database.
            http.timeOutConexao = (60 * 5)
            http.timeOutComunicacao = (60 * 5)

            val post = http.post(
                "http://servidor.example:1715/apps/v1/RegistrosApp/BackupBancoDados",
                json.toString()
            )
            // The zip is removed before the result is checked, so a retry rebuilds it from a fresh
            // copy.
            arquivoZip.delete()

            if (!post.resultado)
                return Result.retry()

            // This is written only after a successful POST, so it marks the last backup the server
            // accepted.
            salvaParametroStr(
                app.banco,
                "local",
                "BACKUP.DATAHORA_BACKUP",
                dataHoraToBanco(LocalDateTime.now())
            )
            return Result.success()
        } catch (e: Exception) {
            return Result.failure()
        }
    }
}

fun iniciaTrabalhoBackup(contexto: Context){
    val manager_work = WorkManager.getInstance(contexto)

    val trabalho_constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    // With a 24-hour period and a 2-hour flex, each run falls between hours 22 and 24 of its
    // period. Under linear backoff, retries wait 60, 120, 180 seconds and so on.
    val iniciaHoras = 2L
    val frequenciaHoras = 24L
    val espera = Duration.ofSeconds(60)
    var policy = ExistingPeriodicWorkPolicy.KEEP

    val version = lerPreferencias("CONFIGURAÇÕES", "VERSAO_ANTERIOR_TRABALHO_BACKUP")
    // KEEP leaves an existing schedule with this unique name untouched. Only a saved version that
    // differs from VERSAO makes it cancelled and enqueued again with these settings.
    if (version != TrabalhoBackup.VERSAO) {
        salvarPreferencias(
            "CONFIGURAÇÕES",
            "VERSAO_ANTERIOR_TRABALHO_BACKUP",
            TrabalhoBackup.VERSAO
        )
        policy = ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
    }

    val trabalho = PeriodicWorkRequestBuilder<TrabalhoBackup>(
        frequenciaHoras, TimeUnit.HOURS,
        iniciaHoras, TimeUnit.HOURS
    )
        .setBackoffCriteria(
            BackoffPolicy.LINEAR,
            espera
        )
        .setConstraints(trabalho_constraints)
        .build()

    manager_work.enqueueUniquePeriodicWork(
        "DigiEntregas.BackupApp",
        policy,
        trabalho
    )
}
