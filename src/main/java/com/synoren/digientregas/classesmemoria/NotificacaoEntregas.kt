package com.synoren.digientregas.classesmemoria

//classe para montar o conteúdo da notificação
class NotificacaoEntregas {
    /**
     * Icons default to 0 and texts to empty until they are filled in.
     */
    var iconeGrande = 0
    var iconePequeno = 0
    var titulo = ""
    var conteudo = ""
}
