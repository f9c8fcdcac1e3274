/*
 * Holds fixed settings for two Android notification channels: display name, channel ID, vibration
 * and sound flags, a NotificationManager importance level, and an abrirApp flag.
 */
package com.synoren.digientregas.data

import android.app.NotificationManager

enum class CanaisNotificacao (
    val descricao : String,
    val CHANNEL_ID: String,
    val vibrar: Boolean,
    val som : Boolean,
    val importancia: Int,
    val abrirApp: Boolean) {
    CANAL_SERVICO_RODANDO (
        "Serviço Rodando",
        "Canal_Servico_Rodando",
        false,
        false,
        NotificationManager.IMPORTANCE_MIN,
        false
    ),

    CANAL_NOTIFICACOES (
        "Informações do Aplicativo",
        "Canal_Informacoes_App",
        true,
        true,
        NotificationManager.IMPORTANCE_MAX,
        true
    )


}
