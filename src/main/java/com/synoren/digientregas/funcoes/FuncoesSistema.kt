/*
 * Gathers the process-wide helpers that the screens, the background service and the workers call:
 * shared preferences, device facts, text logs, error and pending-request rows, notifications,
 * start-up checks and report material. Most of them reach the database through app.banco and the
 * in-memory state through variaveis. variaveis.par, gravarLogSQL and nomeMotorista hold loaded
 * values only after carregarParametros and iniciarVariaveis have run. Error rows and pending
 * requests take their keys from proximoCodigo, one above the table's largest. The log writers and
 * gravaErro catch their own failures and hand them to loge instead of throwing.
 */
package com.synoren.digientregas.funcoes

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.LocationListener
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.app.NotificationCompat

import com.synoren.digientregas.FListagemOrdens
import com.synoren.digientregas.app
import com.synoren.digientregas.classesmemoria.CanaisNotificacao
import com.synoren.digientregas.classesmemoria.NotificacaoEntregas
import com.synoren.digientregas.classesmemoria.TipoErro
import com.synoren.digientregas.classesmemoria.Variaveis
import com.synoren.digientregas.classesmemoria.VerbosHttp
import com.synoren.digientregas.data.EnviosPendentes
import com.synoren.digientregas.data.Erros
import com.synoren.digientregas.servico.ServicoParalelo

import org.json.JSONObject

import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The state every screen, the service and the workers share within the process.
 */
val variaveis = Variaveis()

//region Preferências

fun salvarPreferencias(secao: String, chave: String, valor: String) {
    // apply() updates the in-memory preferences at once and writes the file in the background. A
    // second write to the same secao and chave replaces the first.
    app.context.getSharedPreferences(secao, Context.MODE_PRIVATE).edit().putString(chave, valor).apply()
}

/**
 * A key that was never written, or that reads back as null, gives "", so callers cannot tell it
 * apart from an empty value.
 */
fun lerPreferencias(secao: String, chave: String): String =
    app.context.getSharedPreferences(secao, Context.MODE_PRIVATE).getString(chave, "") ?: ""

//endregion

//region Aparelho

fun getAppVersion(contexto: Context): String =
    contexto.packageManager.getPackageInfo(contexto.packageName, 0).versionName ?: ""

/**
 * Every position the providers report is kept in variaveis.localizacao.
 */
fun getLocationListener(): LocationListener = LocationListener { variaveis.localizacao = it }

/**
 * The first IPv4 address of an interface that is up and not loopback; "" without one.
 */
val ipv4HostAddress: String
    get() = try {
        // When several interfaces are up, the first address in the system's enumeration wins. Any
        // exception, such as a failed enumeration, is caught and gives "".
        NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress ?: ""
    } catch (_: Exception) {
        ""
    }

fun temSimCard(contexto: Context): Boolean {
    // A missing telephony service, or any SIM state other than ready, counts as no SIM.
    val telefonia = contexto.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    return telefonia?.simState == TelephonyManager.SIM_STATE_READY
}

/**
 * A match on any single one of these build strings is enough to return true.
 */
fun isProbablyRunningOnEmulator(): Boolean =
    Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
        Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
        Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || Build.PRODUCT.contains("sdk")

@Suppress("DEPRECATION")
fun servicoRodando(classe: Class<*>): Boolean {
    val gerenciador = app.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Only the class name is compared, so the answer is whether some instance of that service is
    // running.
    return gerenciador.getRunningServices(Int.MAX_VALUE).any { it.service.className == classe.name }
}

fun cancelaServico() {
    // FMenus clears this flag again right after calling here when it restarts the service, so the
    // order there must be stop, then clear, then start.
    variaveis.pararServico = true
    app.context.stopService(Intent(app.context, ServicoParalelo::class.java))
}

//endregion

//region Logs

private fun pastaLog(): File = File(app.pastaRaiz, "log").also { it.mkdirs() }

