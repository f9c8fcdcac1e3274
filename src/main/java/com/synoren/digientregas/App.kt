/*
 * Holds process-wide state shared by the app: the application context, storage folders, device and
 * app descriptors, a persistent device ID, the Firebase token and a lazily opened database.
 * iniciaAplicacao must run first, because the lateinit context and folders are only assigned
 * there, and banco, ativarGPS and the ID helpers all read them. Its body runs once per instance:
 * contextoInterno is set inside the lock and acts as the already-started flag. The Firebase token
 * is filled from the preference cache or asynchronously, so it can still be empty right after
 * startup.
 */
package com.synoren.digientregas

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.synoren.digientregas.data.AdaptadorBaseDados
import com.synoren.digientregas.data.BancoDados
import com.synoren.digientregas.funcoes.capitalize
import com.synoren.digientregas.funcoes.getAppVersion
import com.synoren.digientregas.funcoes.getLocationListener
import com.synoren.digientregas.funcoes.lerPreferencias
import com.synoren.digientregas.funcoes.logd
import com.synoren.digientregas.funcoes.salvarPreferencias
import com.synoren.digientregas.funcoes.vazio
import com.synoren.digientregas.trabalhos.iniciaTrabalhoBackup
import com.synoren.digientregas.trabalhos.iniciaTrabalhoRegistro
import java.io.File
import java.util.Locale
import java.util.UUID

class App {

    lateinit var context: Context
    lateinit var pastaRaiz: File
    lateinit var pastaCache: File
    var servico: Intent? = null
    var aplicationID = ""
    /**
     * Derived on each read from aplicationID, and assignments are discarded. A 16-character ID
     * "abcdef0123456789" reads as "abcd-ef01-2345", so only the first 12 characters show. A
     * 36-character UUID is longer than 16 and comes back unchanged.
     */
    var idFormatado
        get() = formataId()
        set(value: String) {  }

    /**
     * Reads go through banco(), which opens the database on first use, and assignments are
     * discarded.
     */
    var banco
        get() = banco()
        set(value: BancoDados) {  }
    var modeloAparelho = ""
    var versaoAndroid = ""
    var nomeAplicacao = ""
    var tokenFirebase = ""
    var versaoSistema = ""
    var contextoPrincipal: Context? = null
    val idNotificacao = 2

    // Objetos internos
    private var contextoInterno: Context? = null
    private var bancoInstancia: BancoDados? = null
    private var meuGPS: LocationManager? = null

    // Procedimentos privados
    private fun conectaBanco() {
        Log.i("App" , "Conectando Banco")
        bancoInstancia = BancoDados(context)
    }

    // Funções privadas
    private fun banco(): BancoDados {
        synchronized(this@App) {
            if (null == bancoInstancia) conectaBanco()
        }
        return bancoInstancia!!
    }


