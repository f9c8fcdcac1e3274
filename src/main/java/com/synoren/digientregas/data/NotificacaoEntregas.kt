/*
 * Mutable holder for a notification's large and small icons, title and content.
 */
package com.synoren.digientregas.data

class NotificacaoEntregas {
    var iconeGrande = 0
    var iconePequeno = 0
    var titulo = ""
    var conteudo = ""
}
