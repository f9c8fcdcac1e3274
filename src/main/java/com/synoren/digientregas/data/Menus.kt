/*
 * Mutable menu entry; indice and imagem start at -1, habilitado at true.
 */
package com.synoren.digientregas.data

class Menus {
    var titulo = ""
    var subtitulo = ""
    var cabecalho = ""
    var indice = -1
    var imagem = -1
    var habilitado = true
}