/**
 * Writes one line of the start-up log, files/log/inicializacao.txt; nivel indents the line.
 */
fun logInicializacao(contexto: Context, texto: String, nivel: Int = 1) {
    try {
        // The folder is created first because appendText fails when the parent directory is
        // missing. nivel 1 adds no indent and nivel 3 adds six spaces. A nivel below 1 makes
        // repeat throw; the catch sends that to loge, and the line is not written.
        File(contexto.filesDir, "log").mkdirs()
        File(contexto.filesDir, "log/inicializacao.txt")
            .appendText("${formataDataHora(LocalDateTime.now())} ${"   ".repeat(nivel - 1)}$texto\n")
    } catch (e: Exception) {
        loge(e)
    }
}

fun apagaLogInicializacao(contexto: Context) {
    File(contexto.filesDir, "log/inicializacao.txt").delete()
}

/**
 * Appends to the day's log, files/log/yyyy-MM-dd.txt.
 */
fun logAtividades(texto: String) {
    try {
        // LocalDate.toString() gives the yyyy-MM-dd form, so each day writes to its own file and
        // apagalogsantigos can read the date back from the first ten characters of the name.
        File(pastaLog(), "${LocalDate.now()}.txt").appendText("${formataDataHora(LocalDateTime.now())} $texto\n")
    } catch (e: Exception) {
        loge(e)
    }
}

/**
 * Day logs older than 7 days are deleted.
 */
fun apagalogsantigos() {
    // The comparison is strict: a file dated eight days ago is deleted, but one dated exactly
    // seven days ago is kept.
    val limite = LocalDate.now().minusDays(7)
    pastaLog().listFiles()?.forEach {
        try {
            // Dashes are turned into slashes before strtoDate parses the name. A name that makes
            // strtoDate throw is left in place, since the catch ignores it.
            val data = strtoDate(it.name.take(10).replace("-", "/"))
            if (data < limite) it.delete()
        } catch (_: Exception) {}
    }
}

/**
 * Records an error or alert in ERROS under the next free COD_ERRO. erro is an exception or a text.
 */
fun gravaErro(@TipoErro.Tipo tipo: Int, erro: Any, formulario: String, funcao: String) {
    try {
        val registro = Erros()
        // The key comes from proximoCodigo before the row is written, so the first error in an
        // empty table gets 1.
        registro.codErro = proximoCodigo("ERROS", "COD_ERRO")
        registro.tipo = tipo
        registro.datahora = LocalDateTime.now()
        registro.formulario = formulario
        registro.funcao = funcao
        // An exception is stored with its full stack trace. Anything else goes through toString,
        // so a plain message string is kept as it is.
        registro.erro = if (erro is Exception) erro.stackTraceToString() else erro.toString()
        app.banco.gravarErros(registro)
    } catch (e: Exception) {
        // A failure to record the error is passed to loge instead of being thrown to the caller.
        loge(e)
    }
}

fun salvaErro(erro: Exception, formulario: String, funcao: String) = gravaErro(TipoErro.ERRO, erro, formulario, funcao)

private fun proximoCodigo(tabela: String, campo: String): Int {
    // COALESCE turns the NULL that MAX gives on an empty table into 0, so the next code is 1; with
    // codes up to 41 it is 42. Gaps left by deleted rows are not reused.
    val cursor = app.banco.select("SELECT COALESCE(MAX($campo), 0) + 1 FROM $tabela")
    val codigo = cursor.getInt(0)
    cursor.close()
    return codigo
}

//endregion

//region Envios

/**
 * Queues a request for the next sync under the next free COD_ENVIO. verbo is a VerbosHttp code.
 */
fun adicionaEnvioPendente(url: String, @VerbosHttp.Verbo verbo: Int, objeto: String) {
    val envio = EnviosPendentes()
    envio.codEnvio = proximoCodigo("ENVIOS_PENDENTES", "COD_ENVIO")
    envio.datahora = LocalDateTime.now()
    // The verb is stored as its text from VerbosHttp.texto, not as the numeric code.
    envio.acao = VerbosHttp.texto(verbo)
    envio.url = url
    envio.objeto = objeto
    app.banco.gravarEnviosPendentes(envio)
}

