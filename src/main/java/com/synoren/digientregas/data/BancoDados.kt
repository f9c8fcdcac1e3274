/*
 * Wraps the app's SQLite database: it opens the file with write-ahead logging, hands schema
 * creation and upgrades to Estrutura, and offers typed save, fetch and list operations for each
 * record type. Saving maps a record to ContentValues with a private toContentValues extension and
 * writes it with INSERT OR REPLACE into the table named by Tabelas.nome. Reading runs the other
 * way: a get method builds a WHERE filter on the key, the matching listar method turns it into a
 * full SELECT through geraSelectTabela, walks the cursor and maps each row with a private cursorTo
 * extension. Column names are string literals repeated on both sides, so a renamed column must be
 * changed in the write map and the read map alike. executaSQL and select cover raw SQL that has no
 * typed method.
 */
package com.synoren.digientregas.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.synoren.digientregas.estrutura.Estrutura
import com.synoren.digientregas.estrutura.Tabelas
import com.synoren.digientregas.estrutura.dataHoraToBanco
import com.synoren.digientregas.estrutura.getBoolByName
import com.synoren.digientregas.estrutura.getDataByName
import com.synoren.digientregas.estrutura.getDataHoraByName
import com.synoren.digientregas.estrutura.getDoubleByName
import com.synoren.digientregas.estrutura.getImagemByName
import com.synoren.digientregas.estrutura.getIntByName
import com.synoren.digientregas.estrutura.getLongByName
import com.synoren.digientregas.estrutura.getStringByName
import com.synoren.digientregas.estrutura.booltoInt
import com.synoren.digientregas.estrutura.imagemToBanco
import com.synoren.digientregas.estrutura.preparaCache
import com.synoren.digientregas.estrutura.textoSQL
import com.synoren.digientregas.funcoes.dataToBanco
import com.synoren.digientregas.funcoes.salvaErro
import com.synoren.digientregas.funcoes.vazio
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale

/**
 * The writableDatabase and readableDatabase properties come from SQLiteOpenHelper, which opens the
 * file on first use and then keeps returning the same open connection, so every method here shares
 * one connection.
 */
