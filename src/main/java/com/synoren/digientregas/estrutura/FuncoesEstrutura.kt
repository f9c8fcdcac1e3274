package com.synoren.digientregas.estrutura

import android.database.sqlite.SQLiteDatabase
import android.util.Log

//comandos sql
private const val V_INSERT_INDICE = "INSERT OR REPLACE INTO DBINDICES(TABELA, INDICE, DATAHORA_CRIACAO)"
private const val V_SELECT= "SELECT "

private fun tabelaExiste(db: SQLiteDatabase, tabela: String): Boolean {
    var ret = false
    val cursor =  db.rawQuery("SELECT * FROM sqlite_master where type = 'table' and name = '"+tabela+"'", null)

    if(cursor != null){
        ret= cursor.count > 0
    }

    cursor?.close()
    return ret
}

private fun indiceExiste(db: SQLiteDatabase, indice: String): Boolean {
    var retorno = false
    // Matches on the stored statement text, so an index counts as present only if its text is
    // exactly the same as the definition.
    val c = db.rawQuery("SELECT * FROM sqlite_master where type = 'index' and sql = ${indice.textoParaSQL()}",null)
    if(c != null){
        retorno = c.count > 0
    }

    c?.close()

    return retorno
}

private fun TTabela.tratatabelaInexistente(db: SQLiteDatabase){

    var s = ""
    var t = ""
    var r = ""
    var i = 0

    //cria a tabela no estrutura nova
    db.execSQL(this.toCreateTable())

    //se existe comandos de criacao
    if (this.comandosCriacao.size>0){
        // Creation commands run in order and are saved as one text, one per line.
        while (i < this.comandosCriacao.size) {
            db.execSQL(this.comandosCriacao[i])
            s+=this.comandosCriacao[i]+"\n";i+=1}
    }

    i=0
    // Triggers are only recorded here. They are executed at the end of verificaEstrutura.
    while (i < this.triggers.size){t+=this.triggers[i]+"\n";i+=1}

    i=0
    while (i < this.relacionamentos.size){r+=this.relacionamentos[i]+"\n";i+=1}

    // Errors while writing control rows are logged and not rethrown, so the new table stays even
    // if its control data is incomplete.
    try {
        var sql = "INSERT OR REPLACE INTO DBTABELAS(TABELA, COMANDOS, TRIGGERS, RELACIONAMENTOS, DATAHORA_CRIACAO)"
        sql += "VALUES ('${this.nome}',${s.textoParaSQL()},${t.textoParaSQL()},${r.textoParaSQL()},"
        sql += "datetime('now', 'localtime'))"
        //insere tabela no controle do estrutura
        db.execSQL(sql)

        //insere os campos no controle do estrutura
        val sqlcampo = this.campos.map {campo ->
            var s =  "INSERT OR REPLACE INTO DBCAMPOS(TABELA, NOME, TIPO, CHAVE, NULO, UNICO, PADRAO, DATAHORA_CRIACAO) "
            s += "VALUES (${this.nome.textoParaSQL()},"
            s += "${campo.nome.textoParaSQL()},${campo.tipo.textoParaSQL()},"
            s += if (campo.chave) "1," else "0,"
            s += if (campo.nulo) "1," else "0,"
            s += if (campo.unico) "1," else "0,"
            s += campo.padrao.textoParaSQL() +"," + "datetime('now', 'localtime'))"
            s }

        i = 0
        while (i < sqlcampo.size) { db.execSQL(sqlcampo[i]);i+=1 }

    }catch ( e: Exception) {
        Log.i("",e.stackTraceToString())
    }

}

/**
 * True for null, empty or whitespace-only text.
 */
private fun String?.estavazio(): Boolean {return this == null || trim() == ""  }

//coloca o texto entre aspas simples duplicando as aspas internas
private fun String.textoParaSQL(): String{
    var text = ""
    for (i in this){
        val c = i.toString()
        text +=  if (c == "'") c +"'" else c
    }
    return "'${text}'"
}