/**
 * Queues what happened to an order (a state, a note or a key) for the server's InfoOrdens, with
 * the driver's position when there is one.
 */
fun infoOrdem(codOrdem: Int, estado: Int, texto: String = "") {
    val json = JSONObject()
    json.put("cod_ordem", codOrdem)
    json.put("estado", estado)
    json.put("datahora", dataJSON(LocalDateTime.now()))
    json.put("observacao", texto)
    // Without a known position, the latitude and longitude keys are left out entirely rather than
    // sent as zero.
    variaveis.localizacao?.let {
        json.put("latitude", it.latitude)
        json.put("longitude", it.longitude)
    }
    adicionaEnvioPendente("InfoOrdens", VerbosHttp.HTTP_POST, json.toString())
}

/**
 * Answers come as JSON, or as base64 of gzipped JSON; both give the JSON text.
 */
fun descompactarRetorno(retorno: String): String {
    val texto = retorno.trim()
    // Surrounding whitespace is removed first. Empty text is returned as it is, and anything
    // starting with [ or { is taken to be JSON already.
    if (texto.isEmpty() || texto.startsWith("[") || texto.startsWith("{")) return texto
    // Everything else must be base64 of gzipped bytes. The MIME decoder skips line breaks, and
    // text that is not valid base64 throws IllegalArgumentException to the caller.
    return ungzip(base64ToByteArray(texto))
}

//endregion

//region Notificações

fun criaCanalNotificacao(contexto: Context, @CanaisNotificacao.Canal canal: Int) {
    val gerenciador = contexto.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Creating a channel whose id already exists does not add a second one, so exibirNotificacao
    // can call this before every notification.
    val novo = NotificationChannel(CanaisNotificacao.idCanal(canal), CanaisNotificacao.descricao(canal), CanaisNotificacao.importancia(canal))
    novo.setShowBadge(CanaisNotificacao.notificar(canal))
    gerenciador.createNotificationChannel(novo)
}

/**
 * Builds a notification on the channel; a tap opens the order list. The builder is kept in
 * variaveis for the channel's later notifications.
 */
