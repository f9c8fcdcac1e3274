// Stand-in for ML Kit's BarcodeScannerOptions (see ../common/InputImage.kt).
package com.google.mlkit.vision.barcode

class BarcodeScannerOptions private constructor(val formatos: Set<Int>) {
    class Builder {
        /**
         * Empty by default; ML Kit's builder defaults to all formats.
         */
        private var formatos = setOf<Int>()

        fun setBarcodeFormats(formato: Int, vararg outros: Int): Builder {
            formatos = setOf(formato) + outros.toSet()
            return this
        }

        fun build() = BarcodeScannerOptions(formatos)
    }
}
