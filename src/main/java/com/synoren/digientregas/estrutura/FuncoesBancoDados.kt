/*
 * Reads typed values from an Android Cursor by column name and builds the text forms the database
 * stores. Each getter finds the column index through getColumnIndexCache. It returns null, or the
 * given default, when the column is missing, the value cannot be parsed or a call throws. The
 * index cache is module-level state shared by every cursor and keyed only by column name, so
 * preparaCache has to run before reading a cursor with a different column order. Writers such as
 * geoToBanco, dataHoraToBanco and imagemToBanco produce the forms the matching getters read back,
 * and textoSQL and campoPesquisa prepare text for SQL and searches.
 */
package com.synoren.digientregas.estrutura

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.collection.ArrayMap
import com.synoren.digientregas.data.GeolocalizacaoInterna
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter


/**
 * Shared by every Cursor extension in this file; it stays off until preparaCache(true) is called.
 */
private var usaCache = false
/**
 * Maps a column name to its index; a missing column is stored as -1, so cached lookups still make
 * the getters return null for it.
 */
private val mapaIndices: ArrayMap<String,Int> = ArrayMap()

fun preparaCache(usar : Boolean)
{
    // Clearing first keeps a new query from reusing indices taken from another cursor's column
    // order.
    mapaIndices.clear()
    usaCache = usar
}

fun Double.round(casas:Int): Double{

    // BigDecimal(this) takes the exact binary value of the double, so ties are judged on that
    // value: 2.675 is stored slightly below 2.675, so round(2) gives 2.67.
    return BigDecimal(this).setScale(casas, RoundingMode.HALF_EVEN).toDouble()

}

// With the cache on, indices are kept by column name until preparaCache is called again
private fun Cursor.getColumnIndexCache(columnName: String):Int{

    if(usaCache){
        if(!mapaIndices.containsKey(columnName))
            mapaIndices[columnName] = this.getColumnIndex(columnName)

        return mapaIndices[columnName]!!
    }
    else {
        return this.getColumnIndex(columnName)
    }

}

fun Cursor.getHoraByName(nome: String): LocalTime?{
    try{

        val indiceColuna = getColumnIndexCache(nome)
        if(indiceColuna >= 0){
            // Parses ISO time text such as "08:30" or "08:30:15"; NULL or malformed text ends as
            // null through strBancotoHora.
            return strBancotoHora(this.getString(indiceColuna))
        }
        else{
            return null
        }
    }
    catch (e: Exception){
        return null
    }
}

fun booltoInt(valor: Boolean?): Int {
    return if (valor == true) 1 else 0
}

fun Cursor.getGeoByName(nome: String): GeolocalizacaoInterna {
    val geo = GeolocalizacaoInterna()
    try{
        val indiceColuna = getColumnIndexCache(nome)
        if(indiceColuna >= 0) {
            val strGeo = getString(indiceColuna)
            // Splits at the first comma, so "-23.5,-46.6" gives latitude -23.5 and longitude
            // -46.6. Text without a comma makes substring throw, and geo is then returned
            // unchanged.
            val strLatitude = strGeo.substring(0,strGeo.indexOf(","))
            val strLongitude = strGeo.substring(strGeo.indexOf(",") + 1, strGeo.length )
            geo.latitude = strLatitude.toDouble()
            geo.longitude = strLongitude.toDouble()
        }
        return geo
    }
    catch (e: Exception){
        return geo
    }
}

fun geoToBanco(geo: GeolocalizacaoInterna): String{
    val latitude = geo.latitude.toString()
    val longitude = geo.longitude.toString()

    return "$latitude,$longitude"
}

fun Cursor.getHoraByName(nome: String, padrao: LocalTime): LocalTime{
    try{
        val indiceColuna = getColumnIndexCache(nome)
        if(indiceColuna >= 0){
            // NULL or unparseable text falls back to padrao rather than null.
            return strBancotoHora(this.getString(indiceColuna)) ?: return padrao
        }
        else{
            return padrao
        }
    }
    catch (e: Exception){
        return padrao
    }
}

