/*
 * Helpers that screens call to set up their bars and lists, start other activities or outside
 * apps, and move files around. abrirFoto and instalaAPK turn files into content uris with pegaUri.
 * Every intent here that hands a uri to another app adds FLAG_GRANT_READ_URI_PERMISSION, since
 * that app cannot read the FileProvider uri otherwise. The file helpers do not catch I/O errors;
 * those reach the caller.
 */
package com.synoren.digientregas.funcoes

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.FBarCode
import com.synoren.digientregas.FMemos
import com.synoren.digientregas.R

import java.io.File
import java.net.URLEncoder
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

// Funções de telas, navegação e arquivos.

/**
 * Title and subtitle of the action bar, with the back arrow.
 */
fun barraFerramentas(atividade: AppCompatActivity, titulo: String = "", subtitulo: String = "") {
    atividade.supportActionBar?.let {
        // An empty titulo keeps the current title, but subtitulo always replaces the old subtitle,
        // so the default "" clears it. An activity without an action bar is left unchanged.
        if (!vazio(titulo)) it.title = titulo
        it.subtitle = subtitulo
        it.setDisplayHomeAsUpEnabled(true)
    }
}

/**
 * Without a distinct JVM name, this extension would compile to the same static signature as the
 * function above and clash with it.
 */
@JvmName("barraFerramentasExtensao")
fun AppCompatActivity.barraFerramentas(titulo: String = "", subtitulo: String = "") = barraFerramentas(this, titulo, subtitulo)

fun preparaReciclagem(contexto: Context, lista: RecyclerView) {
    lista.layoutManager = LinearLayoutManager(contexto)
    lista.setHasFixedSize(false)
}

/**
 * This needs its own JVM name for the same reason as barraFerramentasExtensao.
 */
@JvmName("preparaReciclagemExtensao")
fun Context.preparaReciclagem(lista: RecyclerView) = preparaReciclagem(this, lista)

fun abrirTelaLancador(atividade: AppCompatActivity, lancador: ActivityResultLauncher<Intent>, tela: Class<*>, parametros: Bundle? = null) {
    val intent = Intent(atividade, tela)
    // Without parametros the screen starts with no extras. Its result comes back through the
    // launcher's own callback.
    if (parametros != null) intent.putExtras(parametros)
    lancador.launch(intent)
}

/**
 * Shows the text in FMemos.
 */
fun abrirTelaMemo(contexto: Context, texto: String) {
    contexto.startActivity(Intent(contexto, FMemos::class.java).putExtra("texto", texto))
}

fun leitorCodigoBarras(atividade: AppCompatActivity, lancador: ActivityResultLauncher<Intent>) {
    lancador.launch(Intent(atividade, FBarCode::class.java))
}

fun abrirFoto(contexto: Context, caminho: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(pegaUri(contexto, File(caminho)), "image/*")
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    contexto.startActivity(intent)
}

/**
 * Opens a chat with the number, country code included, in the given WhatsApp package.
 */
fun abrirnoWhatsapp(contexto: Context, pacote: String, numero: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$numero"))
    // setPackage limits the intent to that app. If the app is not installed, startActivity throws
    // ActivityNotFoundException, so pacoteWhatsapp is how callers pick a package that exists.
    intent.setPackage(pacote)
    contexto.startActivity(intent)
}

fun fazerLigacao(contexto: Context, numero: String) {
    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
    contexto.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$numero")))
}

/**
 * The installed WhatsApp package, the personal one first; "" when there is none.
 */
fun pacoteWhatsapp(contexto: Context): String =
    listOf("com.whatsapp", "com.whatsapp.w4b").firstOrNull {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is how absence is detected.
            contexto.packageManager.getPackageInfo(it, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    } ?: ""

fun compartilhaArquivo(contexto: Context, uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = contexto.contentResolver.getType(uri) ?: "*/*"
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    contexto.startActivity(Intent.createChooser(intent, "Compartilhar"))
}

/**
 * Position 0 is "Sim" and 1 is "Não".
 */
fun comboSimNao(contexto: Context, combo: Spinner) {
    combo.adapter = ArrayAdapter(contexto, R.layout.fundo_combos, arrayListOf("Sim", "Não"))
}

/**
 * A content uri of the app's FileProvider, which other apps may read.
 */
fun pegaUri(contexto: Context, arquivo: File): Uri =
    FileProvider.getUriForFile(contexto, contexto.packageName + ".fileprovider", arquivo)

fun openPdf(contexto: Context, uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, "application/pdf")
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    contexto.startActivity(intent)
}

