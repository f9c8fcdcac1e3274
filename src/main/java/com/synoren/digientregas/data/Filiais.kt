/*
 * Mutable record of one branch: code, description, CNPJ, address, a logo bitmap (null by default),
 * a digAlteracao number and an update time.
 */
package com.synoren.digientregas.data

import android.graphics.Bitmap
import java.time.LocalDateTime

class Filiais {

    var flCodigo: Int = 0
    var flDescricao: String = ""
    var flCnpj: String = ""
    var flEndereco: String = ""
    var flLogo: Bitmap? = null
    var digAlteracao: Long = 0
    var datahoraAtualizacao: LocalDateTime = LocalDateTime.MIN
}
