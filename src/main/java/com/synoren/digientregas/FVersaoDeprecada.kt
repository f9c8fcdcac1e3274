/*
 * Blocks use of a discontinued app version. It calls cancelaServico, then tells the driver, by
 * name when known, that the app must be updated, and shows a download address. When the cache
 * holds an update descriptor naming a version whose APK is also cached, it reveals a button that
 * installs that APK through instalaAPK. Otherwise the button stays hidden.
 */
package com.synoren.digientregas

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.synoren.digientregas.databinding.ActivityFversaoDeprecadaBinding
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.cancelaServico
import com.synoren.digientregas.funcoes.instalaAPK
import com.synoren.digientregas.funcoes.lerArquivoTexto
import com.synoren.digientregas.funcoes.pegaParametroInt
import com.synoren.digientregas.funcoes.vazio
import org.json.JSONObject
import java.io.File

class FVersaoDeprecada : AppCompatActivity() {

    private val tela by lazy{
        ActivityFversaoDeprecadaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(tela.root)
        barraFerramentas("Versão ${app.versaoSistema}","")
        // Pads the root view by the system bar insets, which is needed after enableEdgeToEdge so
        // content is not drawn under the status and navigation bars. The insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        pararServico()
        montarTexto()
    }

    private fun montarTexto(){
        val idmotorista = app.banco.pegaParametroInt("user","MOTORISTA.CODIGO")
        // A code of 0 or less skips the lookup and leaves the name empty, so the greeting falls
        // back to the plain "Atenção!".
        val venNome = if (idmotorista>0) app.banco.getMotoristas(idmotorista).venNome else ""
        var texto = ""
        texto +=  if (!vazio(venNome)) "Atenção, $venNome\n" else "Atenção!\n"
        texto += "A sua versão do aplicativo (${app.versaoSistema}) foi descontinuada\n"
        texto += "Não será possível o uso do aplicativo até que ele seja atualizado para a versão mais recente.\n\n"
        texto += "Para baixar a última versão do site oficial da Empresa Exemplo, abra o link abaixo: \n"
        tela.textView116.text = texto
        tela.linkwebsite.text = "http://sistemas.empresa.example/apk/digentregas/"
        // The button is hidden and its label cleared by default, and only the chain of checks
        // below can reveal it.
        tela.botaoAtualizar.visibility=View.GONE
        tela.lblbotao.text = ""
        //Se houver um APK da última versão em cache, permite instalar a partir dele
        val arquivoJson = java.io.File(cacheDir.absolutePath + "/atualizacao.json")
        // Each check must pass in turn: the descriptor exists, it has content, it yields a
        // non-empty versao, and the matching APK exists. A failure at any step leaves the button
        // hidden.
        if (arquivoJson.exists()) {
            val conteudoJSON = lerArquivoTexto(arquivoJson.absolutePath)
            if (!vazio(conteudoJSON)){
                // A file that is not valid JSON, or has no "versao" key, counts as no version.
                val versao = try { JSONObject(conteudoJSON).getString("versao") } catch (_: Exception) { "" }
                if (!vazio(versao)){
                    // For example, versao "2.1" gives cacheDir/digientregas_2.1.apk, as the sync writes it.
                    val arquivoAPK = java.io.File(cacheDir.absolutePath + "/digientregas_" + versao + ".apk")
                    if (arquivoAPK.exists()){
                        tela.lblbotao.text = "\nou clique no botão abaixo para iniciar a atualização através da última versão em cache.\nCaso necessite suporte, entre em contato com a Empresa Exemplo"
                        tela.botaoAtualizar.visibility=View.VISIBLE
                        // The listener captures arquivoAPK, so the install uses the file found
                        // while the screen was being built.
                        tela.botaoAtualizar.setOnClickListener{
                            instalaAPK(this,arquivoAPK)
                        }
                    }
                }
            }
        }
    }

    private fun pararServico(){
        cancelaServico()
    }
}