fun criaNotificacaoGenerica(contexto: Context, @CanaisNotificacao.Canal canal: Int, dados: NotificacaoEntregas): Notification {
    val abrir = Intent(contexto, FListagemOrdens::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // CanaisNotificacao.notificar sets both flags together. True gives a notification that a tap
    // dismisses; false gives an ongoing one that a tap leaves in place.
    val gerador = NotificationCompat.Builder(contexto, CanaisNotificacao.idCanal(canal))
        .setSmallIcon(dados.iconePequeno)
        .setLargeIcon(BitmapFactory.decodeResource(contexto.resources, dados.iconeGrande))
        .setContentTitle(dados.titulo)
        .setContentText(dados.conteudo)
        .setStyle(NotificationCompat.BigTextStyle().bigText(dados.conteudo))
        .setAutoCancel(CanaisNotificacao.notificar(canal))
        .setOngoing(!CanaisNotificacao.notificar(canal))
        .setContentIntent(PendingIntent.getActivity(contexto, 0, abrir, PendingIntent.FLAG_IMMUTABLE))
    // Only the last builder of each kind is kept: the service channel's builder in
    // geradorNotificacaoServico, and every other channel's in geradorNotificacaoNotificacao.
    if (canal == CanaisNotificacao.CANAL_SERVICO_RODANDO) variaveis.geradorNotificacaoServico = gerador
    else variaveis.geradorNotificacaoNotificacao = gerador
    return gerador.build()
}

fun exibirNotificacao(contexto: Context, @CanaisNotificacao.Canal canal: Int, dados: NotificacaoEntregas, id: Int) {
    criaCanalNotificacao(contexto, canal)
    val gerenciador = contexto.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // A later call with the same id replaces the notification already shown under that id.
    gerenciador.notify(id, criaNotificacaoGenerica(contexto, canal, dados))
}

//endregion

//region Início e verificações

/**
 * Loads PARAMETROS row 1 into variaveis.par.
 */
fun carregarParametros() {
    variaveis.par = app.banco.getParametros(1)
}

fun iniciarVariaveis(contexto: Context) {
    // Both stop flags are cleared here, so a start after cancelaServico does not inherit the
    // request to stop.
    variaveis.pararServico = false
    variaveis.fecharServico = false
    variaveis.gravarLogSQL = app.banco.pegaParametroBool("user", "GRAVAR LOG SQL")
    val motorista = app.banco.pegaParametroInt("user", "MOTORISTA.CODIGO")
    // A driver code of 0 or less leaves the name empty without calling getMotoristas.
    variaveis.nomeMotorista = if (motorista > 0) app.banco.getMotoristas(motorista).venNome else ""
}

/**
 * PARAMETROS.VERSAO_DISPONIVEL is the oldest version the company still accepts; a running version
 * below it is deprecated. Without it every version is valid.
 */
fun versaoValida(): Boolean {
    val minima = app.banco.getParametros(1).versaoDisponivel
    // An empty minimum accepts every version. Otherwise both versions pass through soNumeros, and
    // the running one must be at least the minimum.
    return vazio(minima) || soNumeros(app.versaoSistema) >= soNumeros(minima)
}

/**
 * The main server refused this device (HTTP 403) at its last answer; ClienteWeb records it.
 */
fun autorizado(): Boolean = !app.banco.pegaParametroBool("local", "DISPOSITIVO NAO AUTORIZADO")

fun gravaNaoAutorizado() {
    // This is recorded as an ALERTA, not an ERRO, with the formatted device id in the text.
    gravaErro(TipoErro.ALERTA, "Dispositivo não autorizado: ${app.idFormatado}", "FPrincipal", "autorizado")
}

//endregion

//region Relatórios

/**
 * A copy of the database in the cache folder, to be attached or shared. VACUUM INTO, as TrabalhoBackup
 * makes its copy, also carries what is still in the write-ahead log.
 */
fun compartilhaDB(contexto: Context): File {
    val copia = File(contexto.cacheDir, app.banco.databaseName)
    // The old copy is deleted first because SQLite's VACUUM INTO stops with an error when the
    // target file already exists with content.
    copia.delete()
    // The path is bound as a parameter, so file names containing quotes need no escaping.
    app.banco.writableDatabase.execSQL("VACUUM INTO ?", arrayOf(copia.absolutePath))
    return copia
}

fun htmlInformacoes(sqliteVersao: String, versaoBanco: String, imagens: ArrayList<*>): String {
    var html = "<html><body>"
    // The image tag is added only when there are images. cid:image points at an attachment whose
    // Content-ID is image, which whoever sends the mail has to supply.
    if (imagens.isNotEmpty()) html += "<img src=\"cid:image\"/><br>"
    html += "<h3>${app.nomeAplicacao} ${app.versaoSistema}</h3>"
    html += "Identificação: ${app.idFormatado}<br>"
    html += "Aparelho: ${app.modeloAparelho}<br>"
    html += "Sistema: ${app.versaoAndroid}<br>"
    html += "SQLite: $sqliteVersao<br>"
    html += "Versão do banco: $versaoBanco<br>"
    html += "Empresa: ${variaveis.par.razaoEmpresa} ${variaveis.par.cnpjEmpresa}<br>"
    html += "Motorista: ${variaveis.nomeMotorista}<br>"
    html += "Data: ${formataDataHora(LocalDateTime.now())}"
    return "$html</body></html>"
}

/**
 * Stand-in: the hidden text is handed on as it is, not decoded.
 */
fun decriptDigiadm(texto: String): String = texto

//endregion

