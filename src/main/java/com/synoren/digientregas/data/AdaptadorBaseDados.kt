/*
 * Prepares the app's SQLite database at startup by comparing the version stored in preferences
 * with the running app version. verificaEstrutura holds a lock on the instance for the whole run.
 * It first reads the stored version. If that version is below 10000046, it resets a too-high
 * user_version on the existing database file. If it is below the current app version, it runs
 * Estrutura's check and then VACUUM. Last, it deletes every file in the databases folder whose
 * name does not start with "DigiEntregas.". Both database steps open their own helper with
 * write-ahead logging off and close it before returning.
 */
package com.synoren.digientregas.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.synoren.digientregas.app
import com.synoren.digientregas.estrutura.Estrutura
import com.synoren.digientregas.funcoes.lerPreferencias
import com.synoren.digientregas.funcoes.soNumeros
import com.synoren.digientregas.funcoes.vazio
import java.io.File

class AdaptadorBaseDados {

    /**
     * Filled by pegaVersaoAnterior; it holds 0 before that call, and also when the preference is
     * empty.
     */
    private var versaoAnterior: Int = 0

    /**
     * Helper whose onCreate and onUpgrade do nothing, so table work is left to Estrutura.
     * SQLiteOpenHelper still stamps user_version to BancoDados.DB_VERSION when the file is new or
     * older.
     */
    private class BancoDadosAvulso (context: Context, nome: String):
        SQLiteOpenHelper(context, nome, null, BancoDados.DB_VERSION) {

        override fun onCreate(dbcreate: SQLiteDatabase) {
        }

        override fun onUpgrade(dbcreate: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }

        override fun onConfigure(db: SQLiteDatabase?) {
            // Write-ahead logging is turned off on each connection this helper opens, so changes
            // go straight into the main database file.
            db?.disableWriteAheadLogging()
            super.onConfigure(db)
        }

    }

    private fun verificaEstruturaBanco() {
        Log.i("Adaptador Banco Dados","Criando Banco Avulso")
        val BD: BancoDadosAvulso = BancoDadosAvulso(app.context,"DigiEntregas.db")
        Log.i("Adaptador Banco Dados","Criando Classe Estrutura")
        // Estrutura runs its check on the helper's writable connection. VACUUM only runs
        // afterwards, so it rewrites the file after any changes the check made.
        val estrutura: Estrutura = Estrutura(BD.writableDatabase)
        estrutura.verificaEstrutura()
        Log.i("Adaptador Banco Dados","Vacuum")
        BD.writableDatabase.execSQL("VACUUM")
        Log.i("Adaptador Banco Dados","Fim Vacuum")
        BD.close()
    }

    private fun verificaMudaVersaoBanco() {
        // verificar a versão gravada no banco de dados
        Log.d("Verifica Muda Versão","Verificando Versão")
        // If there is no file here, nothing needs resetting; a fresh install is then handled by
        // verificaEstruturaBanco.
        val fileBancoDados = File(app.context.dataDir,"/databases/DigiEntregas.db")

        if (!fileBancoDados.exists()) {
            Log.d("Verifica Muda Versão","Banco Não Existe")
            return
        }

        Log.d("Verifica Muda Versão","Banco Existe")

        val fileBancoDadosTemp = File(app.context.dataDir,"/databases/temp.db")
        // Removes any leftover temp.db so the helper starts empty. limpaPastadados deletes the new
        // one again at the end of verificaEstrutura.
        if(fileBancoDadosTemp.exists()) fileBancoDadosTemp.delete()

        // anexar o banco de dados e voltar a user_version para 1 quando estiver acima de 90000000
        // The file is attached, not opened through the helper, because the default onDowngrade
        // throws when user_version is above 5.
        val BD = BancoDadosAvulso(app.context, "temp.db" )
        try {
            BD.writableDatabase.execSQL("ATTACH DATABASE '" + fileBancoDados + "' AS 'BANCO'")
            val c = BD.readableDatabase.rawQuery("PRAGMA BANCO.user_version", null)
            c.moveToFirst()
            val versao = c.getInt(0)
            c.close()
            // Example: a user_version of 90000005 becomes 1. The next helper open on
            // DigiEntregas.db then sees it as older than DB_VERSION (when DB_VERSION is above 1)
            // and calls onUpgrade instead of onDowngrade.
            if (versao > 90000000) BD.writableDatabase.execSQL("PRAGMA BANCO.user_version = 1")

            BD.writableDatabase.execSQL("DETACH DATABASE 'BANCO'")
        }catch (e: Exception){
            Log.e("ATTACH", e.toString())
        } finally {
            BD.close()
        }
    }

    private fun limpaPastadados(){
        // walk also visits the folder itself, but the isFile test skips directories.
        // DigiEntregas.db is kept, while temp.db and any other file are removed.
        File(app.context.dataDir,"/databases/").walk().forEach{
            if(!it.name.startsWith("DigiEntregas.") && it.isFile) it.delete()
        }
    }

    private fun pegaVersaoAnterior(){
        var aVersao = lerPreferencias("CONFIGURAÇÕES","VERSÃO")
        // An empty value becomes "0", so soNumeros gives 0 and both upgrade steps below run, as on
        // a first install.
        if (vazio(aVersao)) aVersao = "0"
        versaoAnterior = soNumeros(aVersao)
    }

    fun verificaEstrutura(){
        synchronized(this){
            Log.i("Adaptador Banco","capturando versão anterior")
            pegaVersaoAnterior()

            if (versaoAnterior<10000046) {
                Log.i("Adaptador Banco","Muda Versão Banco")
                verificaMudaVersaoBanco()
            }

            // Numeric comparison. For example, stored 10000046 against app 10000050 runs the
            // check, while equal values skip it.
            if (versaoAnterior<soNumeros(app.versaoSistema)){
                Log.i("Adaptador Banco","Verificando Estrutura")
                verificaEstruturaBanco()
            }

            // This cleanup runs on every call, whichever steps above were skipped.
            limpaPastadados()
        }
    }
}