private fun temRelacionamentoSalvo(db:SQLiteDatabase, tabela: String, relacionamento: String): Boolean {
    var result = false
    val c = db.rawQuery("SELECT RELACIONAMENTOS FROM DBTABELAS WHERE TABELA = '$tabela'",null)
    if(c != null){
        if(c.count > 0){
            c.moveToFirst()

            val relacionamentos = c.getStringByName("RELACIONAMENTOS")
            result = if (!relacionamentos.estavazio()) relacionamentos!!.contains(relacionamento) else false
        }
        c.close()
    }
    return result
}

private fun dadosCampo(db:SQLiteDatabase, tabela: String, campo: String): TCampos {

    val c = db.rawQuery("SELECT * FROM DBCAMPOS WHERE TABELA = '$tabela' AND NOME = '$campo'", null)
    val ret = TCampos()

    if(c != null){
        if(c.count > 0){
            c.moveToFirst()
            ret.nome = c.getStringByName("NOME")!!
            ret.tipo = c.getStringByName("TIPO")!!
            ret.chave = c.getBoolByName("CHAVE")!!
            ret.nulo = c.getBoolByName("NULO")!!
            ret.unico = c.getBoolByName("UNICO")!!
            ret.padrao = c.getStringByName("PADRAO", "")
        }
        c.close()
    }
    return ret
}

private fun listaCamposBancoAtual(db: SQLiteDatabase, tabela: String):ArrayList<TCampos>{
    val ret = ArrayList<TCampos>()
    val c = db.rawQuery("SELECT * FROM DBCAMPOS WHERE TABELA = '$tabela'", null)

    if(c != null){
        if(c.count > 0){
            c.moveToFirst()
            do{
                val s = TCampos()
                s.nome = c.getStringByName("NOME")!!
                s.tipo = c.getStringByName("TIPO")!!
                s.chave = c.getBoolByName("CHAVE")!!
                s.nulo = c.getBoolByName("NULO")!!
                s.unico = c.getBoolByName("UNICO")!!
                s.padrao = c.getStringByName("PADRAO", "")
                ret.add(s)
            }while (c.moveToNext())
        }
        c.close()
    }
    return ret
}

private fun criarCampo(db: SQLiteDatabase, tabela: String, campo: TCampos) {

    var sql = "ALTER TABLE $tabela ADD ${campo.nome} ${campo.tipo}"
    if(campo.unico) sql += " UNIQUE"
    // SQLite adds a NOT NULL column only with a default for the rows already there: padrao, or
    // the type's empty value.
    if(!campo.nulo) sql +=" NOT NULL DEFAULT " + campo.padrao.ifEmpty { if (campo.tipo.contains("TEXT")) "''" else "0" }

    if(campo.tipo.contains("TEXT")) sql += " COLLATE NOCASE"

    //add coluna
    db.execSQL(sql)

    //se existe um valor padrao coloca ele em todos os registros antigos
    if(campo.padrao.isNotEmpty()) {
        // The default is inserted unquoted, so padrao must already be a valid SQL expression. It
        // is quoted only when stored in DBCAMPOS.
        db.execSQL("UPDATE $tabela SET ${campo.nome} = ${campo.padrao}")
    }

    //insere o campo na tabela de controle do estrutura
    var sqlInsert = "INSERT OR REPLACE INTO DBCAMPOS(TABELA, NOME, TIPO, CHAVE, NULO, UNICO, PADRAO, DATAHORA_CRIACAO) "
    sqlInsert += "VALUES (${tabela.textoParaSQL()},"
    sqlInsert += "${campo.nome.textoParaSQL()},"      //nome 
    sqlInsert += "${campo.tipo.textoParaSQL()},"      //tipo
    sqlInsert += if (campo.chave) "1," else "0,"  //chave
    sqlInsert += if (campo.nulo) "1," else "0,"   //nulo
    sqlInsert += if (campo.unico) "1," else "0,"  //unico
    sqlInsert += "${campo.padrao.textoParaSQL()},"    //padrao

    sqlInsert +=  "datetime('now', 'localtime'))"

    db.execSQL(sqlInsert)
}

private fun existeCampo(listacampos: ArrayList<TCampos>, campo: String): Boolean {

    for (i in listacampos){
        if (i.nome == campo) return true
    }
    return false
}

