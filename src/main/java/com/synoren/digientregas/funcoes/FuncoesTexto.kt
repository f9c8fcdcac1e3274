/*
 * Converts between the app's text forms and values: numbers with Brazilian separators or a SQL
 * dot, padded strings and Pascal-style substrings, digit-only strings, phone numbers, dates in
 * screen (dd/MM/yyyy), database (ISO), URL and JSON forms, and numbers typed into EditText fields.
 * Most functions have an extension twin that only calls them. Each twin carries @JvmName because
 * both would otherwise compile to the same static method of FuncoesTextoKt. The functions share no
 * state beyond the date formatters and the locale read from variaveis.
 */
package com.synoren.digientregas.funcoes

import android.widget.EditText

import org.json.JSONObject

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

// Funções de texto, números e datas usadas pelas telas e pela comunicação.

fun vazio(texto: String?): Boolean = texto.isNullOrBlank()

/**
 * Without the rename, this function and vazio(String?) both become a static vazio(String) on the
 * JVM, and the file would not compile.
 */
@JvmName("vazioExtensao")
fun String?.vazio(): Boolean = vazio(this)

/**
 * Brazilian form with thousands dots: 1234.5 with casas 2 gives "1.234,50".
 */
fun formatFloat(valor: Double, casas: Int): String {
    // With casas 2 the pattern is "#,##0.00"; with zero or a negative casas it is "#,##0", with no
    // decimal part. Separators come from the locale variaveis.brasil. DecimalFormat rounds
    // half-even, so 0.125 with casas 2 gives "0,12".
    val padrao = if (casas > 0) "#,##0." + "0".repeat(casas) else "#,##0"
    return DecimalFormat(padrao, DecimalFormatSymbols(variaveis.brasil)).format(valor)
}

@JvmName("formatFloatExtensao")
fun Double.formatFloat(casas: Int): String = formatFloat(this, casas)

/**
 * Only the first character of caractere is used, so it must not be empty. A value already tamanho
 * long or longer comes back unchanged: lpad(1234, 3, "0") gives "1234".
 */
fun lpad(valor: Any, tamanho: Int, caractere: String): String = valor.toString().padStart(tamanho, caractere[0])

@JvmName("lpadExtensao")
fun Any.lpad(tamanho: Int, caractere: String): String = lpad(this, tamanho, caractere)

/**
 * Pads on the right by the same rule: "ab".rpad(4, " ") gives "ab  ".
 */
fun String.rpad(tamanho: Int, caractere: String): String = padEnd(tamanho, caractere[0])

/**
 * Copy in the Pascal way: inicio counts from 1, so copy("abcdef", 2, 3) gives "bcd".
 */
fun copy(texto: String, inicio: Int, tamanho: Int): String = texto.drop(inicio - 1).take(tamanho)

/**
 * An inicio below 1 makes drop receive a negative count, which throws; an inicio past the end
 * gives "".
 */
@JvmName("copyExtensao")
fun String.copy(inicio: Int, tamanho: Int): String = copy(this, inicio, tamanho)

/**
 * isDigit also accepts digits of other scripts, not only 0 to 9.
 */
fun String.soNumerosS(): String = filter { it.isDigit() }

/**
 * The digits read as one number: "1.0.00.0046" gives 10000046; no digits give 0.
 */
fun soNumeros(texto: String): Int = texto.soNumerosS().toIntOrNull() ?: 0

fun intToStr(valor: Int): String = valor.toString()

/**
 * Two decimals with a dot, as SQL and the value fields read them: 12.5 gives "12.50".
 */
fun valorSQL(valor: Double): String = String.format(Locale.US, "%.2f", valor)

/**
 * A Brazilian mobile has an area code and nine digits starting with 9; a leading 55 is the country.
 */
fun String.ehCelular(): Boolean {
    var numero = soNumerosS()
    // The 55 is stripped only from numbers longer than 11 digits. So "(55) 98877-6655", which is
    // eleven digits with area code 55, stays whole, and its third digit 9 makes it a mobile.
    if (numero.length > 11 && numero.startsWith("55")) numero = numero.substring(2)
    // The length test runs first, so numero[2] is read only on 11-digit strings.
    return numero.length == 11 && numero[2] == '9'
}

