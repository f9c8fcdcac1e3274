/*
 * Brings the SQLite schema in line with the table definitions loaded by TEstrutura, comparing the
 * CREATE text of each table, index and trigger with the text that sqlite_master stores.
 * verificaEstrutura drives everything: it drops all views, rebuilds each defined table whose text
 * differs and replaces its changed indexes, then replaces changed triggers, and finally drops
 * tables that no definition names. A rebuilt table is renamed to name_OLD, created again, and its
 * rows are copied across column by column before the _OLD table is dropped. The table pass and the
 * final cleanup share the list of defined table names.
 */
package com.synoren.digientregas.estrutura

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

class Estrutura (private val db: SQLiteDatabase) {
    private val MEUTAG = "Estrutura"
    /**
     * Filled by verificaEstrutura and read by deletaTabelaInexistente, so the cleanup is only
     * correct once every defined table has been added.
     */
    private val listaNometabela = ArrayList<String>()
    private var possuiChaveEstrangeira = false

    /**
     * True for null or for text that is blank after trimming, so a padrao of "  " counts as no
     * default.
     */
    private fun estavazio(texto: String?): Boolean {
        if (texto == null){
            return true
        }
        else{
            return texto.trim() == ""
        }
    }

    /**
     * Returns the stored CREATE statement for the object of this type and name, or "" when no such
     * object exists, which callers read as absent.
     */
    private fun sqlTipo(tipo: String, nome: String): String {
        var sql = ""
        val sSQL = "SELECT sql FROM sqlite_master WHERE type = ? AND name = ?"
        val cursRows :Cursor = db.rawQuery(sSQL, arrayOf(tipo, nome))
        if (cursRows.count == 0) {
            sql = ""
        } else {
            cursRows.moveToFirst()
            sql = cursRows.getString(0)
        }
        cursRows.close()
        return sql
    }

    private fun trataindice(indice: String) {
        var sSQL: String
        var sql: String
        var nomeindice: String

        // Skips "INDEX" and the space after it. For example, "CREATE UNIQUE INDEX idx_a ON t(a)"
        // leaves "idx_a ON t(a)", and the name is "idx_a". The match is case-sensitive and finds
        // the first occurrence.
        sql = indice.substring(indice.indexOf("INDEX") + 6)
        sql = sql.trim()
        nomeindice = sql.substring(0, sql.indexOf(" "))
        Log.i(MEUTAG,"Verificando Índice $nomeindice")
        sSQL = sqlTipo("index", nomeindice)
        // Identical text means the index is unchanged. Otherwise it is dropped and created again.
        // If creation fails after the drop, the error is only logged and the index stays absent.
        if (sSQL == indice) {
            Log.i("","Sem Alterações")
            return
        }
        try {
            Log.i("","Apagando Índice $nomeindice")
            sSQL = "drop index if exists $nomeindice"
            db.execSQL(sSQL)
            Log.i("","Criando Índice $indice\n")
            db.execSQL(indice)
        }
        catch (ex: Exception) {
            Log.e(MEUTAG, ex.message.toString())
        }
    }

    /**
     * Indexes are checked after the table because a rebuilt table's indexes go to the _OLD table
     * and are dropped with it, so their text is gone and they are created again.
     */
    private fun trataTabela(tabela: TTabela) {
        verificaTabela(tabela)
        if (tabela.indices.size > 0) {
            for (iContador in 0 until tabela.indices.size) {
                trataindice(tabela.indices[iContador])
            }
        }
    }

    /**
     * Drops every view with no filter, so no view refers to a table while tables are renamed or
     * recreated.
     */
    private fun apagarViews() {
        val sql = "SELECT name FROM sqlite_master WHERE type='view'"
        val cursRows : Cursor = db.rawQuery(sql, null)
        if (cursRows.count == 0) {
            cursRows.close()
            return
        }
        cursRows.moveToFirst()
        do {
            val view = cursRows.getString(0)
            Log.i(MEUTAG, "Apagando View " + view)
            db.execSQL("DROP VIEW " + view)
         } while (cursRows.moveToNext())
         cursRows.close()
    }


    private fun trataTriggers(trigger: String) {
        var sSQL: String
        var sql: String
        var nometrigger: String

        // Skips "TRIGGER" and its space, as in trataindice. For example, "CREATE TRIGGER trg_x
        // AFTER INSERT ..." gives "trg_x".
        sql = trigger.substring(trigger.indexOf("TRIGGER") + 7)
        sql = sql.trim()
        nometrigger = sql.substring(0, sql.indexOf(" "))
        nometrigger = nometrigger.trim()
        Log.i(MEUTAG, "Verificando Trigger $nometrigger")
        sSQL = sqlTipo("trigger", nometrigger)
        if (sSQL == trigger) {
            Log.i("", "Sem Alterações")
            return
        }
        try {
            Log.i("Atualizador", "Apagando Trigger $nometrigger")
            sSQL = "DROP TRIGGER IF EXISTS $nometrigger"
            db.execSQL(sSQL)
            Log.d("Atualizador", "Recriando Trigger $nometrigger\n$trigger")
            db.execSQL(trigger)
        } catch (ex: Exception) {
            Log.e(MEUTAG, ex.message.toString())
        }
    }

    /**
     * Every table in the database whose name was not collected from the definitions is dropped,
     * except android_metadata.
     */
    private fun deletaTabelaInexistente() {
        val sql = "SELECT name FROM sqlite_master WHERE type='table' and name <> 'android_metadata'"
        val cursRows : Cursor = db.rawQuery(sql, null)
        if (cursRows.count == 0) {
            cursRows.close()
            return
        }
        cursRows.moveToFirst()
        do {
            val tabela = cursRows.getString(0)
            if (!listaNometabela.contains(tabela)) {
                Log.d(MEUTAG, "Apagando Tabela $tabela")
                db.execSQL("DROP TABLE $tabela")
            }
        }
        while (cursRows.moveToNext())
        cursRows.close()
    }

