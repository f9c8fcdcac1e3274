// Stand-in for ML Kit's BarcodeScanning and BarcodeScanner (see ../common/InputImage.kt). The
// decoding is handed on to ZXing.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}

class BarcodeScanner(private val options: BarcodeScannerOptions) {

    /**
     * Only EAN-13 and Code 128 map to ZXing, while ML Kit reads every format requested.
     */
    private val formatos = mapOf(Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13, Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128)

    /**
     * The barcodes found in the frame, turned upright: none, or the one ZXing reads in a format the
     * options ask for.
     */
    fun process(imagem: InputImage): Task<List<Barcode>> {
        val leitor = MultiFormatReader()
        leitor.setHints(mapOf(
            DecodeHintType.POSSIBLE_FORMATS to options.formatos.mapNotNull { formatos[it] },
            DecodeHintType.TRY_HARDER to true))
        var (luz, largura, altura) = Triple(imagem.luminancia, imagem.largura, imagem.altura)
        // rotationDegrees is how far the frame turns clockwise to stand upright
        repeat((imagem.rotationDegrees / 90).mod(4)) {
            val girada = ByteArray(luz.size)
            for (y in 0 until altura) for (x in 0 until largura) girada[x * altura + (altura - 1 - y)] = luz[y * largura + x]
            luz = girada; largura = altura.also { altura = largura }
        }
        val fonte = PlanarYUVLuminanceSource(luz, largura, altura, 0, 0, largura, altura, false)
        // Runs on the caller's thread and returns a finished Task with at most one barcode; ML Kit
        // detects asynchronously and lists all.
        return try {
            val resultado = leitor.decodeWithState(BinaryBitmap(HybridBinarizer(fonte)))
            val formato = formatos.entries.firstOrNull { it.value == resultado.barcodeFormat }?.key
                ?: return Tasks.forResult(emptyList())
            Tasks.forResult(listOf(Barcode(resultado.text, formato)))
        } catch (_: NotFoundException) {
            Tasks.forResult(emptyList())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }
}