/**
 * The table is rebuilt when a relationship is not saved, a key field is missing, a field's type,
 * key or nullability changed, or a saved field was removed. A missing non-key field is only added
 * with ALTER TABLE. Changes to unique or the default do not trigger a rebuild.
 */
private fun TTabela.tratatabelaExistente(db:SQLiteDatabase){

    var ret = false
    var relacionamento: String = ""

    //verifica se exitem todos os relacionamentos da tabela no banco
    for (i in 0 until this.relacionamentos.size){

        relacionamento = this.relacionamentos[i]

        // The check is a substring match against the saved RELACIONAMENTOS text.
        if (!temRelacionamentoSalvo(db, this.nome, relacionamento)){
            ret=true
            break
        }
    }

    if (!ret){
        //verifica todos os campos da tabela
        //se algo mudar recria a tabela
        for (campo in this.campos){

            val c = dadosCampo(db, this.nome, campo.nome)

            // dadosCampo returns a TCampos with no name when the field has no control row.
            if(c.nome==""){
                //se o campo nao existe cria
                //a nao ser que seja uma chave
                //o campo sr for chave e nao existir recria a tabela
                if(!campo.chave)
                criarCampo(db, this.nome, campo)
                else
                {ret = true}

            }else if (campo.tipo != c.tipo || campo.chave != c.chave || campo.nulo != c.nulo)
            {ret = true}

        }
    }

    if (!ret){
        //verifica campos que nao existem mais no estrutura novo
        //se ouver algum recria a tabela
        val listacampos = listaCamposBancoAtual(db, this.nome)
        for (i in listacampos){
            if (!existeCampo(this.campos, i.nome)) {ret = true;break}
        }
    }

    //tabela recriada seguindo o seguinte passo:
    if (ret)
        recriarTabela(db)

}

private fun TTabela.recriarTabela(db:SQLiteDatabase){

    val nome = this.nome
    val temp = this.nome+"_OLD"

    // Foreign keys stay off while the table is renamed, dropped and refilled, and are turned back
    // on at the end.
    db.execSQL("PRAGMA foreign_keys=0;")

    //renomeia a tabela existente com o padrao _OLD
    db.execSQL("DROP TABLE IF EXISTS $temp")
    db.execSQL("ALTER TABLE $nome RENAME TO $temp")
    val camposAntigos = db.rawQuery("SELECT * FROM $temp WHERE 1 = 0", null).use { it.columnNames.toList() }

    //limpa os registros da tabela no controle
    db.execSQL("DELETE FROM DBTABELAS WHERE TABELA = ${this.nome.textoParaSQL()}")
    db.execSQL("DELETE FROM DBCAMPOS WHERE TABELA = ${this.nome.textoParaSQL()}")
    db.execSQL("DELETE FROM DBINDICES WHERE TABELA = ${this.nome.textoParaSQL()}")

    //cria a tabela nova com as alteracoes do estrutura novo
    this.tratatabelaInexistente(db)

    var campos1 = V_SELECT
    var campos2 = "INSERT INTO ${this.nome}(\n"

    //seleciona os campos q existiam e continuam existindo
    //do novo estrutura
    for (campo in this.campos){
        // Reads the fields just registered by tratatabelaInexistente, which recorded every field
        // in the new definition; only those the old table has are copied.
        val c = dadosCampo(db, this.nome, campo.nome)
        if (c.nome != "" && camposAntigos.contains(c.nome)) {
            campos1 += "${c.nome},"
            campos2 += "${c.nome},"
        }
    }

    //remove a vrg final da string
    campos1 = campos1.substring(0,campos1.length-1)
    campos2 = campos2.substring(0,campos2.length-1)

    campos1 += " FROM $temp" //tabela antiga
    // For fields A and B this gives "INSERT INTO T(\nA,B)\nSELECT A,B FROM T_OLD".
    campos2 += ")\n$campos1" //tabela nova

    try {
        //tranfere os dados da tabela antiga para a tabela
        //nova com todos os campos que existe tano na tabela
        //antiga quanto na nova
        db.execSQL(campos2)

    } catch ( e: Exception) {
        // The old table, with its rows, is not dropped when they could not be copied.
        Log.e("", e.stackTraceToString())
        throw e
    }

    //apaga a tabela antiga
    db.execSQL("DROP TABLE IF EXISTS $temp")

    db.execSQL("PRAGMA foreign_keys=1;")

}

