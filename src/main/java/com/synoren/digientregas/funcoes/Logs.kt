/*
 * Writes info and error messages to the Android log, under the tag Entregas when tag.vazio()
 * holds.
 */
package com.synoren.digientregas.funcoes

import android.util.Log

fun logi(texto: String, tag: String= "") {
    Log.i(if (tag.vazio()) "Entregas" else tag, texto)
}

fun loge(texto: String, tag: String= "") {
    Log.e(if (tag.vazio()) "Entregas" else tag, texto)
}

fun loge(excecao: Exception, tag: String= "") {
    loge(excecao.stackTraceToString(), tag)
}

fun logd(texto: String, tag: String= "") {
}
