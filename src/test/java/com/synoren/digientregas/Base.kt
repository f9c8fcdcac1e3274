/*
 * Starts each Robolectric test as a fresh process would. Before each test it clears App's cached
 * fields, resets the shared variaveis, reruns the manifest's content providers and installs a
 * synchronous WorkManager. The helpers act as the user: they dispatch taps and long presses, press
 * dialog buttons by text, and answer permission requests. They also follow started activities,
 * hand back their results, and wait on other threads while the main looper runs. The test server
 * starts on first use and closes after the test, and configura saves a PARAMETROS row that points
 * at it.
 */
package com.synoren.digientregas

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.provider.Settings
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.RuntimeEnvironment
import com.synoren.digientregas.classesmemoria.Variaveis
import com.synoren.digientregas.funcoes.variaveis
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import android.content.ContentProvider
import com.synoren.digientregas.data.Parametros
import com.synoren.digientregas.funcoes.carregarParametros
import com.synoren.digientregas.servico.ProcessoSincronizacao
import com.synoren.digientregas.stubs.ServidorSubstituto
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import java.io.File
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Each test starts the app afresh: the process-wide app and variaveis are reset, as a new process
 * would have them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class Base {
    val contexto: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun reiniciaProcesso() {
        // These three App fields go back to null, so nothing built in an earlier test is reused.
        for (nome in listOf("contextoInterno", "bancoInstancia", "meuGPS")) {
            App::class.java.getDeclaredField(nome).apply { isAccessible = true }.set(app, null)
        }
        val novo = Variaveis()
        // Every field of a fresh Variaveis, private ones included, is copied into the shared
        // object in place, so whoever already holds variaveis sees the defaults.
        for (campo in Variaveis::class.java.declaredFields) {
            campo.isAccessible = true
            campo.set(variaveis, campo.get(novo))
        }
        // A fixed ANDROID_ID gives every test the same device identity.
        Settings.Secure.putString(contexto.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // What Android does at the process start: the manifest's providers start Firebase and WorkManager.
        FirebaseApp.clearInstancesForTest()
        val pacote = contexto.packageManager.getPackageInfo(contexto.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        // Every provider the manifest declares is created with its ProviderInfo, as at a real
        // process start; if the manifest declares none, providers!! throws.
        for (provedor in pacote.providers!!) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provedor.name) as Class<ContentProvider>).create(provedor)
        }
        // With SynchronousExecutor, work enqueued during a test runs at once on the calling
        // thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(contexto, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    fun concedePermissoes() = shadowOf(contexto).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.CAMERA)

    /**
     * Runs every main-looper task already due, without moving the clock.
     */
    fun espera() = ShadowLooper.idleMainLooper()

    /**
     * Answers each permission request the activity makes, as a user who grants or denies it.
     */
    fun respondePermissoes(atividade: Activity, conceder: Boolean) {
        // The loop follows requests made in answer to earlier ones; the set ends it when
        // lastRequestedPermission still shows a request already answered.
        val respondidos = mutableSetOf<Any>()
        while (true) {
            espera()
            val pedido = shadowOf(atividade).lastRequestedPermission ?: return
            if (!respondidos.add(pedido)) return
            // Only a grant is written to the shadow context; a denial leaves the permission as it
            // was.
            if (conceder) shadowOf(contexto).grantPermissions(*pedido.requestedPermissions)
            // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, one value per permission asked.
            val resultado = IntArray(pedido.requestedPermissions.size) { if (conceder) 0 else -1 }
            // Delivered as the system delivers it, which also ends the request in progress.
            val dados = android.content.Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, pedido.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, resultado)
            // dispatchRequestPermissionsResult is hidden from the SDK, hence the reflective call
            // with the request code and the intent built above.
            ReflectionHelpers.callInstanceMethod<Any>(atividade, "dispatchRequestPermissionsResult",
                ClassParameter.from(Int::class.javaPrimitiveType, pedido.requestCode), ClassParameter.from(android.content.Intent::class.java, dados))
        }
    }

    /** A tap on a row, as the finger gives it: down and up inside the row. */
    fun toca(lista: android.view.ViewGroup, linha: android.view.View) {
        val x = (linha.left + linha.right) / 2f
        val y = (linha.top + linha.bottom) / 2f
        val t = android.os.SystemClock.uptimeMillis()
        // Down and up at the row's centre, 50 ms apart and well short of a long press, so a
        // GestureDetector sees a single tap.
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        espera()
    }

    /** The next intent the activity started, past the permission requests. */
    fun iniciada(atual: Activity): android.content.Intent? {
        var intent = shadowOf(atual).nextStartedActivity
        // requestPermissions starts an activity with this action, so those intents are skipped.
        while (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS") intent = shadowOf(atual).nextStartedActivity
        return intent
    }

    /** The titles a RecyclerView of menus shows. */
    fun titulos(lista: RecyclerView): List<String> {
        // MeasureSpec 0 is UNSPECIFIED. The 1000 by 4000 layout makes the list create children for
        // every entry that fits, and only laid-out children are read.
        lista.measure(0, 0); lista.layout(0, 0, 1000, 4000)
        return (0 until lista.childCount).map { lista.getChildAt(it).findViewById<TextView>(R.id.itensmenu_titulo).text.toString() }
    }

    /** Taps the menu entry with that title. */
    fun tocaMenu(lista: RecyclerView, titulo: String) = toca(lista, lista.getChildAt(titulos(lista).indexOf(titulo)))

    /** FPrincipal → Configurações: the settings screen, FMenus. */
    fun abreMenus(): FMenus {
        val principal = Robolectric.buildActivity(FPrincipal::class.java).setup().get()
        tocaMenu(principal.findViewById(R.id.RVWMenuInicial), "Configurações")
        // proxima checks that the tap started FMenus and builds that screen from the intent.
        return proxima(principal)
    }

    /** Runs the main looper until the condition holds, while other threads work; at most 20 s. */
    fun aguarda(condicao: () -> Boolean) {
        // counted in real sleeps: Robolectric's clock does not move while other threads work
        var vezes = 0
        while (!condicao()) {
            // 200 rounds of 100 ms give the 20-second limit; past it, the assertion fails the
            // test.
            assertTrue("condição não alcançada", vezes++ < 200)
            Thread.sleep(100)
            espera()
        }
    }

    /** A long press on a row: the finger rests past the long-press timeout. */
    fun pressiona(lista: RecyclerView, posicao: Int) {
        lista.measure(0, 0); lista.layout(0, 0, 1000, 4000)
        val linha = lista.findViewHolderForAdapterPosition(posicao)!!.itemView
        val x = (linha.left + linha.right) / 2f
        val y = (linha.top + linha.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Moving the looper clock 800 ms fires the long-press message the down event scheduled,
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        // The up event carries the advanced time and arrives after the long press has been
        // reported.
        lista.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        espera()
    }

    /** Taps the button with that text in the dialog on top. */
    fun escolhe(texto: String) {
        val dialogo = ShadowDialog.getLatestDialog()
        // The text is matched ignoring case, among visible buttons only; with no match, first
        // throws.
        val botao = todas(dialogo.window!!.decorView).filterIsInstance<Button>().first { it.isShown && it.text.toString().equals(texto, true) }
        botao.performClick()
        espera()
    }

    /** The text of every TextView of the dialog on top. */
    fun textoDialogo(): String {
        // With no dialog shown, the result is "".
        val janela = ShadowDialog.getLatestDialog()?.window ?: return ""
        return todas(janela.decorView).filterIsInstance<TextView>().joinToString("\n") { it.text }
    }

    /**
     * Depth-first: the view itself comes first, then each child's subtree in order.
     */
    fun todas(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { todas(v.getChildAt(it)) } else emptyList()

    /** Hands the finished child's result back to the activity that started it, as Android does. */
    fun devolve(pai: Activity, filha: Activity) {
        assertTrue(filha.isFinishing)
        // The child's own intent, result code and result data are delivered to the parent's
        // onActivityResult.
        shadowOf(pai).receiveResult(filha.intent, shadowOf(filha).resultCode, shadowOf(filha).resultIntent)
        espera()
    }

    /** The activity Android would start for the intent the given one started last. */
    inline fun <reified T : Activity> proxima(atual: Activity): T {
        // iniciada skips permission-request intents; the !! fails the test when nothing was
        // started.
        val intent = iniciada(atual)!!
        assertEquals(T::class.java.name, intent.component!!.className)
        // setup takes the new activity through create, start and resume with the intent that
        // started it.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private var substituto: ServidorSubstituto? = null

    /** The stand-in servers, started on first use and stopped after the test. */
    val servidor: ServidorSubstituto
        get() = substituto ?: ServidorSubstituto().also { substituto = it }

    @After
    fun paraServidor() {
        // The server is closed only if it was started.
        substituto?.close()
    }

    /**
     * The path is relative to the test's working directory.
     */
    fun dadosExemplo() = servidor.carregar(File("stubs/dados.json"))

    /** PARAMETROS row 1 as FParametros saves it, pointing at the stand-in. */
    fun configura(porta: Int = servidor.porta) {
        // The default value of porta reads servidor, so calling configura without arguments starts
        // the test server.
        app.iniciaAplicacao(contexto)
        val par = Parametros()
        par.parSequ = 1
        par.endereco = "127.0.0.1"
        par.porta = porta
        par.timeoutConexao = 5
        par.timeoutComunicacao = 5
        par.intervalo = 30000
        par.cnpjEmpresa = "11222333000144"
        par.razaoEmpresa = "Transportes Exemplo"
        app.banco.gravarParametros(par)
        carregarParametros()
    }

    fun sincroniza() = ProcessoSincronizacao(contexto).executar()

    /**
     * An empty result gives 0; use closes the cursor either way.
     */
    fun conta(sql: String): Int = app.banco.select(sql).use { if (it.count == 0) 0 else it.getInt(0) }
}
