/*
 * Declares ERRO and ALERTA as Int constants, with Tipo restricting annotated Ints to them.
 */
package com.synoren.digientregas.classesmemoria

import androidx.annotation.IntDef

class TipoErro {
    @IntDef(ERRO, ALERTA)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Tipo

    companion object{
        const val ERRO = 0
        const val ALERTA = 1
    }
}
