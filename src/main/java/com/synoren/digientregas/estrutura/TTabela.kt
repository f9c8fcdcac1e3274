/*
 * Holds one table's name, its columns and extra SQL lists. It turns the columns into a single
 * CREATE TABLE IF NOT EXISTS statement whose primary key is built from the columns flagged as key.
 */
package com.synoren.digientregas.estrutura

import com.synoren.digientregas.funcoes.copy

class TTabela {
    var nome: String = ""
    var campos: ArrayList<TCampos> = ArrayList();
    var comandosCriacao: ArrayList<String> = ArrayList();
    var indices: ArrayList<String> = ArrayList();
    var relacionamentos: ArrayList<String> = ArrayList();
    var triggers: ArrayList<String> = ArrayList();

    fun toCreateTable():String
    {
        var createtable : String = "CREATE TABLE IF NOT EXISTS " + this.nome + " ("
        var listacamposchave : String = ""
        for(campo in campos)
        {
            if (campo.chave) listacamposchave += campo.nome + ","
            createtable += campo.nome + " " + campo.tipo
            if (campo.unico) createtable += " UNIQUE"
            if (!campo.nulo) createtable += " NOT NULL"
            // Any type containing TEXT gets COLLATE NOCASE, so comparisons and key uniqueness on
            // those columns ignore letter case.
            if (campo.tipo.contains("TEXT")) createtable += " COLLATE NOCASE"
            createtable += ",\n"
        }
        listacamposchave = copy(listacamposchave,1,listacamposchave.length-1)
        if (relacionamentos.size > 0)
        {
            for (i in 0 until relacionamentos.size)
            {
                createtable = createtable + relacionamentos[i] + ",\n"
            }
        }
        createtable += "CONSTRAINT I" + this.nome + " PRIMARY KEY(" + listacamposchave + "))"
        return createtable
    }
}
