package com.synoren.digientregas.funcoes

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import java.io.IOException
import java.io.InputStream

/**
 * Streams an APK into a platform install session and commits it.
 */
object PackageInstaller {
    @Throws(IOException::class)
    fun installPackage(
        context: Context,
        installSessionId: String?,
        packageName: String?,
        apkStream: InputStream
    ) {
        val packageManager = context.packageManager
        val packageInstaller = packageManager.packageInstaller
        val params = android.content.pm.PackageInstaller.SessionParams(
            android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL
        )
        // Restricts the session to installing packageName.
        params.setAppPackageName(packageName)
        var session: android.content.pm.PackageInstaller.Session? = null
        try {
            val sessionId = packageInstaller.createSession(params)
            session = packageInstaller.openSession(sessionId)
            // installSessionId names the write inside the session and must not be null. A length
            // of -1 means the size is not known in advance.
            // The write stream is closed even if reading or writing fails.
            session.openWrite(installSessionId!!, 0, -1).use { out ->
                val buffer = ByteArray(65536)
                var c: Int
                while (apkStream.read(buffer).also { c = it } != -1) {
                    out.write(buffer, 0, c)
                }
                // Bytes are synced to storage before the stream is closed and the session committed.
                session.fsync(out)
            }
            // The broadcast is created here (a first install has none yet), for this app only.
            val intent = Intent(Intent.ACTION_PACKAGE_ADDED).setPackage(context.packageName)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                sessionId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            val statusReceiver = pendingIntent.intentSender
            session.commit(statusReceiver)
        } catch (e: IOException) {
            // A session left half written is abandoned.
            session?.abandon()
            throw e
        } finally {
            // The session is closed even if writing fails. apkStream is left open for the caller.
            session?.close()
        }
    }
}
