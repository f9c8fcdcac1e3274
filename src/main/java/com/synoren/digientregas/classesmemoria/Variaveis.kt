package com.synoren.digientregas.classesmemoria

import android.content.Context
import android.content.Intent
import android.location.Location

import androidx.core.app.NotificationCompat

import com.synoren.digientregas.data.Parametros

import java.util.Locale

//Classe para armazenar variaveis auxiliares usadas em mais de uma função
class Variaveis {
    var menuAnterior = -1
    var pragmaComunicacao = ""
    var pragmaComunicacaoServico = ""
    var emAtualizacao = false
    /**
     * A default Parametros instance, so par is never null.
     */
    var par = Parametros()
    var nomeMotorista = ""
    var objetoLogar = ""
    /**
     * The pt-BR locale is kept here for Brazilian number and date formatting.
     */
    var brasil = Locale.forLanguageTag("pt-BR")
    var autorizado = true
    var temsimcard = false
    var gravarLogSQL = false
    /**
     * The intent and both notification builders stay null until they are created.
     */
    var intentListagem : Intent? = null
    var geradorNotificacaoNotificacao :  NotificationCompat.Builder? = null
    var geradorNotificacaoServico :  NotificationCompat.Builder? = null
    /**
     * Three separate flags: running state, a close request, and a stop request.
     */
    var servicoIniciado = false //Controla quando o servico está rodando em segundo plano
    var fecharServico = false   //Controla se é foi pedido para fechar o aplicativo
    var pararServico = false    //Controla se o serviço deve ser encerrado ou não
    var indiceNotificacao = 10 //Controla o serviço sobre notificações novas referente ao uso do dropdown em modo expandido
    var listagemAberta = false //Indica se a tela de listagem está aberta ou não
    var localizacao : Location? = null
    var contextoServico : Context? = null
}
