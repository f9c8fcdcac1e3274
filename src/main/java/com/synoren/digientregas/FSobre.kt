/*
 * Shows the about screen with the app version, a back button that returns RESULT_OK to the caller,
 * and a hidden shortcut to the release notes. The click counter lives in the companion, so all
 * instances share it, and each onCreate sets it back to zero.
 */
package com.synoren.digientregas

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.synoren.digientregas.databinding.ActivityFsobreBinding
import com.synoren.digientregas.funcoes.abrirTela
import com.synoren.digientregas.funcoes.barraFerramentas

class FSobre : AppCompatActivity() {

    companion object{
        private var cliquesversao : Int = 0
    }

    private val tela by lazy{
        ActivityFsobreBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        barraFerramentas("Sobre a Aplicação")
        cliquesversao = 0
        tela.sobreVersao.text = "Versão ${app.versaoSistema}"

        tela.sobreBtnvoltar.setOnClickListener { volta() }                  //Volta a tela
        tela.sobreVersao.setOnClickListener { clicouVersao() }

    }

    private fun volta() {
        //Volta para o activity principal
        val returnIntent = Intent()
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    //Após 5 cliques na versão, abre as notas de versão
    private fun clicouVersao() {
        // The pre-increment makes the fifth click the first one to open FNotasVersao. The counter
        // is not reset here, so every later click opens it again.
        if (++cliquesversao < 5){ return }
        abrirTela(this, FNotasVersao::class.java,null,false)
    }
}
