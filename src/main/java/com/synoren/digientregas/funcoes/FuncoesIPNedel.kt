/*
 * Fetches a JSON document with basic authentication and copies its addresses and ports into an
 * EnderecoNedel.
 */
package com.synoren.digientregas.funcoes

import okhttp3.Credentials

import org.json.JSONObject

fun pegaIpPortaNedel(): EnderecoNedel {
    val resposta = EnderecoNedel()
    try {
        val c = ComunicacaoHttp()
        val autorizacao = Credentials.basic("USUARIO_PLACEHOLDER", "SENHA_PLACEHOLDER")
        // This header goes out on this instance's requests until it is cleared.
        c.addCabecalho("Authorization", autorizacao)
        // Any failure, including a non-200 status or invalid JSON, leaves the default values ""
        // and 0.
        val retorno = c.get("https://app.example/privado/versao/instalacoes/enderecosapp.json")

        if (retorno.resultado) {
            val json = JSONObject(retorno.retorno)
            // optString and optInt return "" and 0 when a key is missing, so partial JSON still
            // yields an object.
            resposta.enderecoInterno = json.optString("endereco interno")
            resposta.portaInterna = json.optInt("porta interna")
            resposta.enderecoExterno = json.optString("endereco externo")
            resposta.portaExterna = json.optInt("porta externa")
        }
    } catch (_:Exception) {

    }

    return resposta

}