fun Cursor.getBlobByName(nome: String): ByteArray?{
    try{
        val indiceColuna = this.getColumnIndexCache(nome)
        if(indiceColuna >= 0){
            return this.getBlob(indiceColuna)
        }
        else{
            return null
        }
    }
    catch (e: Exception){
        return null
    }
}

fun Cursor.getBlobByName(nome: String, padrao: ByteArray): ByteArray{
    try{
        val indiceColuna = this.getColumnIndexCache(nome)
        return if(indiceColuna >= 0){
            // A NULL blob also yields padrao.
            this.getBlob(indiceColuna) ?: padrao
        } else{
            padrao
        }
    }
    catch (e: Exception){
        return padrao
    }
}

fun Cursor.getIntByName(nome: String): Int?{
   try{
       val indiceColuna = this.getColumnIndexCache(nome)
       if(indiceColuna >= 0){
           // For a NULL column the result is left to the Cursor implementation, so null here means
           // only a missing column or a thrown exception.
           return this.getInt(indiceColuna)
       }
       else{
           return null
       }
   }
   catch (e: Exception){
       return null
   }
}

fun Cursor.getIntByName(nome: String, padrao: Int): Int{
    try{
        return this.getIntByName(nome) ?: return padrao
    }
    catch (e: Exception){
        return padrao
    }
}

fun Cursor.getStringByName(nome: String): String? {
    try{
        val indiceColuna = getColumnIndexCache(nome)
        if(indiceColuna >= 0){
            return getString(indiceColuna)
        }
        else{
            return null
        }
    }
    catch (e: Exception){
        return null
    }
}

fun Cursor.getStringByName(nome: String, padrao: String): String{
    try{
        return getStringByName(nome) ?: return padrao
    }
    catch (e: Exception){
        return padrao
    }
}

fun Cursor.getDoubleByName(nome: String): Double? {
    try{
        val indiceColuna = getColumnIndexCache(nome)
        if(indiceColuna >= 0){
            return getDouble(indiceColuna)
        }
        else{
            return null
        }
    }
    catch (e: Exception){
        return null
    }
}

fun Cursor.getDoubleByName(nome: String, padrao: Double): Double {
    return getDoubleByName(nome) ?: return padrao
}

fun Cursor.getDataByName(nome: String): LocalDate?{
    try {
        // A missing or NULL column gives null from getStringByName, and strBancotoData passes that
        // null through.
        return strBancotoData(this.getStringByName(nome))
    }
    catch (e: Exception){
        return null
    }

}

fun Cursor.getDataByName(nome: String, padrao: LocalDate): LocalDate {
    return getDataByName(nome) ?: return padrao
}

fun Cursor.getDataHoraByName(nome: String): LocalDateTime?{
    try {
        return strBancoToDataHora(getStringByName(nome))
    }
    catch (e: Exception){
        return null
    }
}

fun Cursor.getDataHoraByName(nome: String, padrao: LocalDateTime): LocalDateTime {
    return getDataHoraByName(nome) ?: return padrao
}

fun Cursor.getBoolByName(nome: String): Boolean?{

    try{
        val indiceColuna = getColumnIndexCache(nome)
        if(indiceColuna >= 0){
            // Any positive stored integer counts as true, and zero or negative counts as false,
            // which matches the 1/0 that booltoInt writes.
            return getInt(indiceColuna) > 0
        }
        else{
            return null
        }
    }
    catch (e: Exception){
        return null
    }

}

fun Cursor.getBoolByName(nome: String, padrao: Boolean): Boolean{

    return getBoolByName(nome) ?: return padrao

}

fun Cursor.getLongByName(nome: String): Long?{
    try{
        val indiceColuna = getColumnIndexCache(nome)
        if(indiceColuna >= 0){
            return getLong(indiceColuna)
        }
        else{
            return null
        }
    }
    catch (e: Exception){
        return null
    }
}

fun Cursor.getLongByName(nome: String, padrao: Long): Long{
    try{
        return this.getLongByName(nome) ?: return padrao
    }
    catch (e: Exception){
        return padrao
    }
}