fun formatafone(numero: String): String {
    val n = numero.soNumerosS()
    // The digit count decides the layout: "51988887777" gives "(51) 98888-7777" and "5133330000"
    // gives "(51) 3333-0000". Any other length returns the text as it came, punctuation included.
    return when (n.length) {
        11 -> "(${n.substring(0, 2)}) ${n.substring(2, 7)}-${n.substring(7)}"
        10 -> "(${n.substring(0, 2)}) ${n.substring(2, 6)}-${n.substring(6)}"
        else -> numero
    }
}

/**
 * Only the first character changes, using the device's default locale; an empty text stays empty.
 */
fun capitalize(texto: String): String = texto.replaceFirstChar { it.titlecase(Locale.getDefault()) }

/**
 * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every call.
 */
private val FORMATO_DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy")
private val FORMATO_DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")

/**
 * An unset date (MIN) gives "".
 */
fun formataData(data: LocalDate?): String? = if (data == null || data == LocalDate.MIN) "" else data.format(FORMATO_DATA)

/**
 * Same rule as formataData: null or MIN gives "", so the result is never null despite the nullable
 * type.
 */
fun formataDataHora(data: LocalDateTime?): String? = if (data == null || data == LocalDateTime.MIN) "" else data.format(FORMATO_DATA_HORA)

@JvmName("formataDataHoraExtensao")
fun LocalDateTime.formataDataHora(): String? = formataDataHora(this)

/**
 * The form the database keeps dates in, yyyy-MM-dd; an unset date (MIN) is kept as "".
 */
fun dataToBanco(data: LocalDate?): String? = if (data == null || data == LocalDate.MIN) "" else data.format(DateTimeFormatter.ISO_LOCAL_DATE)

/**
 * Reads year/month/day, as the log file names give it. Anything else throws.
 */
fun strtoDate(texto: String): LocalDate = LocalDate.parse(texto, DateTimeFormatter.ofPattern("yyyy/MM/dd"))

/**
 * The two-digit day and month are required, so "5/3/2025" fails to parse and throws.
 */
fun dataBrasiltoDate(texto: String): LocalDate = LocalDate.parse(texto, FORMATO_DATA)

/**
 * A date-time that fits in a URL path segment: 2025-08-27 14:30:15 gives "20250827143015".
 */
fun LocalDateTime.dataHoraUrl(): String = format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))

/**
 * The same text getDataHora reads back.
 */
fun dataJSON(data: LocalDateTime): String = data.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

/**
 * The server's dates come as yyyy-MM-dd, with or without a time after them.
 */
fun getData(json: JSONObject, campo: String): LocalDate = LocalDate.parse(json.getString(campo).take(10))

/**
 * An ISO text such as "2025-08-27T14:30:15.123" becomes "2025-08-27 14:30:15" before parsing. A
 * text without seconds is too short for the pattern and throws, as does a missing field in
 * getString.
 */
fun getDataHora(json: JSONObject, campo: String): LocalDateTime =
    LocalDateTime.parse(json.getString(campo).replace('T', ' ').take(19), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

/**
 * The field keeps casas decimals as digits are typed (NumericoDecimal).
 */
fun formataEdit(edit: EditText, casas: Int) {
    // Each call adds another watcher, so a field should be set up only once.
    edit.addTextChangedListener(NumericoDecimal(edit, casas))
}

@JvmName("formataEditExtensao")
fun EditText.formataEdit(casas: Int) = formataEdit(this, casas)

/**
 * Reads "1.234,56" or "1234,56" as 1234.56; an empty or invalid field gives 0.
 */
fun valorEdit(edit: EditText): Double =
    edit.text.toString().trim().replace(".", "").replace(",", ".").toDoubleOrNull() ?: 0.0

/**
 * A dot is always taken as a thousands separator, so "1.5" reads as 15.0, while "12,5" reads as
 * 12.5.
 */
@JvmName("valorEditExtensao")
fun EditText.valorEdit(): Double = valorEdit(this)

fun textoEdit(edit: EditText): String = edit.text.toString().trim()

@JvmName("textoEditExtensao")
fun EditText.textoEdit(): String = textoEdit(this)

/**
 * Only plain integers are read: "12,5", "1.000" or a value beyond the Int range gives 0.
 */
fun numeroEdit(edit: EditText): Int = edit.text.toString().trim().toIntOrNull() ?: 0