class BancoDados(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * The framework calls this only when the database file does not exist yet. The schema is built
     * on the handle passed in, not on writableDatabase, because asking the helper for a database
     * while it is still opening one throws an IllegalStateException.
     */
    override fun onCreate(dbcreate: SQLiteDatabase) {
        val estrutura = Estrutura(dbcreate)
        estrutura.verificaEstrutura()
    }

    /**
     * Called before onCreate, onUpgrade and onOpen, so WAL mode is set on every connection before
     * any schema work runs; in WAL mode readers can keep reading while a write is in progress.
     */
    override fun onConfigure(db: SQLiteDatabase?) {
        db?.enableWriteAheadLogging()
        super.onConfigure(db)
    }

    /**
     * The framework calls this when the stored version is lower than DB_VERSION. There are no
     * per-version migration steps: every upgrade, from any old version, goes through the same
     * Estrutura.verificaEstrutura routine that onCreate uses.
     */
    override fun onUpgrade(dbcreate: SQLiteDatabase, oldVersion: Int,
                           newVersion: Int) {
        if (oldVersion != newVersion)
        {
            val estrutura = Estrutura(dbcreate)
            estrutura.verificaEstrutura()
        }
    }

    //region Banco de dados

    fun executaSQL(sentenca: String): Boolean {
        // Runs a single statement that returns no rows, such as DDL, UPDATE or DELETE, and reports
        // the outcome as a Boolean instead of throwing. The text is logged before it runs, so the
        // failing SQL appears in the log just ahead of its error. Any exception is logged under
        // TAG_ERRO and passed to salvaErro with this class and method name, and the caller only
        // sees false.
        return try {
            Log.i(TAG_SENTENCA, sentenca)
            writableDatabase?.execSQL(sentenca)
            true
        } catch(ex: Exception)
        {
            ex.message?.let { Log.i(TAG_ERRO, it) }
            salvaErro(ex, "BancoDados", "executaSQL")
            false
        }
    }

    /**
     * Returns the open cursor as it stands; the caller owns it and must close it. Each value must
     * already be written into the SQL text, because rawQuery receives no bind arguments.
     */
    fun select(sentenca: String): Cursor
    {
        Log.i(TAG_SENTENCA, sentenca)
        val res: Cursor = readableDatabase!!.rawQuery(sentenca, null)
        // The result of moveToFirst is discarded. On an empty result the cursor is not on a row,
        // so callers must check count before reading columns.
        res.moveToFirst()
        return res
    }

    //endregion

    //region Gravações

    fun gravarClientes(clientes: Clientes): Boolean {
        // Every gravar method has this shape: map the record to ContentValues, log the values at
        // debug level, then call replaceOrThrow. That issues INSERT OR REPLACE, so a row that
        // clashes with an existing key replaces it instead of being rejected, and SQL errors are
        // thrown as SQLException instead of being returned.
        val values = clientes.toContentValues()
        Log.d("BancoDados", "gravarClientes()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_CLIENTES), null, values)
        // replaceOrThrow returns the new row ID. The result is turned into text and parsed back to
        // Int, then compared with -1. Example: a row ID of 12 gives "12", then 12, then true.
        return result.toString().toInt() != -1
    }

    fun gravarEnviosPendentes(enviosPendentes: EnviosPendentes): Boolean {
        // ENVIADO is stored as the integer from booltoInt, and the three date-times go through
        // dataHoraToBanco, matching the getBoolByName and getDataHoraByName reads in
        // cursorToEnviosPendentes.
        val values = enviosPendentes.toContentValues()
        Log.d("BancoDados", "gravarEnviosPendentes()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_ENVIOS_PENDENTES), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarErros(erros: Erros): Boolean {
        // This write does not go through executaSQL's catch, so a failure while saving an error
        // record throws to the caller instead of being passed to salvaErro.
        val values = erros.toContentValues()
        Log.d("BancoDados", "gravarErros()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_ERROS), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarFiliais(filiais: Filiais): Boolean {
        // FL_LOGO is always written through imagemToBanco. A Filiais that was read with
        // carregarImagem = false and is then saved writes whatever flLogo held after construction.
        val values = filiais.toContentValues()
        Log.d("BancoDados", "gravarFiliais()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_FILIAIS), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarFinanceiro(financeiro: Financeiro): Boolean {
        // DATA is date-only and is converted with dataToBanco from the funcoes package, while
        // DATAHORA_GRAVACAO uses dataHoraToBanco. On the read side getDataByName and
        // getDataHoraByName match these.
        val values = financeiro.toContentValues()
        Log.d("BancoDados", "gravarFinanceiro()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_FINANCEIRO), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarImagensOrdem(imagensOrdem: ImagensOrdem): Boolean {
        // The row holds just the order code and the ARQUIVO text; no image bytes pass through this
        // write.
        val values = imagensOrdem.toContentValues()
        Log.d("BancoDados", "gravarImagensOrdem()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_IMAGENS_ORDEM), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarMotoristas(motoristas: Motoristas): Boolean {
        // VEN_ATIVO is stored as the integer from booltoInt and read back with getBoolByName.
        val values = motoristas.toContentValues()
        Log.d("BancoDados", "gravarMotoristas()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_MOTORISTAS), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarNsuTabelas(nsuTabelas: NsuTabelas): Boolean {
        // getNsuTabelas reads these rows back by the TABELA name, so the same text must be used on
        // both sides.
        val values = nsuTabelas.toContentValues()
        Log.d("BancoDados", "gravarNsuTabelas()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_NSU_TABELAS), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarOrdens(ordens: Ordens): Boolean {
        // Only the 29 columns listed in Ordens.toContentValues are written. The COL_* and DEST_*
        // fields that cursorToOrdens fills are not part of this write.
        val values = ordens.toContentValues()
        Log.d("BancoDados", "gravarOrdens()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_ORDENS), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarPacotes(pacotes: Pacotes): Boolean {
        // FOTO_ETIQUETA is always written, like FL_LOGO for Filiais. A Pacotes read with
        // carregarImagem = false and saved back writes the fotoEtiqueta value it was built with.
        val values = pacotes.toContentValues()
        Log.d("BancoDados", "gravarPacotes()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_PACOTES), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarParametros(parametros: Parametros): Boolean {
        // Two of the date-times here, creation and modification, are stored only as they are set
        // on the object; this method does not stamp them.
        val values = parametros.toContentValues()
        Log.d("BancoDados", "gravarParametros()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_PARAMETROS), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarParametrosmanuais(parametrosmanuais: Parametrosmanuais): Boolean {
        // Stores one SECAO/NOME/VALOR entry; VALOR is kept as text whatever it represents.
        val values = parametrosmanuais.toContentValues()
        Log.d("BancoDados", "gravarParametrosmanuais()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_PARAMETROSMANUAIS), null, values)
        return result.toString().toInt() != -1
    }

    fun gravarParametrosIntegracao(parametrosIntegracao: ParametrosIntegracao): Boolean {
        // Writes the two DATAHORA_* columns through dataHoraToBanco, keyed by PAR_SEQU.
        val values = parametrosIntegracao.toContentValues()
        Log.d("BancoDados", "gravarParametrosIntegracao()")
        Log.d("BancoDados", values.toString())
        val result = writableDatabase?.replaceOrThrow(Tabelas.nome(Tabelas.TABELA_PARAMETROS_INTEGRACAO), null, values)
        return result.toString().toInt() != -1
    }

    //endregion

    //region Leituras

    fun getClientes(cliCodigo: Int): Clientes {
        // The filter already starts with WHERE, so geraSelectTabela appends it unchanged. The Int
        // key is spliced straight into the SQL. When no row matches, a freshly built Clientes is
        // returned, never null, so callers detect absence from that object's fields.
        var sqlfiltro = "WHERE CLIENTES.CLI_CODIGO = ${cliCodigo} "
        Log.d("BancoDados", "getClientes($sqlfiltro)")
        val clientes: ArrayList<Clientes> = listarClientes(sqlfiltro)
        return if (clientes.isNotEmpty())
            clientes[0]
        else
            Clientes()
    }

    /**
     * carregarImagem reaches both Tabelas.sentencaSelect and cursorToFiliais through
     * listarFiliais, so the SQL and the row mapping agree on whether FL_LOGO is read.
     */
    fun getFiliais(flCodigo: Int, carregarImagem: Boolean = true): Filiais {
        var sqlfiltro = "WHERE FILIAIS.FL_CODIGO = ${flCodigo} "
        Log.d("BancoDados", "getFiliais($sqlfiltro)")
        val filiais: ArrayList<Filiais> = listarFiliais(sqlfiltro, carregarImagem = carregarImagem)
        return if (filiais.isNotEmpty())
            filiais[0]
        else
            Filiais()
    }

    /**
     * Only the first row is kept. listarFinanceiro has no default order, so if several rows shared
     * FIN_SEQU, the one returned would be whichever SQLite yields first.
     */
    fun getFinanceiro(finSequ: Int): Financeiro {
        var sqlfiltro = "WHERE FINANCEIRO.FIN_SEQU = ${finSequ} "
        Log.d("BancoDados", "getFinanceiro($sqlfiltro)")
        val financeiro: ArrayList<Financeiro> = listarFinanceiro(sqlfiltro)
        return if (financeiro.isNotEmpty())
            financeiro[0]
        else
            Financeiro()
    }

    /**
     * Only the first matching row is returned. To get every ImagensOrdem row for one COD_ORDEM,
     * call listarImagensOrdem with the same filter.
     */
    fun getImagensOrdem(codOrdem: Int): ImagensOrdem {
        var sqlfiltro = "WHERE IMAGENS_ORDEM.COD_ORDEM = ${codOrdem} "
        Log.d("BancoDados", "getImagensOrdem($sqlfiltro)")
        val imagensOrdem: ArrayList<ImagensOrdem> = listarImagensOrdem(sqlfiltro)
        return if (imagensOrdem.isNotEmpty())
            imagensOrdem[0]
        else
            ImagensOrdem()
    }

    /**
     * Looks up by VEN_CODIGO; if nothing matches, the result is a new Motoristas.
     */
    fun getMotoristas(venCodigo: Int): Motoristas {
        var sqlfiltro = "WHERE MOTORISTAS.VEN_CODIGO = ${venCodigo} "
        Log.d("BancoDados", "getMotoristas($sqlfiltro)")
        val motoristas: ArrayList<Motoristas> = listarMotoristas(sqlfiltro)
        return if (motoristas.isNotEmpty())
            motoristas[0]
        else
            Motoristas()
    }

    /**
     * The key is a string, so it passes through textoSQL before it is placed in the filter. The
     * Int keys used by the other getters are interpolated as they are.
     */
    fun getNsuTabelas(tabela: String): NsuTabelas {
        var sqlfiltro = "WHERE NSU_TABELAS.TABELA = ${textoSQL(tabela)} "
        Log.d("BancoDados", "getNsuTabelas($sqlfiltro)")
        val nsutabelas: ArrayList<NsuTabelas> = listarNsuTabelas(sqlfiltro)
        return if (nsutabelas.isNotEmpty())
            nsutabelas[0]
        else
            NsuTabelas()
    }

    /**
     * Returns the first Ordens row for the code, or a new Ordens when there is none.
     */
    fun getOrdens(codOrdem: Int): Ordens {
        var sqlfiltro = "WHERE ORDENS.COD_ORDEM = ${codOrdem} "
        Log.d("BancoDados", "getOrdens($sqlfiltro)")
        val ordens: ArrayList<Ordens> = listarOrdens(sqlfiltro)
        return if (ordens.isNotEmpty())
            ordens[0]
        else
            Ordens()
    }

    /**
     * Same lookup pattern, keyed by PAR_SEQU on the PARAMETROS table.
     */
    fun getParametros(parSequ: Int): Parametros {
        var sqlfiltro = "WHERE PARAMETROS.PAR_SEQU = ${parSequ} "
        Log.d("BancoDados", "getParametros($sqlfiltro)")
        val parametros: ArrayList<Parametros> = listarParametros(sqlfiltro)
        return if (parametros.isNotEmpty())
            parametros[0]
        else
            Parametros()
    }

    /**
     * The key has two parts: SECAO and NOME each go through textoSQL and are joined with AND, so
     * only a row that matches both is returned.
     */
    fun getParametrosmanuais(secao: String, nome: String): Parametrosmanuais {
        var sqlfiltro = "WHERE PARAMETROSMANUAIS.SECAO = ${textoSQL(secao)} " +
                "AND PARAMETROSMANUAIS.NOME = ${textoSQL(nome)} "
        Log.d("BancoDados", "getParametrosmanuais($sqlfiltro)")
        val parametrosmanuais: ArrayList<Parametrosmanuais> = listarParametrosmanuais(sqlfiltro)
        return if (parametrosmanuais.isNotEmpty())
            parametrosmanuais[0]
        else
            Parametrosmanuais()
    }

    /**
     * Keyed by PAR_SEQU like getParametros, but on the PARAMETROS_INTEGRACAO table.
     */
    fun getParametrosIntegracao(parSequ: Int): ParametrosIntegracao {
        var sqlfiltro = "WHERE PARAMETROS_INTEGRACAO.PAR_SEQU = ${parSequ} "
        Log.d("BancoDados", "getParametrosIntegracao($sqlfiltro)")
        val parametrosIntegracao: ArrayList<ParametrosIntegracao> = listarParametrosIntegracao(sqlfiltro)
        return if (parametrosIntegracao.isNotEmpty())
            parametrosIntegracao[0]
        else
            ParametrosIntegracao()
    }

    //endregion

    //region Listagem

    private fun listarClientes(filtro: String = "", ordem: String = "CLI_RAZAO", limitar: Int = 0): ArrayList<Clientes> {
        // Private, reached only through getClientes. Rows are sorted by CLI_RAZAO unless another
        // ordem is given; limitar 0 means no LIMIT clause.
        val result = arrayListOf<Clientes>()
        val sql = geraSelectTabela(Tabelas.TABELA_CLIENTES, filtro, ordem, limitar)
        // Every listar method places its query between preparaCache(true) and preparaCache(false);
        // keep the two calls paired when editing.
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        // rawQuery gets no bind arguments, so every value has to be written into the SQL text
        // built from filtro.
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            // The count check guards the do-while, which reads a row before it tests moveToNext.
            // Without the check, an empty cursor would be read at an invalid position.
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToClientes()
                    result.add(obj)
                }while (it.moveToNext())
            }
            // The cursor is closed once every row has been copied into objects, so the returned
            // list stays usable and no cursor leaks to the caller.
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Public. By default it sorts ascending on DATAHORA. A caller filter without the keyword gets
     * one added: "ENVIADO = 0" becomes "\nWHERE  ENVIADO = 0".
     */
    fun listarEnviosPendentes(filtro: String = "", ordem: String = "DATAHORA", limitar: Int = 0): ArrayList<EnviosPendentes> {
        val result = arrayListOf<EnviosPendentes>()
        val sql = geraSelectTabela(Tabelas.TABELA_ENVIOS_PENDENTES, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToEnviosPendentes()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * No default order, so rows come back in whatever order SQLite returns them unless ordem is
     * given.
     */
    fun listarErros(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<Erros> {
        val result = arrayListOf<Erros>()
        val sql = geraSelectTabela(Tabelas.TABELA_ERROS, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToErros()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * The same carregarImagem flag goes to the SQL builder and to the row mapper, so the two agree
     * on whether FL_LOGO is read.
     */
    fun listarFiliais(filtro: String = "", ordem: String = "", limitar: Int = 0, carregarImagem: Boolean = true): ArrayList<Filiais> {
        val result = arrayListOf<Filiais>()
        val sql = geraSelectTabela(Tabelas.TABELA_FILIAIS, filtro, ordem, limitar, carregarImagem)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToFiliais(carregarImagem)
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Public list over FINANCEIRO; with the defaults it returns every row, unordered and
     * unlimited.
     */
    fun listarFinanceiro(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<Financeiro> {
        val result = arrayListOf<Financeiro>()
        val sql = geraSelectTabela(Tabelas.TABELA_FINANCEIRO, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToFinanceiro()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Returns every ImagensOrdem row that matches, which is what getImagensOrdem cuts down to one.
     */
    fun listarImagensOrdem(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<ImagensOrdem> {
        val result = arrayListOf<ImagensOrdem>()
        val sql = geraSelectTabela(Tabelas.TABELA_IMAGENS_ORDEM, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToImagensOrdem()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Public list over MOTORISTAS with the same filter, order and limit handling as the others.
     */
    fun listarMotoristas(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<Motoristas> {
        val result = arrayListOf<Motoristas>()
        val sql = geraSelectTabela(Tabelas.TABELA_MOTORISTAS, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToMotoristas()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Private, reached only through getNsuTabelas.
     */
    private fun listarNsuTabelas(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<NsuTabelas> {
        val result = arrayListOf<NsuTabelas>()
        val sql = geraSelectTabela(Tabelas.TABELA_NSU_TABELAS, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToNsuTabelas()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Public, with no default order. A caller that wants screen order passes it as ordem:
     * "ORDENACAO_TELA" becomes "\nORDER BY ORDENACAO_TELA".
     */
    fun listarOrdens(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<Ordens> {
        val result = arrayListOf<Ordens>()
        val sql = geraSelectTabela(Tabelas.TABELA_ORDENS, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToOrdens()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Like listarFiliais, the flag goes to both the SQL builder and cursorToPacotes, which then
     * skips FOTO_ETIQUETA when it is false.
     */
    fun listarPacotes(filtro: String = "", ordem: String = "", limitar: Int = 0, carregarImagem: Boolean = true): ArrayList<Pacotes> {
        val result = arrayListOf<Pacotes>()
        val sql = geraSelectTabela(Tabelas.TABELA_PACOTES, filtro, ordem, limitar, carregarImagem)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToPacotes(carregarImagem)
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Private, reached only through getParametros.
     */
    private fun listarParametros(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<Parametros> {
        val result = arrayListOf<Parametros>()
        val sql = geraSelectTabela(Tabelas.TABELA_PARAMETROS, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToParametros()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Public; a caller can list a whole SECAO with a filter such as "SECAO = " plus a textoSQL
     * value.
     */
    fun listarParametrosmanuais(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<Parametrosmanuais> {
        val result = arrayListOf<Parametrosmanuais>()
        val sql = geraSelectTabela(Tabelas.TABELA_PARAMETROSMANUAIS, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToParametrosmanuais()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    /**
     * Private, reached only through getParametrosIntegracao.
     */
    private fun listarParametrosIntegracao(filtro: String = "", ordem: String = "", limitar: Int = 0): ArrayList<ParametrosIntegracao> {
        val result = arrayListOf<ParametrosIntegracao>()
        val sql = geraSelectTabela(Tabelas.TABELA_PARAMETROS_INTEGRACAO, filtro, ordem, limitar)
        preparaCache(true)
        Log.d(TAG_SENTENCA, sql)
        val cursor = readableDatabase?.rawQuery(sql, null)
        cursor?.let{
            if (it.count > 0){
                it.moveToFirst()
                do {
                    val obj = it.cursorToParametrosIntegracao()
                    result.add(obj)
                }while (it.moveToNext())
            }
            it.close()
        }
        preparaCache(false)
        return result
    }

    //endregion

    //region Carregar cursor

    private fun Cursor.cursorToClientes():  Clientes {
        // Reads the cursor's current row only, looking each column up by name, so the column order
        // in the SELECT does not matter. Each read passes a fallback for the helper to use: 0,
        // 0.0, "" or LocalDateTime.MIN.
        var obj = Clientes()
        obj.cliCodigo = this.getIntByName("CLI_CODIGO", 0)
        obj.cliRazao = this.getStringByName("CLI_RAZAO", "")
        obj.cliEndereco = this.getStringByName("CLI_ENDERECO", "")
        obj.cliBairro = this.getStringByName("CLI_BAIRRO", "")
        obj.cidNome = this.getStringByName("CID_NOME", "")
        obj.cliId = this.getStringByName("CLI_ID", "")
        obj.cliTelefone = this.getStringByName("CLI_TELEFONE", "")
        obj.datahoraImportacao = this.getDataHoraByName("DATAHORA_IMPORTACAO", LocalDateTime.MIN)
        obj.medidaMenor = this.getDoubleByName("MEDIDA_MENOR", 0.0)
        obj.valorMenor = this.getDoubleByName("VALOR_MENOR", 0.0)
        obj.medidaMaior = this.getDoubleByName("MEDIDA_MAIOR", 0.0)
        obj.valorMaior = this.getDoubleByName("VALOR_MAIOR", 0.0)
        obj.valorM3 = this.getDoubleByName("VALOR_M3", 0.0)
        obj.latitude = this.getDoubleByName("LATITUDE", 0.0)
        obj.longitude = this.getDoubleByName("LONGITUDE", 0.0)
        return obj
    }

    /**
     * ENVIADO is read with getBoolByName, mirroring the booltoInt used when saving; the three
     * date-times fall back to LocalDateTime.MIN.
     */
    private fun Cursor.cursorToEnviosPendentes():  EnviosPendentes {
        var obj = EnviosPendentes()
        obj.codEnvio = this.getIntByName("COD_ENVIO", 0)
        obj.datahora = this.getDataHoraByName("DATAHORA", LocalDateTime.MIN)
        obj.acao = this.getStringByName("ACAO", "")
        obj.url = this.getStringByName("URL", "")
        obj.objeto = this.getStringByName("OBJETO", "")
        obj.enviado = this.getBoolByName("ENVIADO", false)
        obj.datahoraEnvio = this.getDataHoraByName("DATAHORA_ENVIO", LocalDateTime.MIN)
        obj.erro = this.getStringByName("ERRO", "")
        obj.erroData = this.getDataHoraByName("ERRO_DATA", LocalDateTime.MIN)
        return obj
    }

    /**
     * TIPO is read as a plain integer code; its values are not interpreted here.
     */
    private fun Cursor.cursorToErros():  Erros {
        var obj = Erros()
        obj.codErro = this.getIntByName("COD_ERRO", 0)
        obj.datahora = this.getDataHoraByName("DATAHORA", LocalDateTime.MIN)
        obj.formulario = this.getStringByName("FORMULARIO", "")
        obj.funcao = this.getStringByName("FUNCAO", "")
        obj.tipo = this.getIntByName("TIPO", 0)
        obj.erro = this.getStringByName("ERRO", "")
        return obj
    }

    /**
     * When carregarImagem is false, flLogo is not assigned and keeps whatever Filiais() starts
     * with.
     */
    private fun Cursor.cursorToFiliais(carregarImagem: Boolean = true):  Filiais {
        var obj = Filiais()
        obj.flCodigo = this.getIntByName("FL_CODIGO", 0)
        obj.flDescricao = this.getStringByName("FL_DESCRICAO", "")
        if (carregarImagem)
            obj.flLogo = this.getImagemByName("FL_LOGO")
        obj.flCnpj = this.getStringByName("FL_CNPJ", "")
        obj.flEndereco = this.getStringByName("FL_ENDERECO", "")
        obj.datahoraAtualizacao = this.getDataHoraByName("DATAHORA_ATUALIZACAO", LocalDateTime.MIN)
        return obj
    }

    /**
     * DATA uses getDataByName with LocalDate.MIN, the date-only counterpart of the
     * DATAHORA_GRAVACAO read.
     */
    private fun Cursor.cursorToFinanceiro():  Financeiro {
        var obj = Financeiro()
        obj.finSequ = this.getIntByName("FIN_SEQU", 0)
        obj.ordem = this.getIntByName("ORDEM", 0)
        obj.data = this.getDataByName("DATA", LocalDate.MIN)
        obj.pagador = this.getStringByName("PAGADOR", "")
        obj.rota = this.getStringByName("ROTA", "")
        obj.valor = this.getDoubleByName("VALOR", 0.0)
        obj.datahoraGravacao = this.getDataHoraByName("DATAHORA_GRAVACAO", LocalDateTime.MIN)
        obj.formaPagto = this.getStringByName("FORMA_PAGTO", "")
        return obj
    }

    /**
     * Maps the two columns that ImagensOrdem.toContentValues writes.
     */
    private fun Cursor.cursorToImagensOrdem():  ImagensOrdem {
        var obj = ImagensOrdem()
        obj.codOrdem = this.getIntByName("COD_ORDEM", 0)
        obj.arquivo = this.getStringByName("ARQUIVO", "")
        return obj
    }

    /**
     * VEN_ATIVO falls back to false.
     */
    private fun Cursor.cursorToMotoristas():  Motoristas {
        var obj = Motoristas()
        obj.venCodigo = this.getIntByName("VEN_CODIGO", 0)
        obj.venNome = this.getStringByName("VEN_NOME", "")
        obj.venAtivo = this.getBoolByName("VEN_ATIVO", false)
        return obj
    }

    /**
     * NSU is read with getLongByName and falls back to 0.
     */
    private fun Cursor.cursorToNsuTabelas():  NsuTabelas {
        var obj = NsuTabelas()
        obj.tabela = this.getStringByName("TABELA", "")
        obj.nsu = this.getLongByName("NSU", 0)
        return obj
    }

    /**
     * Reads the COL_*, DEST_* and several other columns that Ordens.toContentValues never writes.
     * Those values come from the result set that Tabelas.sentencaSelect's query produces, and
     * saving the object back does not store them.
     */
    private fun Cursor.cursorToOrdens():  Ordens {
        var obj = Ordens()
        obj.codOrdem = this.getIntByName("COD_ORDEM", 0)
        obj.dataEmissao = this.getDataByName("DATA_EMISSAO", LocalDate.MIN)
        obj.coletaMotorista = this.getIntByName("COLETA_MOTORISTA", 0)
        obj.coletaCliente = this.getIntByName("COLETA_CLIENTE", 0)
        obj.colRazao = this.getStringByName("COL_RAZAO", "")
        obj.colEndereco = this.getStringByName("COL_ENDERECO", "")
        obj.colBairro = this.getStringByName("COL_BAIRRO", "")
        obj.colTelefone = this.getStringByName("COL_TELEFONE", "")
        obj.colCidade = this.getStringByName("COL_CIDADE", "")
        obj.estado = this.getIntByName("ESTADO", 0)
        obj.datahoraColeta = this.getDataHoraByName("DATAHORA_COLETA", LocalDateTime.MIN)
        obj.formaPagamento = this.getStringByName("FORMA_PAGAMENTO", "")
        obj.valor = this.getDoubleByName("VALOR", 0.0)
        obj.pagador = this.getIntByName("PAGADOR", 0)
        obj.entregaCliente = this.getIntByName("ENTREGA_CLIENTE", 0)
        obj.destRazao = this.getStringByName("DEST_RAZAO", "")
        obj.destEndereco = this.getStringByName("DEST_ENDERECO", "")
        obj.destBairro = this.getStringByName("DEST_BAIRRO", "")
        obj.destTelefone = this.getStringByName("DEST_TELEFONE", "")
        obj.destCidade = this.getStringByName("DEST_CIDADE", "")
        obj.permiteTrocaMotorista = this.getBoolByName("PERMITE_TROCA_MOTORISTA", false)
        obj.observacao = this.getStringByName("OBSERVACAO", "")
        obj.pesoBaixo = this.getDoubleByName("PESO_BAIXO", 0.0)
        obj.valorBaixo = this.getDoubleByName("VALOR_BAIXO", 0.0)
        obj.pesoAlto = this.getDoubleByName("PESO_ALTO", 0.0)
        obj.valorAlto = this.getDoubleByName("VALOR_ALTO", 0.0)
        obj.valorM3 = this.getDoubleByName("VALOR_M3", 0.0)
        obj.ordenacao = this.getIntByName("ORDENACAO", 0)
        obj.permiteAlterarFormaPgto = this.getBoolByName("PERMITE_ALTERAR_FORMA_PGTO", false)
        obj.permiteSemDocumento = this.getBoolByName("PERMITE_SEM_DOCUMENTO", false)
        obj.permiteAlterarPagador = this.getBoolByName("PERMITE_ALTERAR_PAGADOR", false)
        obj.permiteSemEtiqueta = this.getBoolByName("PERMITE_SEM_ETIQUETA", false)
        obj.observacaoColeta = this.getStringByName("OBSERVACAO_COLETA", "")
        obj.observacaoEntrega = this.getStringByName("OBSERVACAO_ENTREGA", "")
        obj.chave = this.getStringByName("CHAVE", "")
        obj.volumesColetados = this.getIntByName("VOLUMES_COLETADOS", 0)
        obj.valorRemetente = this.getDoubleByName("VALOR_REMETENTE", 0.0)
        obj.valorDestinatario = this.getDoubleByName("VALOR_DESTINATARIO", 0.0)
        obj.ordenacaoTela = this.getIntByName("ORDENACAO_TELA", 0)
        return obj
    }

    /**
     * FOTO_ETIQUETA is read only when carregarImagem is true; otherwise fotoEtiqueta keeps the
     * value from Pacotes().
     */
    private fun Cursor.cursorToPacotes(carregarImagem: Boolean = true):  Pacotes {
        var obj = Pacotes()
        obj.codOrdem = this.getIntByName("COD_ORDEM", 0)
        obj.codPacote = this.getIntByName("COD_PACOTE", 0)
        obj.altura = this.getDoubleByName("ALTURA", 0.0)
        obj.largura = this.getDoubleByName("LARGURA", 0.0)
        obj.comprimento = this.getDoubleByName("COMPRIMENTO", 0.0)
        obj.peso = this.getDoubleByName("PESO", 0.0)
        obj.valor = this.getDoubleByName("VALOR", 0.0)
        if (carregarImagem)
            obj.fotoEtiqueta = this.getImagemByName("FOTO_ETIQUETA")
        obj.volumes = this.getIntByName("VOLUMES", 0)
        obj.valorRemetente = this.getDoubleByName("VALOR_REMETENTE", 0.0)
        obj.valorDestinatario = this.getDoubleByName("VALOR_DESTINATARIO", 0.0)
        obj.digitado = this.getBoolByName("DIGITADO", false)
        return obj
    }

    /**
     * INTERVALO is read as Long, while PORTA and the two TIMEOUT_* columns are read as Int.
     */
    private fun Cursor.cursorToParametros():  Parametros {
        var obj = Parametros()
        obj.parSequ = this.getIntByName("PAR_SEQU", 0)
        obj.endereco = this.getStringByName("ENDERECO", "")
        obj.porta = this.getIntByName("PORTA", 0)
        obj.timeoutConexao = this.getIntByName("TIMEOUT_CONEXAO", 0)
        obj.timeoutComunicacao = this.getIntByName("TIMEOUT_COMUNICACAO", 0)
        obj.datahoraCriacao = this.getDataHoraByName("DATAHORA_CRIACAO", LocalDateTime.MIN)
        obj.datahoraModificacao = this.getDataHoraByName("DATAHORA_MODIFICACAO", LocalDateTime.MIN)
        obj.resolucaoImagem = this.getIntByName("RESOLUCAO_IMAGEM", 0)
        obj.versaoDisponivel = this.getStringByName("VERSAO_DISPONIVEL", "")
        obj.intervalo = this.getLongByName("INTERVALO", 0)
        obj.cnpjEmpresa = this.getStringByName("CNPJ_EMPRESA", "")
        obj.razaoEmpresa = this.getStringByName("RAZAO_EMPRESA", "")
        obj.datahoraVacuum = this.getDataHoraByName("DATAHORA_VACUUM", LocalDateTime.MIN)
        return obj
    }

    /**
     * Maps the two-part key (SECAO, NOME), the text VALOR and its update time.
     */
    private fun Cursor.cursorToParametrosmanuais():  Parametrosmanuais {
        var obj = Parametrosmanuais()
        obj.secao = this.getStringByName("SECAO", "")
        obj.nome = this.getStringByName("NOME", "")
        obj.valor = this.getStringByName("VALOR", "")
        obj.datahoraAtualizacao = this.getDataHoraByName("DATAHORA_ATUALIZACAO", LocalDateTime.MIN)
        return obj
    }

    /**
     * Maps PAR_SEQU and the two DATAHORA_* columns that ParametrosIntegracao.toContentValues
     * writes.
     */
    private fun Cursor.cursorToParametrosIntegracao():  ParametrosIntegracao {
        var obj = ParametrosIntegracao()
        obj.parSequ = this.getIntByName("PAR_SEQU", 0)
        obj.datahoraMotorista = this.getDataHoraByName("DATAHORA_MOTORISTA", LocalDateTime.MIN)
        obj.datahoraOrdens = this.getDataHoraByName("DATAHORA_ORDENS", LocalDateTime.MIN)
        return obj
    }

    //endregion

    //region Conversões contentValues

    private fun Clientes.toContentValues(): ContentValues {
        // The keys must match the names read in cursorToClientes. ContentValues.put takes the
        // stored type from each value's Kotlin type, here Int, String or Double, and the date-time
        // is converted with dataHoraToBanco.
        val values = ContentValues()
        values.put("CLI_CODIGO", this.cliCodigo)
        values.put("CLI_RAZAO", this.cliRazao)
        values.put("CLI_ENDERECO", this.cliEndereco)
        values.put("CLI_BAIRRO", this.cliBairro)
        values.put("CID_NOME", this.cidNome)
        values.put("CLI_ID", this.cliId)
        values.put("CLI_TELEFONE", this.cliTelefone)
        values.put("DATAHORA_IMPORTACAO", dataHoraToBanco(this.datahoraImportacao))
        values.put("MEDIDA_MENOR", this.medidaMenor)
        values.put("VALOR_MENOR", this.valorMenor)
        values.put("MEDIDA_MAIOR", this.medidaMaior)
        values.put("VALOR_MAIOR", this.valorMaior)
        values.put("VALOR_M3", this.valorM3)
        values.put("LATITUDE", this.latitude)
        values.put("LONGITUDE", this.longitude)
        return values
    }

    private fun EnviosPendentes.toContentValues(): ContentValues {
        val values = ContentValues()
        // COD_ENVIO is always included, so the caller supplies the key value and SQLite does not
        // choose one for this column in this write.
        values.put("COD_ENVIO", this.codEnvio)
        values.put("DATAHORA", dataHoraToBanco(this.datahora))
        values.put("ACAO", this.acao)
        values.put("URL", this.url)
        values.put("OBJETO", this.objeto)
        values.put("ENVIADO", this.enviado.booltoInt())
        values.put("DATAHORA_ENVIO", dataHoraToBanco(this.datahoraEnvio))
        values.put("ERRO", this.erro)
        values.put("ERRO_DATA", dataHoraToBanco(this.erroData))
        return values
    }

    private fun Erros.toContentValues(): ContentValues {
        val values = ContentValues()
        // COD_ERRO is always put as well, so a record saved with codErro 0 writes 0 into that
        // column.
        values.put("COD_ERRO", this.codErro)
        values.put("DATAHORA", dataHoraToBanco(this.datahora))
        values.put("FORMULARIO", this.formulario)
        values.put("FUNCAO", this.funcao)
        values.put("TIPO", this.tipo)
        values.put("ERRO", this.erro)
        return values
    }

    private fun Filiais.toContentValues(): ContentValues {
        val values = ContentValues()
        // The logo goes through imagemToBanco before it is put, the counterpart of getImagemByName
        // on the read side.
        values.put("FL_CODIGO", this.flCodigo)
        values.put("FL_DESCRICAO", this.flDescricao)
        values.put("FL_LOGO", imagemToBanco(this.flLogo))
        values.put("FL_CNPJ", this.flCnpj)
        values.put("FL_ENDERECO", this.flEndereco)
        values.put("DATAHORA_ATUALIZACAO", dataHoraToBanco(this.datahoraAtualizacao))
        return values
    }

    private fun Financeiro.toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("FIN_SEQU", this.finSequ)
        values.put("ORDEM", this.ordem)
        // DATA goes through dataToBanco, not dataHoraToBanco, because the field is a LocalDate.
        values.put("DATA", dataToBanco(this.data))
        values.put("PAGADOR", this.pagador)
        values.put("ROTA", this.rota)
        values.put("VALOR", this.valor)
        values.put("DATAHORA_GRAVACAO", dataHoraToBanco(this.datahoraGravacao))
        values.put("FORMA_PAGTO", this.formaPagto)
        return values
    }

    private fun ImagensOrdem.toContentValues(): ContentValues {
        val values = ContentValues()
        // Only the order code and the ARQUIVO text are written.
        values.put("COD_ORDEM", this.codOrdem)
        values.put("ARQUIVO", this.arquivo)
        return values
    }

    private fun Motoristas.toContentValues(): ContentValues {
        val values = ContentValues()
        // Booleans are stored as integers through booltoInt.
        values.put("VEN_CODIGO", this.venCodigo)
        values.put("VEN_NOME", this.venNome)
        values.put("VEN_ATIVO", this.venAtivo.booltoInt())
        return values
    }

    private fun NsuTabelas.toContentValues(): ContentValues {
        val values = ContentValues()
        // TABELA and NSU are stored as they are, with no conversion.
        values.put("TABELA", this.tabela)
        values.put("NSU", this.nsu)
        return values
    }

    private fun Ordens.toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("COD_ORDEM", this.codOrdem)
        values.put("DATA_EMISSAO", dataToBanco(this.dataEmissao))
        values.put("COLETA_MOTORISTA", this.coletaMotorista)
        values.put("COLETA_CLIENTE", this.coletaCliente)
        values.put("ESTADO", this.estado)
        values.put("DATAHORA_COLETA", dataHoraToBanco(this.datahoraColeta))
        values.put("FORMA_PAGAMENTO", this.formaPagamento)
        values.put("VALOR", this.valor)
        values.put("PAGADOR", this.pagador)
        values.put("ENTREGA_CLIENTE", this.entregaCliente)
        values.put("PERMITE_TROCA_MOTORISTA", this.permiteTrocaMotorista.booltoInt())
        values.put("OBSERVACAO", this.observacao)
        values.put("PESO_BAIXO", this.pesoBaixo)
        values.put("VALOR_BAIXO", this.valorBaixo)
        values.put("PESO_ALTO", this.pesoAlto)
        values.put("VALOR_ALTO", this.valorAlto)
        values.put("VALOR_M3", this.valorM3)
        values.put("ORDENACAO", this.ordenacao)
        values.put("PERMITE_ALTERAR_FORMA_PGTO", this.permiteAlterarFormaPgto.booltoInt())
        values.put("PERMITE_SEM_DOCUMENTO", this.permiteSemDocumento.booltoInt())
        values.put("PERMITE_ALTERAR_PAGADOR", this.permiteAlterarPagador.booltoInt())
        values.put("PERMITE_SEM_ETIQUETA", this.permiteSemEtiqueta.booltoInt())
        values.put("OBSERVACAO_COLETA", this.observacaoColeta)
        values.put("OBSERVACAO_ENTREGA", this.observacaoEntrega)
        values.put("CHAVE", this.chave)
        values.put("VOLUMES_COLETADOS", this.volumesColetados)
        values.put("VALOR_REMETENTE", this.valorRemetente)
        values.put("VALOR_DESTINATARIO", this.valorDestinatario)
        values.put("ORDENACAO_TELA", this.ordenacaoTela)
        return values
    }

    private fun Pacotes.toContentValues(): ContentValues {
        val values = ContentValues()
        // The label photo is converted with imagemToBanco, and DIGITADO is stored through
        // booltoInt.
        values.put("COD_ORDEM", this.codOrdem)
        values.put("COD_PACOTE", this.codPacote)
        values.put("ALTURA", this.altura)
        values.put("LARGURA", this.largura)
        values.put("COMPRIMENTO", this.comprimento)
        values.put("PESO", this.peso)
        values.put("VALOR", this.valor)
        values.put("FOTO_ETIQUETA", imagemToBanco(this.fotoEtiqueta))
        values.put("VOLUMES", this.volumes)
        values.put("VALOR_REMETENTE", this.valorRemetente)
        values.put("VALOR_DESTINATARIO", this.valorDestinatario)
        values.put("DIGITADO", this.digitado.booltoInt())
        return values
    }

    private fun Parametros.toContentValues(): ContentValues {
        val values = ContentValues()
        // The three date-times are converted with dataHoraToBanco; the other fields are stored as
        // they are.
        values.put("PAR_SEQU", this.parSequ)
        values.put("ENDERECO", this.endereco)
        values.put("PORTA", this.porta)
        values.put("TIMEOUT_CONEXAO", this.timeoutConexao)
        values.put("TIMEOUT_COMUNICACAO", this.timeoutComunicacao)
        values.put("DATAHORA_CRIACAO", dataHoraToBanco(this.datahoraCriacao))
        values.put("DATAHORA_MODIFICACAO", dataHoraToBanco(this.datahoraModificacao))
        values.put("RESOLUCAO_IMAGEM", this.resolucaoImagem)
        values.put("VERSAO_DISPONIVEL", this.versaoDisponivel)
        values.put("INTERVALO", this.intervalo)
        values.put("CNPJ_EMPRESA", this.cnpjEmpresa)
        values.put("RAZAO_EMPRESA", this.razaoEmpresa)
        values.put("DATAHORA_VACUUM", dataHoraToBanco(this.datahoraVacuum))
        return values
    }

    private fun Parametrosmanuais.toContentValues(): ContentValues {
        val values = ContentValues()
        // SECAO and NOME are put as plain strings here; textoSQL is only needed when they are
        // placed into SQL text.
        values.put("SECAO", this.secao)
        values.put("NOME", this.nome)
        values.put("VALOR", this.valor)
        values.put("DATAHORA_ATUALIZACAO", dataHoraToBanco(this.datahoraAtualizacao))
        return values
    }

    private fun ParametrosIntegracao.toContentValues(): ContentValues {
        val values = ContentValues()
        // PAR_SEQU and the two conversion-stamped date-times are the whole row.
        values.put("PAR_SEQU", this.parSequ)
        values.put("DATAHORA_MOTORISTA", dataHoraToBanco(this.datahoraMotorista))
        values.put("DATAHORA_ORDENS", dataHoraToBanco(this.datahoraOrdens))
        return values
    }

    //endregion

    //region Diversos

    private fun geraSelectTabela(tabela: Int, filtro: String = "", ordem: String = "", limitar: Int = 0, carregarImagem: Boolean = true): String{
        // Starts from the base SELECT that Tabelas.sentencaSelect gives for the table and image
        // flag, then appends the filter, the order and the limit in that order, because SQL
        // requires WHERE before ORDER BY before LIMIT. Example: filtro "WHERE CLIENTES.CLI_CODIGO
        // = 7 ", ordem "CLI_RAZAO" and limitar 0 give the base plus " WHERE CLIENTES.CLI_CODIGO =
        // 7 " and "\nORDER BY CLI_RAZAO", with no LIMIT.
        var resultado: String = Tabelas.sentencaSelect(tabela, carregarImagem)
        // A fixed locale keeps the lowercase keyword test the same whatever the device's default
        // locale is.
        val locale = Locale.Builder().setLanguage("pt").setRegion("BR").build()
        if (!filtro.vazio()) {
            val testefiltro = filtro.lowercase(locale)
            // The test is a substring match, so any filter that contains those letters anywhere
            // counts as already having WHERE and is appended without the keyword.
            if (!testefiltro.contains("where"))
                resultado += "\nWHERE "
            resultado += " $filtro"
        }
        if (!ordem.vazio()) {
            val testeordem = ordem.lowercase(locale)
            // A caller-supplied ordem that already holds "order by" is appended with no separator,
            // so it needs its own leading space or newline.
            if (!testeordem.contains("order by"))
                resultado += "\nORDER BY "
            resultado += ordem
        }
        // Zero or a negative value adds no LIMIT; 10 adds "\nLIMIT 10".
        if (limitar > 0)
            resultado += "\nLIMIT $limitar"
        return resultado
    }

    //endregion

    companion object {
        /**
         * The file name under the app's database directory that SQLiteOpenHelper opens or creates.
         */
        private const val DB_NAME = "DigiEntregas.db"
        /**
         * Raising this number makes the framework call onUpgrade, and so
         * Estrutura.verificaEstrutura, the next time the database is opened.
         */
        const val DB_VERSION = 5
        /**
         * Log tag for the SQL failure messages written by executaSQL.
         */
        private const val TAG_ERRO = "SQL ERRO"
        /**
         * Log tag for every SQL statement logged before it runs.
         */
        private const val TAG_SENTENCA = "SQL SENTENCA"
    }

}
