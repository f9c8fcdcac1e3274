/*
 * Mutable state holder that keeps device details, GPS handles, notification builders, service and
 * update flags, driver data and intents together in one object.
 */
package com.synoren.digientregas.data

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.core.app.NotificationCompat
import java.io.File
import java.time.LocalDateTime
import java.util.Locale

class Variaveis {
    /**
     * Nullable until assigned; a Context stored here stays reachable for as long as this object
     * is.
     */
    var contextoPrincipal: Context? = null
    var nomeAparelho = ""
    var emeiAparelho = ""
    var versaoSistema = ""
    var versaoAndroid = ""
    var nomeAplicacao = ""
    var pastaRaiz = File("")

    var meuGPS : LocationManager? = null
    var localizacao : Location? = null

    var menuAnterior = -1

    var pragmaComunicacao = ""
    var pragmaComunicacaoServico = ""

    var geradorNotificacaoServico: NotificationCompat.Builder? = null
    var geradorNotificacaoNotificacao: NotificationCompat.Builder? = null
    var servicoIniciado   = false
    var emAtualizacao = false
    var listagemAberta = false

    /**
     * Created eagerly, so par is never null.
     */
    var par = Parametros()
    var nomeMotorista = ""
    var objetoLogar = ""

    /**
     * MIN sorts before every real LocalDateTime, so any comparison against it treats this as the
     * earliest possible time.
     */
    var horaVerificouVersao: LocalDateTime = LocalDateTime.MIN

    var brasil = Locale("pt", "BR")

    var intentServico : Intent? = null
    var intentListagem: Intent? = null
    var indiceNotificacao = 10

    var modeloAparelho = ""
    var pararServico = false


    var autorizado = true
}