private fun TTabela.trataTabela(db:SQLiteDatabase) {

    if (!tabelaExiste(db, this.nome))
        tratatabelaInexistente(db)
    else
        tratatabelaExistente(db)

    //cria os indices de novo
    if (this.indices.size>0) {
        var i = 0
        while (i < this.indices.size) {
            if (!indiceExiste(db,this.indices[i])) {
                try {
                    db.execSQL(this.indices[i])
                }catch (e: Exception){
                    Log.e("",e.stackTraceToString())
                }

                // The index is recorded even when creating it failed above, so a failed index is
                // not retried while its text stays unchanged.
                db.execSQL(V_INSERT_INDICE + " VALUES (${this.nome.textoParaSQL()},${this.indices[i].textoParaSQL()},datetime('now', 'localtime'))")

            }
            i += 1
        }
    }

}

fun verificaEstrutura(db:SQLiteDatabase){

    db.execSQL("PRAGMA foreign_keys=1;")

    var sql: String

    // Must be read before DBTABELAS is created below, or it would always be false.
    val newEstrutura = !tabelaExiste(db, "DBTABELAS")

    sql =   "CREATE TABLE IF NOT EXISTS DBTABELAS(TABELA TEXT NOT NULL COLLATE NOCASE,\n" +
        "COMANDOS TEXT, TRIGGERS TEXT, INDICES TEXT,RELACIONAMENTOS TEXT,DATAHORA_CRIACAO TEXT,\n" +
        "CONSTRAINT IDBTABELAS PRIMARY KEY(TABELA))"

    db.execSQL(sql)

    sql =   "CREATE TABLE IF NOT EXISTS DBCAMPOS(TABELA TEXT NOT NULL COLLATE NOCASE,\n" +
            "NOME TEXT NOT NULL COLLATE NOCASE, TIPO TEXT NOT NULL COLLATE NOCASE,\n" +
            "CHAVE INTEGER NOT NULL, NULO INTEGER NOT NULL,PADRAO TEXT,UNICO INTEGER NOT NULL,DATAHORA_CRIACAO TEXT,\n" +
            "FOREIGN KEY (TABELA) REFERENCES DBTABELAS(TABELA) ON DELETE CASCADE ON UPDATE CASCADE,\n" +
            "CONSTRAINT IDBCAMPOS PRIMARY KEY(TABELA, NOME))"

    db.execSQL(sql)

    sql =   "CREATE TABLE IF NOT EXISTS DBINDICES(TABELA TEXT NOT NULL COLLATE NOCASE,\n" +
            "INDICE TEXT NOT NULL COLLATE NOCASE,DATAHORA_CRIACAO TEXT,\n" +
            "FOREIGN KEY (TABELA) REFERENCES DBTABELAS(TABELA) ON DELETE CASCADE ON UPDATE CASCADE,\n" +
            "CONSTRAINT IDBINDICES PRIMARY KEY(TABELA, INDICE))"

    db.execSQL(sql)

    val estrutura = TEstrutura()

    estrutura.carregaTabelas()

    val tabelas = estrutura.pegaTabelas()

    //se for a primeira vez que a verificaEstrutura seja chamada
    //deleta todas as tabelas do estrutura se existirem
    if (newEstrutura){
        for (tabela in tabelas){
            db.execSQL("DROP TABLE IF EXISTS ${tabela.nome}")
        }
    }

    //verifica se a tabela existe
    //caso não exista cria
    //cado exista verifica se precisa alterar
    for (tabela in tabelas) tabela.trataTabela(db)

    //cria todas as triggers no final
    for (tabela in tabelas) {
        var i = 0
        while (i < tabela.triggers.size){
            sql = tabela.triggers[i]
            try { db.execSQL(sql) }catch (_: Exception) {}
            i+=1
        }  //cria os triggers
    }
}
