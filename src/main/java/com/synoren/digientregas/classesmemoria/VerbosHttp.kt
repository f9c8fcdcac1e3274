/*
 * Maps four Int verb constants to HTTP method names, and the Verbo annotation limits annotated
 * parameters to those constants at lint time.
 */
package com.synoren.digientregas.classesmemoria

import androidx.annotation.IntDef

class VerbosHttp {

    @IntDef(HTTP_POST, HTTP_GET, HTTP_PUT, HTTP_DELETE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Verbo

    companion object{
        const val HTTP_POST = 0
        const val HTTP_GET = 1
        const val HTTP_PUT = 2
        const val HTTP_DELETE = 3

        /**
         * Returns an empty string for any Int outside 0..3, for example texto(4).
         */
        fun texto(@Verbo verbo: Int): String{
            return when(verbo){
                HTTP_POST -> "POST"
                HTTP_GET -> "GET"
                HTTP_PUT -> "PUT"
                HTTP_DELETE -> "DELETE"
                else -> ""
            }
        }
    }
}
