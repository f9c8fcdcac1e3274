package com.synoren.digientregas.email

/**
 * Title: ConfEmail
 * Description: Classe que armazena as configurações de conexão do email
 *
 */
class ConfEmail {

    var usuario = ""
    var senha = ""
    var email = ""
    var servidor = ""
    /**
     * 465 is the implicit-SSL SMTP port, matching ssl on by default.
     */
    var porta = 465
    var ssl = true
}
