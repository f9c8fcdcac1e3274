// Stand-in for ML Kit's InputImage (ML Kit's decoder is native Android code and cannot load on this
// JVM). Only the members DigiEntregas calls; see README.
package com.google.mlkit.vision.common

import android.media.Image

/**
 * The luminance (Y) plane of a camera frame, which is all a barcode decoder needs.
 */
class InputImage private constructor(val luminancia: ByteArray, val largura: Int, val altura: Int, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            // Takes plane 0 as luminance unchecked; ML Kit rejects unsupported formats and
            // rotations.
            val plano = image.planes[0]
            val buffer = plano.buffer.duplicate()
            val bytes = ByteArray(image.width * image.height)
            for (linha in 0 until image.height) {
                buffer.position(linha * plano.rowStride)
                buffer.get(bytes, linha * image.width, image.width)
            }
            return InputImage(bytes, image.width, image.height, rotationDegrees)
        }
    }
}
