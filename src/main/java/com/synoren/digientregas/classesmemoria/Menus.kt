package com.synoren.digientregas.classesmemoria

//Classe para tratar onclicks do cardview
//Ela basicamente repassa os dados para o arrayList de menu
class Menus{
    var titulo = ""
    var subtitulo = ""
    var cabecalho = ""
    /**
     * indice and imagem stay -1 until assigned, and items start enabled.
     */
    var indice = -1
    var imagem = -1
    var habilitado = true
}
