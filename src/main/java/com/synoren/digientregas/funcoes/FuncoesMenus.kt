/*
 * Builds the app's menu lists in memory and launches activities. Each loader clears its target
 * list and appends entries through addMenuFinal, which also records every entry in lMenuTotal. The
 * main menu shows the financial entry only when FINANCEIRO still has rows after rows dated before
 * today are deleted. carregaTodosMenus runs all three loaders and then restores the two visible
 * lists to what they held before.
 */
package com.synoren.digientregas.funcoes

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.synoren.digientregas.R
import com.synoren.digientregas.app
import com.synoren.digientregas.classesmemoria.Menus
import com.synoren.digientregas.estrutura.textoSQL

import java.time.LocalDate

/**
 * These lists are shared top-level state, and each one starts with a single default Menus until a
 * loader clears it. The loaders clear only lMenus and lMenuPrincipal, so lMenuTotal only grows.
 */
var lMenus            = arrayListOf(Menus())
var lMenuPrincipal    = arrayListOf(Menus())
var lMenuTotal        = arrayListOf(Menus())

private fun addMenuPrincipal(titulo: String, imagem: Int, indice: Int, subtitulo: String= "") { addMenuFinal(lMenuPrincipal, titulo, subtitulo, imagem, indice, "") }
private fun addMenu(titulo: String, imagem: Int, indice: Int, subtitulo: String = "", cabecalho: String = "") { addMenuFinal(lMenus, titulo, subtitulo, imagem, indice, cabecalho) }

/**
 * The same Menus object goes into both ondePor and lMenuTotal, so a change to an entry shows in
 * both lists.
 */
private fun addMenuFinal(ondePor: ArrayList<Menus>, titulo: String, subtitulo: String, imagem: Int, indice: Int, cabecalho: String) {
    val menu = Menus()
        menu.titulo      = titulo
        menu.subtitulo   = subtitulo
        menu.imagem      = imagem
        menu.indice      = indice
        menu.cabecalho   = cabecalho
    lMenuTotal.add(menu)
    ondePor.add(menu)
}

/**
 * The extras are copied only when a Bundle is given. finish runs after startActivity returns, so
 * if the launch throws, the exception is swallowed and the caller stays open.
 */
fun abrirTela(eu: AppCompatActivity, abrir: Class<*>, parametros: Bundle? = null, fechar: Boolean = true) {
    try {
        val nextScreen = Intent(eu, abrir)
        if (parametros != null) nextScreen.putExtras(parametros)
        eu.startActivity(nextScreen)
        if (fechar) eu.finish()
    } catch (e: Exception) {
    }
}

private fun temlancamentosFinanceiros(contexto: Context): Boolean {
    // remove lançamentos anteriores a hoje antes de verificar se ainda existem
    app.banco.executaSQL("DELETE FROM FINANCEIRO WHERE DATA < " + textoSQL(dataToBanco(LocalDate.now())!!))

    // This is true when any row remains. For example, a row dated yesterday is deleted and a row
    // dated today is kept, so the count is 1 and the result is true.
    return (app.banco.listarFinanceiro().size > 0)
}

fun Context.carregaMenuInicial() {
    lMenuPrincipal.clear()
    // Entries appear in the order they are added, not by indice, so Configurações (index 5)
    // follows the financial entry (index 6) when that entry is present.
    addMenuPrincipal("Ordens de Coleta / Entrega", R.drawable.recolher80, 4)

    // This check deletes past FINANCEIRO rows as a side effect, so every call changes the
    // database.
    if(temlancamentosFinanceiros(this))
        addMenuPrincipal("Lançamentos Financeiros", R.drawable.registradora80, 6)

    addMenuPrincipal("Configurações", R.drawable.engrenagem80, 5, "Configurações da aplicação")
}

private fun getMacBytes(macStr: String): ByteArray {
    val bytes = ByteArray(6)
    val hex = macStr.split("([:\\-])".toRegex()).toTypedArray()
    try {
        for (i in 0..5) {
            bytes[i] = hex[i].toInt(16).toByte()
        }
    } catch (e: NumberFormatException) {
        throw IllegalArgumentException("Invalid hex digit in MAC address.")
    }
    return bytes
}

fun carregaMenuConfiguracoes() {
    lMenus.clear()
    addMenu("Parâmetros de Configuração", R.drawable.engrenagem80, 10001, "Configurações de comunicação com o servidor")
    addMenu("Ferramentas de Suporte", R.drawable.ferramentassuporte80, 10002)
    addMenu("Verificar Atualização", R.drawable.verificaatualizacao80, 10004, "Verifica se existe nova versão do aplicativo disponível para download")
    addMenu("Sobre a Aplicação", R.drawable.sobre80, 10003, "Informações sobre a aplicação")
}

fun carregaMenuSuporte() {
    lMenus.clear()
    // The support indices begin with 10002, which is the indice of the Ferramentas de Suporte
    // entry in the configuration menu.
    addMenu("Registros Pendentes de Envio", R.drawable.httppendente80, 10002001, "Informações pendentes de envio")
    addMenu("Exportar Arquivo Dados", R.drawable.share80, 10002002, "Exporta arquivo do banco de dados para análise do suporte técnico")
    addMenu("Exportar Arquivo Dados (Txt)", R.drawable.exportabasetxt, 10002008)
    addMenu("Exportar relatório de erros", R.drawable.bug80, 10002006)
    addMenu("Enviar Log Android", R.drawable.detetive80, 10002007)
    addMenu("Visualizar Log de Atividades", R.drawable.log80, 10002003, "Visualiza e exporta Log de Atividades")
    addMenu("Log de Erros", R.drawable.alertaamarelo80, 10002004)
    addMenu("Limpar cache da aplicação", R.drawable.limpeza, 10002009)
    // The flag is read only when the menu loads, so the menu must be reloaded to reflect a change.
    if (variaveis.emAtualizacao) {
        addMenu("Reiniciar Serviço Paralelo", R.drawable.desbloquear80, 10002005)
    }
}

/**
 * Loads the main, configuration and support menus, so all of them reach lMenuTotal. Both lists are
 * restored, so the only lasting effects are the additions to lMenuTotal and the FINANCEIRO cleanup.
 */
fun Context.carregaTodosMenus() {
    // salva o menu atual para restaurar depois
    val lMenusTmp = ArrayList<Menus>()
    // Only references are copied. The loaders below clear the live lists, so without these copies
    // the current entries would be lost.
    for (menu in lMenus) lMenusTmp.add(menu)
    val lMenuPrincipalTmp = ArrayList<Menus>()
    for (menu in lMenuPrincipal) lMenuPrincipalTmp.add(menu)

    carregaMenuInicial()
    carregaMenuConfiguracoes()
    carregaMenuSuporte()

    // restaura o menu atual
    lMenus.clear()
    for (menu in lMenusTmp) { lMenus.add(menu) }
    lMenuPrincipal.clear()
    for (menu in lMenuPrincipalTmp) { lMenuPrincipal.add(menu) }
}

fun carregamenu(tipo: Int) {
}
