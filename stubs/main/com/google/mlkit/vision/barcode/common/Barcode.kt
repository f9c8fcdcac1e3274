// Stand-in for ML Kit's Barcode (see InputImage.kt). Only the members DigiEntregas calls.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?, val format: Int) {
    companion object {
        const val FORMAT_CODE_128 = 1
        const val FORMAT_EAN_13 = 32
    }
}
