/*
 * Draws a report onto Android PdfDocument pages, then saves the result or opens it. A caller
 * starts a page with criarPagina or iniciar, which sets the shared canvas that every drawing
 * method writes to. novaPagina finishes that page and starts another of the same size. Text
 * methods build a fresh Paint from a ConfiguracaoFonte and use the shared fontePadrao when none is
 * given. gerarPdf finishes the current page, writes the document to a file and closes it, so it
 * must be the last call; imprimir wraps it and opens the file.
 */
package com.synoren.digientregas.relatorios

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.synoren.digientregas.funcoes.formatFloat
import com.synoren.digientregas.funcoes.openPdf
import com.synoren.digientregas.funcoes.pegaUri
import com.synoren.digientregas.funcoes.resizeImage
import com.synoren.digientregas.funcoes.vazio
import java.io.File
import java.io.FileOutputStream

class ImpressorPdf(private val contexto: Context) {

    private val pdf = PdfDocument()
    private lateinit var myPageInfo: PdfDocument.PageInfo
    private lateinit var myPage: PdfDocument.Page

    /**
     * myPage and canvas are lateinit, so any drawing call or novaPagina made before criarPagina
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var canvas: Canvas

    /**
     * Size of the current page, kept so novaPagina can start the next page with the same
     * dimensions.
     */
    private var alturaPaginaInterna = 0
    private var larguraPaginaInterna = 0

    /**
     * Lets iniciar skip its default page when the caller already created one.
     */
    private var paginaCriada: Boolean = false

    /**
     * Stays 0 until iniciar sets it to 1, and novaPagina adds one per page, so without iniciar the
     * count is one behind.
     */
    private var numeroPagina = 0

    private val fontePadrao = ConfiguracaoFonte()

    fun criarPagina(altura: Int, largura: Int) {
        // PageInfo.Builder takes width first, so largura and altura appear here in the reverse
        // order of this method's parameters; the page number given to PageInfo is always 1, and
        // numbering is tracked in numeroPagina instead.
        myPageInfo = PdfDocument.PageInfo.Builder(largura, altura, 1).create()
        myPage = pdf.startPage(myPageInfo)
        canvas = myPage.canvas
        alturaPaginaInterna = altura
        larguraPaginaInterna = largura
        paginaCriada = true
    }

    fun pagina(): Int {
        return numeroPagina
    }

    /**
     * The bitmap is resized to largura by altura before drawing, with its top-left corner at
     * (coluna, linha).
     */
    fun impImagem(linha: Int, coluna: Int, imagem: Bitmap, altura: Int, largura: Int) {
        val bitmap = resizeImage(imagem, largura, altura )
        val cor = Paint()
        canvas.drawBitmap(bitmap, coluna.toFloat(), linha.toFloat(), cor)
    }

    private  fun impLinha(startX: Float, startY: Float, stopX: Float, stopY: Float, grossura: Double, cor: Int) {
        val paint = Paint()
        paint.strokeWidth = grossura.toFloat() // Define a grossura da linha
        paint.color = cor // Define a cor da linha
        canvas.drawLine(startX, startY, stopX, stopY, paint)
    }

    fun novaPagina() {
        // The open page has to be finished before another is started, since PdfDocument keeps only
        // one page open at a time.
        pdf.finishPage(myPage)
        criarPagina(alturaPaginaInterna, larguraPaginaInterna)
        numeroPagina += 1
    }

    fun impLinhaV(linha: Double, coluna: Double, tamanho: Double, grossura: Double = 1.0, cor: Int = Color.BLACK) {
        impLinha(coluna.toFloat(), linha.toFloat(), coluna.toFloat(), linha.toFloat() + tamanho.toFloat(), grossura, cor)
    }

    fun impLinhaV(linha: Int, coluna: Int, tamanho: Int, grossura: Int = 1, cor: Int = Color.BLACK) {
        impLinhaV(linha.toDouble(),coluna.toDouble(), tamanho.toDouble(), grossura.toDouble(), cor)
    }

    /**
     * Unlike impLinhaV, tamanho is the end x coordinate rather than a length, so impLinhaH(10, 10,
     * 292) draws from x=10 to x=292.
     */
    fun impLinhaH(linha: Int, coluna: Int, tamanho: Int, grossura:Int = 1, cor: Int = Color.BLACK) {
        impLinha(coluna.toFloat(), linha.toFloat(), tamanho.toFloat(), linha.toFloat(), grossura.toDouble(), cor)
    }

    fun impLinhaH(linha: Double, coluna: Double, tamanho: Double, grossura:Double = 1.0, cor: Int = Color.BLACK) {
        impLinha(coluna.toFloat(), linha.toFloat(), tamanho.toFloat(), linha.toFloat(), grossura, cor)
    }