private fun strBancotoHora(valor: String?): LocalTime?{
    if(valor == null)
        return null

    try {
        return LocalTime.parse(valor)
    }
    catch (e: Exception){
        return null
    }
}

private fun strBancotoData(valor: String?): LocalDate?{

    if(valor == null)
        return null

    // The pattern is strict: text that carries a time part after the date fails to parse and
    // yields null.
    val formato = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    try {
        return LocalDate.parse(valor,formato)
    }
    catch (e: Exception){
        return null
    }
}

private fun strBancoToDataHora(valor: String?): LocalDateTime?{

    if(valor == null)
        return null

    // Exactly 19 characters matches the form without milliseconds; any other length is tried with
    // .SSS, so dataHoraToBanco's 23-character output parses. The "" it writes for MIN fails and
    // gives null, which the overload with padrao then replaces.
    val formato = if(valor.length == 19) {
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
    else {
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
    }
    try {
        return LocalDateTime.parse(valor,formato)
    }
    catch (e: Exception){
        return null
    }
}

fun textoSQL(texto: String = ""): String{
    var nvTexto = ""

    for( chNV in texto) {
        // Each single quote is doubled and the result is wrapped in quotes, so it's becomes
        // 'it''s' as an SQL literal.
        if (chNV.toString() == "'") {
            nvTexto = nvTexto + "'"  + "'"
        }
        else {
            nvTexto = nvTexto + chNV
        }
    }
    return "'$nvTexto'"
}

@JvmName("textoSQLExtensao")
fun String.textoSQL(): String = textoSQL(this)

fun semAcento(texto: String?): String?{
    if(texto == null)
        return null

    // The two strings are paired by position, with semAcentos[i] replacing comAcentos[i], so they
    // must stay the same length and aligned; characters not listed, such as è, pass through
    // unchanged.
    val comAcentos = "àâêôûãõáéíóúçüÀÂÊÔÛÃÕÁÉÍÓÚÇÜÑñ"
    val semAcentos = "aaeouaoaeioucuAAEOUAOAEIOUCUNn"

    var nvTexto: String = texto

    for (i in comAcentos.indices) {
        nvTexto = nvTexto.replace(comAcentos[i], semAcentos[i])
    }

    return nvTexto
}

fun campoPesquisa(valor: String?): String{

    if(valor == null)
        return ""

    // Removes accents and then uppercases, so "ação" becomes "ACAO"; null becomes "" rather than
    // null.
    return semAcento(valor)!!.uppercase()

}

fun imagemToBanco(img: Bitmap?): ByteArray {

    img?.let {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect; a null image is stored as an
        // empty array.
        img.compress(Bitmap.CompressFormat.PNG, 90, stream)
        return stream.toByteArray()
    } ?: return ByteArray(0)
}

fun Cursor.getImagemByName(nome: String): Bitmap?{

    val blob: ByteArray? = getBlobByName(nome)

    // An empty blob, which is what imagemToBanco writes for a null image, reads back as null. A
    // null blob fails contentEquals and then also yields null through let.
    return if(blob.contentEquals(ByteArray(0))) {
        null
    } else {
        blob?.let {
            BitmapFactory.decodeByteArray(blob, 0, blob.size)
        }
    }
}

/**
 * Gives the same 1/0 as the nullable booltoInt, which also maps null to 0.
 */
fun Boolean.booltoInt(): Int {
    return if (this) 1 else 0
}

/**
 * The form getDataHoraByName reads back, yyyy-MM-dd HH:mm:ss.SSS, which also sorts in time order.
 * An unset date-time (MIN) is kept as "" and reads back as MIN.
 */
fun dataHoraToBanco(valor: LocalDateTime?): String =
    if (valor == null || valor == LocalDateTime.MIN) "" else valor.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"))

/**
 * Both dataHoraToBanco forms would compile to the same static JVM method, so the extension gets
 * its own JVM name; textoSQLExtensao does the same for textoSQL.
 */
@JvmName("dataHoraToBancoExtensao")
fun LocalDateTime.dataHoraToBanco(): String = dataHoraToBanco(this)
