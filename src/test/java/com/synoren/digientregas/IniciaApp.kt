/*
 * Starts the app from FSplash with all permissions granted and follows each screen to the next one
 * it starts. Each started intent is rebuilt as a Robolectric activity with that same intent, and a
 * picture is taken of every screen. The loop ends at the first screen that starts nothing.
 */
package com.synoren.digientregas

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): launches the app as Android's launcher would, with the stand-in
 * servers up, grants what it asks for, follows it to the screen it opens, and writes a PNG of each
 * screen under target/telas.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IniciaApp : Base() {

    private fun foto(atividade: Activity) {
        espera()
        val tela = atividade.window.decorView
        // EXACTLY specs force the decor view to 480 by 800 so that it matches the bitmap, and
        // every picture has the same size. PNG is lossless, so the quality of 100 has no effect.
        tela.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        tela.layout(0, 0, 480, 800)
        val imagem = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        tela.draw(Canvas(imagem))
        // The path is relative to the working directory. A later screen of the same class
        // overwrites the earlier picture.
        val arquivo = File("target/telas/${atividade.javaClass.simpleName}.png")
        arquivo.parentFile!!.mkdirs()
        arquivo.outputStream().use { imagem.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Tela ${atividade.javaClass.simpleName}: ${arquivo.absolutePath}")
    }

    @Test
    fun inicia() {
        dadosExemplo()
        val splash = Robolectric.buildActivity(FSplash::class.java).setup().get()
        foto(splash)
        respondePermissoes(splash, true)
        var atual: Activity = splash
        while (true) {
            val intent = iniciada(atual) ?: break
            // The class named in the started intent is loaded and cast to Activity. The intent
            // itself is passed on so its extras reach the new screen.
            atual = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            foto(atual)
        }
        println("Servidor substituto na porta ${servidor.porta}")
    }
}
