/*
 * Shows the app ID and device IPv4 address, then runs a RegistraAppMovel registration on a
 * background thread and returns its outcome to the calling activity. onCreate wires the registrar
 * to this activity and the status label, iniciaComunicacao starts it, and trataRetorno, invoked as
 * processoFim, packs the error flag and result text into the result intent. Cancel sets the
 * registrar's stop flag and returns RESULT_CANCELED.
 */
package com.synoren.digientregas.configuracaoremota

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.synoren.digientregas.R
import com.synoren.digientregas.app
import com.synoren.digientregas.databinding.ActivityFconfiguracaoRemotaBinding
import com.synoren.digientregas.funcoes.ipv4HostAddress

class FConfiguracaoRemota : AppCompatActivity() {
    private lateinit var registro: RegistraAppMovel
    private val tela by lazy {
        ActivityFconfiguracaoRemotaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(tela.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Only overwrites parametros when the extra is present; being a companion field, it
        // otherwise keeps the value from an earlier launch.
        intent.getStringExtra("parametros")?.let { parametros = it }

        // Inicializa o processo de registro
        registro = RegistraAppMovel(this).apply {
            idAplicativo = app.aplicationID
            // Here tela is the registrar's own property, so this activity is what it uses for
            // runOnUiThread.
            tela = this@FConfiguracaoRemota
        }

        // Habilita o botao cancelar
        tela.btnCancelar.setOnClickListener {
            // Stops the polling loop after its current wait; a request already under way still
            // finishes.
            registro.parar = true
            setResult(RESULT_CANCELED)
            finish()
        }

        var texto = "ID Aplicativo: ${app.idFormatado}"
        texto = "$texto\nEndereço IP: ${ipv4HostAddress}"
        tela.idapp.text = texto

        iniciaComunicacao()
    }


    companion object {
        private var parametros = ""
    }

    internal fun trataRetorno() {
        // devolve o resultado (erro ou validado) para quem chamou
        val dados = Bundle()
        dados.putBoolean("erro", registro.possuiErro)
        dados.putString("retorno", registro.textoResultado)
        val intent = Intent()
        intent.putExtras(dados)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun iniciaComunicacao() {
        // All of these must be set before executaRegistro, since the worker thread reads them.
        registro.parametrosEnviar = parametros
        registro.lblstatus = tela.textView103
        tela.textView103.text = "Conectando-se ao Servidor"
        registro.processoFim = this::trataRetorno
        registro.executaRegistro()
    }
}
