/*
 * Analyses CameraX frames for EAN-13 and Code 128 barcodes with ML Kit, and hands each decoded
 * value to `FBarCode.leuTudo`. Each frame is closed once, either when the scan finishes or at once
 * when no image is attached; CameraX delivers no further frames until it is closed.
 */
package com.synoren.digientregas.funcoes

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.synoren.digientregas.FBarCode

class AnalizadorBarCode : ImageAnalysis.Analyzer {

    @androidx.camera.core.ExperimentalGetImage
    override fun analyze(image: ImageProxy) {
        // `image` is null when the proxy has no underlying media image, and then the frame is
        // closed without scanning.
        val mediaImage = image.image
        if (mediaImage != null) {
            // Passing the frame's rotation lets ML Kit read codes from a device that is held
            // rotated.
            val inputImage = InputImage.fromMediaImage(
                mediaImage,
                image.imageInfo.rotationDegrees
            )

            // Only these two formats are decoded; codes in any other format are not reported.
            val options = BarcodeScannerOptions.Builder()
                 .setBarcodeFormats(
                     Barcode.FORMAT_EAN_13,
                     Barcode.FORMAT_CODE_128
                 ).build()

            // A new scanner client is obtained on each call to `analyze`, so every frame is
            // processed with a fresh client.
            val scanner = BarcodeScanning.getClient(options)

            scanner.process( inputImage )
                 .addOnSuccessListener { barcodes ->
                     if (barcodes.isNotEmpty()) {
                         for (barcode in barcodes) {
                             // Codes whose raw value is null are skipped, and each of the others
                             // in the frame is passed on in turn.
                             var s = barcode.rawValue ?: continue
                             FBarCode.leuTudo(s)
                         }
                     }
                 }.addOnFailureListener {
                     // falhas de leitura são ignoradas
                 }.addOnCompleteListener {
                     // The frame is released only once the scan is done with it.
                     image.close()
                 }
        } else {
            // Closing here as well keeps the analysis stream moving when a frame has no image.
            image.close()
        }
    }
}