    /**
     * linha is the text baseline y and coluna is the x the text aligns to: its left edge for LEFT,
     * its middle for CENTER, its right edge for RIGHT.
     */
    private fun  imprimirTexto(linha: Int, coluna: Int, texto: String, fonte: ConfiguracaoFonte, alinhamento: Paint.Align) {
        val paint = Paint()
        paint.setTypeface(Typeface.create(fonte.familia,fonte.estilo))
        paint.textSize = fonte.tamanho.toFloat()
        paint.color = fonte.cor
        paint.style = fonte.estiloEspecial
        paint.textAlign = alinhamento
        canvas.drawText(texto, coluna.toFloat(), linha.toFloat(), paint)
    }

    /**
     * Right alignment makes numbers printed at the same coluna line up on their last digit; casas
     * is the decimal count passed to formatFloat.
     */
    fun impVal(linha: Int, coluna: Int, valor: Double, casas: Int = 2,
               fonte: ConfiguracaoFonte? = null) {

        var fonteLocal = fonte
        if (fonteLocal == null) fonteLocal = fontePadrao
        imprimirTexto(linha, coluna, formatFloat(valor, casas), fonteLocal!!,
                Paint.Align.RIGHT)
    }

    /**
     * comprimento extends right from coluna and altura down from linha, so the corners are
     * (coluna, linha) and (coluna + comprimento, linha + altura).
     */
    fun impRetangulo(linha: Int, coluna: Int, comprimento: Int, altura: Int, cor: Int) {
        // creating paint object
        val paint = Paint();
        paint.color = cor;

        // creating rectangle object
        val rect = Rect();

        // setting rect top-left point
        rect.left = coluna;
        rect.top = linha;

        // setting rect right edge
        rect.right = coluna + comprimento;

        // setting rect bottom edge
        rect.bottom = linha + altura

        // setting the style to stroke
        // so only the outline is drawn
        paint.style = Paint.Style.STROKE;

        // drawing the rect object
        canvas.drawRect(rect, paint);
    }

    fun imp(linha: Int, coluna: Int, texto: String, fonte: ConfiguracaoFonte? = null) {
        var fonteLocal = fonte
        if (fonteLocal == null) fonteLocal = fontePadrao
        imprimirTexto(linha, coluna, texto, fonteLocal!!, Paint.Align.LEFT)
    }

    fun impC(linha: Int, coluna: Int, texto: String, fonte: ConfiguracaoFonte? = null) {
        var fonteLocal = fonte
        if (fonteLocal == null) fonteLocal = fontePadrao
        imprimirTexto(linha, coluna, texto, fonteLocal!!, Paint.Align.CENTER)
    }

    fun impD(linha: Int, coluna: Int, texto: String, fonte: ConfiguracaoFonte? = null) {
        var fonteLocal = fonte
        if (fonteLocal == null) fonteLocal = fontePadrao
        imprimirTexto(linha, coluna, texto, fonteLocal!!, Paint.Align.RIGHT)
    }

    /**
     * Calling criarPagina first keeps that page's size, because this creates the default 792 wide
     * by 1120 tall page only when no page exists yet.
     */
    fun iniciar() {
        numeroPagina = 1
        if (! paginaCriada ) criarPagina(1120, 792)
    }

    /**
     * An empty caminho writes to the app cache directory, and any existing file with the same name
     * is deleted first.
     */
    fun gerarPdf(caminho: String = "", arquivo: String): String {
        var pathDestino = caminho
        pdf.finishPage(myPage)

        if (vazio(pathDestino)) pathDestino = contexto.cacheDir.absolutePath

        if (! File(pathDestino).exists()) File(pathDestino).mkdirs()

        val file = File( pathDestino, arquivo)
        if (file.exists())
            file.delete()
        // A write failure is only printed and the path is still returned, whether or not the file
        // was written.
        try {
            FileOutputStream(file).use { fos -> pdf.writeTo(fos) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After close the document cannot take new pages, so no drawing or novaPagina may follow
        // this call.
        pdf.close()
        return file.absolutePath

    }

    fun imprimir(nomeArquivo: String = "") {

        // With no name the file is rel.pdf in the cache directory, replaced on each call.
        val nome = if ( vazio(nomeArquivo)) "rel.pdf" else nomeArquivo
        val arquivo = File(gerarPdf("", nome))
        val uri = pegaUri( contexto, arquivo)

        openPdf( contexto, uri)

    }

    /**
     * Outlines rows 1, 3, 5 and so on, stepping down alturaLinha per row with larguraLinha as the
     * width. Example: linhaInicial 100, alturaLinha 12 and linhas 4 draw boxes at y=100 and y=124.
     */
    fun zebrarRelatorio(linhaInicial: Int, coluna: Int, linhas: Int, alturaLinha: Int, larguraLinha: Int, cor: Int ) {
        // zebra linhas alternadas, sempre processando ao menos uma linha

        var flag = true
        var linha = linhaInicial
        for (i in 1..maxOf(linhas, 1)) {
            if (flag) {
                impRetangulo( linha, coluna, larguraLinha, alturaLinha, cor )
                flag = false
            } else flag = true
            linha += alturaLinha
        }
    }

}
