/*
 * Keeps a SQLite database that describes other tables: DBTABELAS holds one row per table name, and
 * DBCAMPOS and DBINDICES hold its fields and indices. The child tables point to DBTABELAS with
 * cascading delete and update, so renaming or removing a table row carries over to its fields and
 * indices. onConfigure runs before onCreate and onUpgrade on each connection.
 */
package com.synoren.digientregas.estrutura

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class BancoEstrutura(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    override fun onCreate(dbcreate: SQLiteDatabase) {
        criaTabelas(dbcreate)
    }

    // Turns on SQLite foreign key enforcement for every connection, which the cascade clauses
    // below need; inside onCreate's transaction the pragma would do nothing.
    override fun onConfigure(db: SQLiteDatabase) {
        db.execSQL("PRAGMA foreign_keys=1;")
    }

    override fun onUpgrade(dbcreate: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Version 2 adds the PADRAO column to DBCAMPOS
        if (oldVersion == 1 && newVersion == 2) {
            dbcreate.execSQL("ALTER TABLE DBCAMPOS ADD PADRAO TEXT")
            // Rows that existed before the upgrade would otherwise hold NULL in the new column;
            // this sets them to empty text.
            dbcreate.execSQL("UPDATE DBCAMPOS SET PADRAO = ''")
        }
    }

    private fun criaTabelas(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DBTABELAS(TABELA TEXT NOT NULL COLLATE NOCASE,\n" +
            "COMANDOS TEXT, TRIGGERS TEXT, INDICES TEXT,RELACIONAMENTOS TEXT,DATAHORA_CRIACAO TEXT,\n" +
            "CONSTRAINT IDBTABELAS PRIMARY KEY(TABELA))")

        // The key (TABELA, NOME) uses NOCASE, so "Id" and "ID" in the same table count as
        // duplicates.
        db.execSQL("CREATE TABLE IF NOT EXISTS DBCAMPOS(TABELA TEXT NOT NULL COLLATE NOCASE,\n" +
            "NOME TEXT NOT NULL COLLATE NOCASE, TIPO TEXT NOT NULL COLLATE NOCASE,\n" +
            "CHAVE INTEGER NOT NULL, NULO INTEGER NOT NULL,UNICO INTEGER NOT NULL,PADRAO TEXT, DATAHORA_CRIACAO TEXT,\n" +
            "FOREIGN KEY (TABELA) REFERENCES DBTABELAS(TABELA) ON DELETE CASCADE ON UPDATE CASCADE,\n" +
            "CONSTRAINT IDBCAMPOS PRIMARY KEY(TABELA, NOME))")

        db.execSQL("CREATE TABLE IF NOT EXISTS DBINDICES(TABELA TEXT NOT NULL COLLATE NOCASE,\n" +
            "INDICE TEXT NOT NULL COLLATE NOCASE,DATAHORA_CRIACAO TEXT,\n" +
            "FOREIGN KEY (TABELA) REFERENCES DBTABELAS(TABELA) ON DELETE CASCADE ON UPDATE CASCADE,\n" +
            "CONSTRAINT IDBINDICES PRIMARY KEY(TABELA, INDICE))")
    }

    companion object {
        private const val DB_NAME = "Estrutura.db"
        /**
         * Raising this number makes existing installs run onUpgrade, while new installs get PADRAO
         * directly from onCreate.
         */
        const val DB_VERSION = 2
    }
}
