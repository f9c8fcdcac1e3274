/*
 * Runs the startup screen: it initializes the app, shows the version and an emulator label, stores
 * the version in preferences, and then walks a chain of runtime permission checks. Each step
 * requests its permission only when it is denied. Its launcher callback, or the step itself when
 * the permission is already granted, moves on to the next step: fine location, coarse location,
 * extra location commands, and then notifications on Android 13 and later. A denial clears
 * temPermissao and appends a name to textoPermissoes. Both values are held in the companion and
 * reset in onCreate. At the end the screen either opens the next activity at once, or shows the
 * missing permissions for three seconds and closes the app.
 */
package com.synoren.digientregas

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.synoren.digientregas.databinding.ActivityFsplashBinding
import com.synoren.digientregas.funcoes.isProbablyRunningOnEmulator
import com.synoren.digientregas.funcoes.logd
import com.synoren.digientregas.funcoes.salvarPreferencias
import com.synoren.digientregas.funcoes.versaoValida

class FSplash : AppCompatActivity() {

    companion object{
        private var somadelay : Long = 0
        private var temPermissao = false
        private var textoPermissoes = ""
        private const val TX_EMULADOR_ANDROID = "Rodando Emulador"
    }

    private val tela by lazy{
        ActivityFsplashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(tela.root)

        logd("Iniciando Splash")
        // This must be reset before the chain starts, because companion state outlives the
        // activity and an earlier denial would otherwise persist.
        temPermissao = true         //Seta variavel temPermissao = False Quando alguma permissao for negada!

        //Carrega todas as configurações
        app.iniciaAplicacao(applicationContext)
        tela.splashVersao.text = "Versão ${app.versaoSistema}"

        tela.lblpermissoes.visibility=View.GONE
        if (isProbablyRunningOnEmulator()) { tela.splashEmulador.visibility=View.VISIBLE; tela.splashEmulador.text = TX_EMULADOR_ANDROID }
        else { tela.splashEmulador.visibility=View.GONE }
        textoPermissoes=""
        salvarPreferencias("CONFIGURAÇÕES","VERSÃO",app.versaoSistema)
        verificarPermissaoGPS()
    }

    //Solicita permissões por etapas, prosseguindo-se para a validação da próxima somente após a resposta do usuário à anterior
    private val lancadorPermissaoGPS = registerForActivityResult(ActivityResultContracts.RequestPermission()) { foiConcedidaPermissao ->
        if (!foiConcedidaPermissao){
            // This is the first step of the chain, so it assigns instead of appending and starts
            // the list.
            textoPermissoes = "Localização\n"
            temPermissao = false
        }
        aposGps()
    }
    private val lancadorPermissaoGPSAproximado = registerForActivityResult(ActivityResultContracts.RequestPermission()) { foiConcedidaPermissao ->
        if (!foiConcedidaPermissao){
            textoPermissoes=textoPermissoes + "Curso\n"
            temPermissao = false
        }
        aposGpsAproximado()
    }
    private val lancadorPermissaoGPSExtra = registerForActivityResult(ActivityResultContracts.RequestPermission()) { foiConcedidaPermissao ->
        if (!foiConcedidaPermissao){
            textoPermissoes=textoPermissoes + "Comandos Extra de Localização\n"
            temPermissao = false
        }
        aposGpsExtra()
    }
    /**
     * All launchers are registered as property initializers, so they exist before the activity
     * starts, as AndroidX requires. This last one ends the chain in iniciaAplicacao whatever the
     * answer is.
     */
    val lancadorpermissaoNotificacao = registerForActivityResult(ActivityResultContracts.RequestPermission()) { foiConcedidaPermissao ->
        if (!foiConcedidaPermissao){
            textoPermissoes=textoPermissoes + "Exibir Notiricações\n"
            temPermissao = false
        }
        iniciaAplicacao()
    }



    private fun verificarPermissaoGPS(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED){
            logd("Gps Não Permitido")
            lancadorPermissaoGPS.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        else {aposGps()}
    }

    //Verifica se todas as permissões foram concedidas, se faltar alguma, notifica ao usuário, esperando ele ler para
    //prosseguir o aplicativo
    private fun iniciaAplicacao() {
        if (!temPermissao){
            // For example, if only coarse location is denied, the label shows this header line
            // followed by "Curso".
            textoPermissoes = "As Seguintes permissões não foram concedidas:\n"+textoPermissoes
            tela.lblpermissoes.text = textoPermissoes
            tela.lblpermissoes.visibility=View.VISIBLE      //Mostra Label de permissões contendo Todos os itens das permissões não autorizadas
        }
        // The delay is 0 ms when every permission was granted and 3000 ms otherwise, so the user
        // can read the label before the app closes.
        somadelay = if (temPermissao) 0 else 3000

        //Segura o programa por alguns segundos para mostrar as permissões que não foram possíveis conceder.
        Handler(Looper.getMainLooper()).postDelayed({ abreSistema() }, somadelay)
    }

    private fun abreSistema() {
        if (temPermissao){
            //Bloco de codigo que efetivamente prossegue o usuário sem negativa de alguma permissão
            app.iniciaAplicacao(applicationContext)
            // versaoValida chooses between the main screen and the screen that blocks a
            // discontinued version. The finish call keeps the splash out of the back stack.
            val telaproxima = if (versaoValida()){ Intent(this,FPrincipal::class.java) } else {Intent(this,FVersaoDeprecada::class.java) }
            startActivity(telaproxima)
            finish()
        }
        else{
            // Any denial ends here. finishAffinity finishes this activity and the ones below it in
            // the current task that share its affinity.
            this.finishAffinity()
        }
    }

    fun aposGps(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED){
            lancadorPermissaoGPSAproximado.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        else {aposGpsAproximado()}
    }

    fun aposGpsAproximado() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) == PackageManager.PERMISSION_DENIED){
            lancadorPermissaoGPSExtra.launch(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        }
        else {aposGpsExtra()}
    }

    fun aposGpsExtra() {
        //Android 13 exige solicitação de permissão de notificações
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED){
                lancadorpermissaoNotificacao.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            else {iniciaAplicacao()}
        }
        else{iniciaAplicacao()
        }
    }
}