    /**
     * Tries the preference cache first and only asks FirebaseMessaging when the cache is empty.
     * The listener fills the field and the cache later, after this method has returned. The lock
     * is re-entered when called from iniciaAplicacao, which the JVM allows.
     */
    private fun pegaTokenFirebase() {
        if (vazio(app.tokenFirebase)) {
            synchronized(this@App) {
                app.tokenFirebase = lerPreferencias("FIREBASE", "TOKEN")
                if (vazio(app.tokenFirebase)) {
                    try {
                        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                app.tokenFirebase = task.result
                                salvarPreferencias("FIREBASE", "TOKEN", task.result)
                            }
                        }
                    } catch (ignored: Exception) { }
                }
            }
        }
    }

    // Procedimentos Publicos
    fun iniciaAplicacao(scontexto: Context) {
        Log.i("App" , "Iniciando")
        synchronized(this@App){
            if (null == contextoInterno) {
                // Keeps the application context rather than the caller's, so an Activity passed in
                // is not retained by this long-lived object.
                context = scontexto.applicationContext
                contextoInterno = context
                pastaRaiz = context.filesDir
                pastaCache = context.cacheDir
                pegaTokenFirebase()
                versaoAndroid = getAndroidVersion()
                nomeAplicacao = getApplicationName()
                versaoSistema = getAppVersion(scontexto)
                modeloAparelho = pegarModeloDispositivo()
                conectaBanco()
                val dados = AdaptadorBaseDados()
                // Failures of the schema check are swallowed, and startup continues with whatever
                // structure exists.
                try { dados.verificaEstrutura() }
                catch (_: Exception) {}

                // The ID is loaded before the background workers are scheduled, so they can read
                // aplicationID.
                carregarUniqueId()
                // Second attempt at the token; unlike pegaTokenFirebase it logs a failed fetch.
                checaTokenFirebase()

                iniciaTrabalhoRegistro(app.context)
                iniciaTrabalhoBackup(app.context)
            }
        }

    }

    private fun getApplicationName(): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // A labelRes of 0 means the label is not a resource, so the literal label is used; ".apk"
        // is appended in both cases.
        return (if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)) + ".apk"
    }

    private fun getAndroidVersion(): String {
        return "Android " + Build.VERSION.RELEASE
    }

    @SuppressLint("HardwareIds")
    private fun pegarModeloDispositivo(): String {
        val fabricante = Build.MANUFACTURER
        val modelo = Build.MODEL
        // Avoids repeating the maker: with manufacturer "xyz" and model "XYZ 10", this returns
        // capitalize("XYZ 10") instead of "Xyz XYZ 10".
        if (modelo.lowercase(Locale.getDefault()).startsWith(fabricante.lowercase(Locale.getDefault())))
            return capitalize(modelo)
        return capitalize(fabricante) + " " + modelo
    }



    private fun formataId(): String = when {
        vazio(aplicationID) -> ""
        aplicationID.length <=16 -> {
            aplicationID.substring(0, 4)+"-"+aplicationID.substring(4, 8)+"-"+aplicationID.substring(8, 12)
        } else -> { aplicationID }
   }


   private fun checaTokenFirebase() {
        if (vazio(app.tokenFirebase)) {
            // The same cache key pegaTokenFirebase and ServicoFirebase use.
            app.tokenFirebase = lerPreferencias("FIREBASE", "TOKEN")
            if (vazio(app.tokenFirebase)) {
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.w("", "Fetching FCM registration token failed", task.exception)
                            return@addOnCompleteListener
                        }
                        // Get new FCM registration token
                        app.tokenFirebase = task.result
                        salvarPreferencias("FIREBASE", "TOKEN", app.tokenFirebase)
                    }
            }
        }
    }

    fun ativarGPS() {
        // meuGPS is only assigned once a location permission is granted, so a call made before the
        // grant does nothing and a later call can still start updates.
        if (meuGPS == null) {

            logd("   Iniciando Localização")

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                meuGPS = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (meuGPS!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    // Asks for updates at most every 5000 ms and only after 20 metres of movement;
                    // each enabled provider is registered separately.
                    meuGPS!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 20f, getLocationListener()) }
                if (meuGPS!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    meuGPS!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 20f, getLocationListener()) }
            }
        }
    }

    private fun carregarUniqueId() {
        var uuid = lerPreferencias("CONFIGURAÇÕES", "UNIQUE_ID")
        if (vazio(uuid)) {
            // With no stored ID, an existing DigiEntregas.db file decides the source: ANDROID_ID
            // if the file exists, a random UUID if not. The result is saved so later launches
            // reuse it.
            val temBanco = File(context.dataDir, "/databases/DigiEntregas.db")
            if (temBanco.exists()) {
                uuid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } else {
                uuid = UUID.randomUUID().toString()
            }
            salvarPreferencias("CONFIGURAÇÕES", "UNIQUE_ID", uuid)
        }
        aplicationID = uuid
    }
}
