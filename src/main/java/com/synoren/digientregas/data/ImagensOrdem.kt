/*
 * Links an order code to one image file name; both are empty by default.
 */
package com.synoren.digientregas.data

class ImagensOrdem {
    var codOrdem: Int = 0
    var arquivo: String = ""
}