    private fun copiaTabelaOld(tabela: TTabela) {
        var sCampos = ""
        var sInto = ""
        var sql = ""
        var sqlOld = tabela.nome + "_OLD"
        // Carrega lista de colunas da tabela _old
        val cursRows : Cursor = db.rawQuery("SELECT * FROM $sqlOld WHERE 1 = 0", null)
        val sListaCamposOld = ArrayList<String>()
        for (idx in 0 until cursRows.columnCount) {
            sListaCamposOld.add(cursRows.getColumnName(idx))
        }
        cursRows.close()
        var bPrimeiro = true
        // passa os dados pela ordem de cada campo,
        //se o campo não existir na tabela _old o campo fica nulo
        sInto = "INSERT INTO ${tabela.nome} ("
        sql = "SELECT "
        // Example: new columns a, b, c, where the old table has only a and c and b has padrao 0,
        // give INSERT INTO T (a,b,c) SELECT a,0,c FROM T_OLD. If b had no padrao, b would be left
        // out. padrao is placed into the SQL as written.
        for (idx in 0 until tabela.campos.size) {
            sCampos = tabela.campos[idx].nome
            if (sListaCamposOld.contains(sCampos)) {
                if (!bPrimeiro) {
                    sInto = "$sInto,"
                    sql = "$sql,"
                }
                else {
                    bPrimeiro = false
                }
                sInto = "$sInto$sCampos"
                sql = "$sql$sCampos"
            }
            else {
                if (!estavazio(tabela.campos[idx].padrao)) {
                    if (!bPrimeiro) {
                        sInto = "$sInto,"
                        sql = "$sql,"
                    } else {
                        bPrimeiro = false
                    }
                    sInto = sInto + sCampos
                    sql = "$sql${tabela.campos[idx].padrao}"
                }
            }
        }
        sInto += ")\n"
        sql += " FROM $sqlOld"
        // move dados de tabela_old
        Log.d(MEUTAG, "Movendo dados tabela $sqlOld para ${tabela.nome}\n$sInto$sql")
        db.execSQL(sInto + sql)
        db.execSQL("DROP TABLE $sqlOld")
    }

    private fun verificaTabela(tabela: TTabela) {
        val sqlOld = sqlTipo("table", tabela.nome)
        val bPrimeiraVez = estavazio(sqlOld)
        // sqlite_master keeps CREATE TABLE text without IF NOT EXISTS, so removing it lets an
        // unchanged table compare equal. Any other textual difference, spacing included, causes a
        // rebuild.
        val sqlNew = tabela.toCreateTable().replace("IF NOT EXISTS ", "")
        if (sqlOld != sqlNew) { // Tabela inexistente ou com estrutura diferente
            var nomeTabelaAtual = tabela.nome
            if (!bPrimeiraVez) {
                nomeTabelaAtual = nomeTabelaAtual + "_OLD"
                // Clears any _OLD table left from an earlier run, because otherwise the rename
                // would collide with it.
                db.execSQL("DROP TABLE IF EXISTS $nomeTabelaAtual")
                Log.d("Atualizador", "Renomeando tabela ${tabela.nome} para $nomeTabelaAtual")
                //renomeia tabela
                db.execSQL("ALTER TABLE ${tabela.nome} RENAME TO $nomeTabelaAtual")
            }
            Log.d("Atualizador", "Criando tabela ${tabela.nome}\n$sqlNew")
            db.execSQL(sqlNew)
            if (!bPrimeiraVez) {
                // Copia dados da tabela old para tabela nova
                try {
                    copiaTabelaOld(tabela)
                }
                catch (ex: Exception) {
                    Log.e("Atualizador", ex.toString())
                    // The rows could not be copied: the old table takes its name back, rows and
                    // all, and the next check tries the rebuild again.
                    db.execSQL("DROP TABLE ${tabela.nome}")
                    db.execSQL("ALTER TABLE $nomeTabelaAtual RENAME TO ${tabela.nome}")
                }
            }
        }
    }
    
    fun verificaEstrutura() {

        // When the flag is set, foreign key enforcement is off for the whole rebuild, so dropping
        // and renaming referenced tables does not hit constraint checks.
        if (possuiChaveEstrangeira) {
            db.execSQL("PRAGMA foreign_keys = OFF")
        }
        val estrutura = TEstrutura()
        estrutura.carregaTabelas()
        apagarViews()
        val listaTabelas = estrutura.pegaTabelas()
        // Each name is recorded before its table is handled, which deletaTabelaInexistente relies
        // on later.
        for (tabela in listaTabelas) {
            listaNometabela.add(tabela.nome)
            trataTabela(tabela)
        }
        // Triggers are handled only after all tables exist in their new form, so a trigger that
        // refers to another table finds it. A failing trigger is skipped and the loop goes on.
        for (tabela in listaTabelas) {
            for (iContador in 0 until tabela.triggers.size) {
                try {
                    trataTriggers(tabela.triggers[iContador])
                } catch (ignore: Exception) {}
            }
        }
        // Runs last, after every defined name is in listaNometabela, so only tables that no
        // definition names are dropped.
        deletaTabelaInexistente()
        if (possuiChaveEstrangeira) {
            db.execSQL("PRAGMA foreign_keys = ON")
        }
    }
}