/**
 * Asks Android's installer to install the APK.
 */
fun instalaAPK(contexto: Context, arquivo: File) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(pegaUri(contexto, arquivo), "application/vnd.android.package-archive")
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    contexto.startActivity(intent)
}

fun ziparArquivo(origem: String, destino: String) = ziparArquivos(arrayListOf(origem), destino)

fun ziparArquivos(origens: List<String>, destino: String) {
    // Each entry is named after the file alone, without its folders. Two sources with the same
    // name make putNextEntry throw a duplicate-entry ZipException. An existing destino is
    // overwritten.
    ZipOutputStream(File(destino).outputStream()).use { zip ->
        for (origem in origens) {
            val arquivo = File(origem)
            zip.putNextEntry(ZipEntry(arquivo.name))
            arquivo.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }
}

/**
 * Extracts the zip into the folder and returns the last file extracted.
 */
fun unziparArquivo(origem: String, pasta: String): File {
    // Starting from the folder means an archive with no file entries returns the folder itself.
    var ultimo = File(pasta)
    ZipInputStream(File(origem).inputStream()).use { zip ->
        var entrada = zip.nextEntry
        while (entrada != null) {
            // Only the last part of each entry name is used. Files from inner folders therefore
            // land directly in pasta, and a later entry with the same name overwrites an earlier
            // one.
            val destino = File(pasta, File(entrada.name).name)
            if (!entrada.isDirectory) {
                // copyTo on a ZipInputStream reads just the current entry and stops at its end.
                destino.outputStream().use { zip.copyTo(it) }
                ultimo = destino
            }
            entrada = zip.nextEntry
        }
    }
    return ultimo
}

/**
 * The file itself when its name is free; otherwise the first free "name (n).ext".
 */
fun achaArquivoRenomeado(arquivo: File): File {
    var novo = arquivo
    var n = 1
    while (novo.exists()) {
        // Example: if foto.jpg and foto (1).jpg both exist, the loop ends on foto (2).jpg. Every
        // candidate is built from the original name, so numbers never pile up as foto (1) (2).
        novo = File(arquivo.parentFile, "${arquivo.nameWithoutExtension} ($n).${arquivo.extension}")
        n++
    }
    return novo
}

/**
 * The file's text, or "" when it does not exist.
 */
fun lerArquivoTexto(caminho: String): String = File(caminho).let { if (it.exists()) it.readText() else "" }

/**
 * The basic encoder writes a single line with no breaks.
 */
fun fileToBase64(arquivo: File): String = Base64.getEncoder().encodeToString(arquivo.readBytes())

/**
 * The MIME decoder ignores line breaks and any other characters outside the base64 alphabet.
 */
fun base64ToByteArray(texto: String): ByteArray = Base64.getMimeDecoder().decode(texto)

/**
 * The bytes are read with the platform's default charset, which is UTF-8 on Android.
 */
fun base64toString(texto: String): String = String(base64ToByteArray(texto))

fun base64toFile(texto: String, caminho: String) {
    File(caminho).writeBytes(base64ToByteArray(texto))
}

/**
 * Scales the image to fit in largura x altura, keeping its proportions.
 */
fun resizeImage(imagem: Bitmap, largura: Int, altura: Int): Bitmap {
    // The smaller ratio wins, so the whole image fits. For example, 400x200 into 100x100 gives
    // min(0.25, 0.5) = 0.25 and a 100x50 result. An image smaller than the box is enlarged the
    // same way.
    val escala = minOf(largura.toFloat() / imagem.width, altura.toFloat() / imagem.height)
    // coerceAtLeast(1) keeps a very thin image from getting a side of zero, which
    // createScaledBitmap rejects.
    return Bitmap.createScaledBitmap(imagem, (imagem.width * escala).toInt().coerceAtLeast(1), (imagem.height * escala).toInt().coerceAtLeast(1), true)
}

/**
 * One URL path segment: spaces become %20, not +.
 */
fun encodeUrl(texto: String): String = URLEncoder.encode(texto, "UTF-8").replace("+", "%20")
