/*
 * Builds an in-memory description of the local database tables. carregaTabelas empties the shared
 * companion list, then calls one private builder per table. Each builder creates a TTabela, fills
 * its column list through adicionacampo, may add raw index statements, and appends the table to
 * the list. Because the list sits in the companion object, every TEstrutura instance sees the same
 * tables, and pegaTabelas returns that same list. Call carregaTabelas before pegaTabelas, or the
 * list is empty or stale; each table's SQL is then produced by TTabela.toCreateTable.
 */
package com.synoren.digientregas.estrutura

class TEstrutura
{
    companion object {
        /**
         * The list is shared by all instances because it lives in the companion object, and it is
         * public and mutable. Its element order is the order in which carregaTabelas calls the
         * builders.
         */
        var listaTabelas: ArrayList<TTabela> = ArrayList()
    }

    fun carregaTabelas()
    {
        // Clearing first makes a reload repeatable: without it, a second call would append a
        // second copy of every table, and any loop creating tables from the list would handle each
        // table twice.
        listaTabelas.clear()
        // These calls fix the list order, so CLIENTES comes first and PARAMETROS_INTEGRACAO last;
        // anything that walks pegaTabelas creates the tables in this order.
        carregaTabelaCLIENTES()
        carregaTabelaENVIOSPENDENTES()
        carregaTabelaERROS()
        carregaTabelaFILIAIS()
        carregaTabelaFINANCEIRO()
        carregaTabelaIMAGENSORDEM()
        carregaTabelaMOTORISTAS()
        carregaTabelaNSUTABELAS()
        carregaTabelaORDENS()
        carregaTabelaPACOTES()
        carregaTabelaPARAMETROS()
        carregaTabelaPARAMETROSMANUAIS()
        carregaTabelaPARAMETROSINTEGRACAO()
    }

    // Appends one column description to lista, and call order becomes column order in the
    // generated CREATE TABLE. The builders pass every argument by position as chave, nulo, unico,
    // padrao, tipodado, so two Booleans sit side by side: swapping chave and nulo would silently
    // turn a key into a nullable plain column with no compile error. tipodado is a numeric code
    // kept apart from the SQL type text; INTEGER columns here carry 3, 5 or 25 depending on the
    // column.
    private fun adicionacampo(lista: ArrayList<TCampos>, nome: String, tipo: String, chave: Boolean = false, nulo: Boolean = true, unico: Boolean = false, padrao: String = "", tipodado: Int = 0)
    {
        val campos: TCampos = TCampos()
        campos.nome = nome
        campos.chave = chave
        campos.tipo = tipo
        campos.nulo = nulo
        campos.unico = unico
        campos.padrao = padrao
        campos.tipodado = tipodado
        lista.add(campos)
    }

    // Every builder follows the same pattern: create a TTabela, set its name, add columns,
    // optionally add indices, then append it to the shared list. A new table needs its own builder
    // and a call in carregaTabelas, or it is never described or created.
    private fun carregaTabelaCLIENTES()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "CLIENTES"
        // Every key column in these builders is passed with nulo=false, so toCreateTable emits NOT
        // NULL for it and also lists it in the PRIMARY KEY. Here that yields "CLI_CODIGO INTEGER
        // NOT NULL", while the next column becomes "CLI_RAZAO TEXT COLLATE NOCASE".
        this.adicionacampo(tabela.campos,"CLI_CODIGO","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"CLI_RAZAO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"CLI_ENDERECO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"CLI_BAIRRO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"CID_NOME","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"CLI_ID","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"CLI_TELEFONE","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"DATAHORA_IMPORTACAO","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"MEDIDA_MENOR","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR_MENOR","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"MEDIDA_MAIOR","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR_MAIOR","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR_M3","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"LATITUDE","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"LONGITUDE","REAL",false,true,false,"",6);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaENVIOSPENDENTES()
    {
        val tabela: TTabela = TTabela()
        // nome is concatenated verbatim into the CREATE TABLE text and into the constraint name,
        // so it must be a valid SQL identifier and must match whatever name other SQL uses for
        // this table.
        tabela.nome = "ENVIOS_PENDENTES"
        this.adicionacampo(tabela.campos,"COD_ENVIO","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"DATAHORA","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"ACAO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"URL","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"OBJETO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"ENVIADO","INTEGER",false,true,false,"",5);
        this.adicionacampo(tabela.campos,"DATAHORA_ENVIO","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"ERRO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"ERRO_DATA","TEXT",false,true,false,"",11);
        // Index statements are kept as complete SQL strings and are not part of toCreateTable's
        // output, so they must be run separately after the table exists. As plain CREATE INDEX
        // without IF NOT EXISTS, they fail when the index is already present.
        tabela.indices.add("CREATE INDEX IDX_ENVIOS_PENDENTES_1 ON ENVIOS_PENDENTES(COD_ENVIO DESC)")
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaERROS()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "ERROS"
        this.adicionacampo(tabela.campos,"COD_ERRO","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"DATAHORA","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"FORMULARIO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"FUNCAO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"TIPO","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"ERRO","TEXT",false,true,false,"",1);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaFILIAIS()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "FILIAIS"
        this.adicionacampo(tabela.campos,"FL_CODIGO","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"FL_DESCRICAO","TEXT",false,true,false,"",1);
        // BLOB columns get no collation, because toCreateTable adds NOCASE only to types
        // containing TEXT.
        this.adicionacampo(tabela.campos,"FL_LOGO","BLOB",false,true,false,"",17);
        this.adicionacampo(tabela.campos,"FL_CNPJ","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"FL_ENDERECO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"DATAHORA_ATUALIZACAO","TEXT",false,true,false,"",11);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaFINANCEIRO()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "FINANCEIRO"
        this.adicionacampo(tabela.campos,"FIN_SEQU","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"ORDEM","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"DATA","TEXT",false,true,false,"",9);
        this.adicionacampo(tabela.campos,"PAGADOR","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"ROTA","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"VALOR","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"DATAHORA_GRAVACAO","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"FORMA_PAGTO","TEXT",false,true,false,"",1);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaIMAGENSORDEM()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "IMAGENS_ORDEM"
        // COD_ORDEM is the only key, so this table holds at most one ARQUIVO row per order; a
        // second insert for the same order violates the primary key.
        this.adicionacampo(tabela.campos,"COD_ORDEM","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"ARQUIVO","TEXT",false,true,false,"",1);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaMOTORISTAS()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "MOTORISTAS"
        this.adicionacampo(tabela.campos,"VEN_CODIGO","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"VEN_NOME","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"VEN_ATIVO","INTEGER",false,true,false,"",5);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaNSUTABELAS()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "NSU_TABELAS"
        // TABELA is a TEXT key, so its NOCASE collation also applies to primary-key uniqueness:
        // names that differ only in letter case collide.
        this.adicionacampo(tabela.campos,"TABELA","TEXT",true,false,false,"",1);
        this.adicionacampo(tabela.campos,"NSU","INTEGER",false,true,false,"",25);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaORDENS()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "ORDENS"
        // Only COD_ORDEM is declared NOT NULL in this table, so a row can be inserted with just
        // the order code and every other column left null.
        this.adicionacampo(tabela.campos,"COD_ORDEM","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"DATA_EMISSAO","TEXT",false,true,false,"",9);
        this.adicionacampo(tabela.campos,"COLETA_MOTORISTA","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"COLETA_CLIENTE","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"ESTADO","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"DATAHORA_COLETA","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"DATAHORA_ENTREGA","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"FORMA_PAGAMENTO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"VALOR","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"PAGADOR","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"ENTREGA_CLIENTE","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"PERMITE_TROCA_MOTORISTA","INTEGER",false,true,false,"",5);
        this.adicionacampo(tabela.campos,"OBSERVACAO","",false,true,false,"",16);
        this.adicionacampo(tabela.campos,"PESO_BAIXO","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR_BAIXO","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"PESO_ALTO","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR_ALTO","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR_M3","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"ORDENACAO","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"PERMITE_ALTERAR_FORMA_PGTO","INTEGER",false,true,false,"",5);
        this.adicionacampo(tabela.campos,"PERMITE_SEM_DOCUMENTO","INTEGER",false,true,false,"",5);
        this.adicionacampo(tabela.campos,"PERMITE_ALTERAR_PAGADOR","INTEGER",false,true,false,"",5);
        this.adicionacampo(tabela.campos,"PERMITE_SEM_ETIQUETA","INTEGER",false,true,false,"",5);
        this.adicionacampo(tabela.campos,"OBSERVACAO_COLETA","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"OBSERVACAO_ENTREGA","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"CHAVE","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"VOLUMES_COLETADOS","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"VALOR_REMETENTE","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR_DESTINATARIO","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"ORDENACAO_TELA","INTEGER",false,true,false,"",3);
        // The ESTADO index, like the one on ENVIOS_PENDENTES, is stored for separate execution and
        // is not emitted with the table.
        tabela.indices.add("CREATE INDEX IDX_ORDENS_1 ON ORDENS(ESTADO)")
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaPACOTES()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "PACOTES"
        // Two key columns make a composite primary key. toCreateTable gathers key names in
        // declaration order, so the constraint lists COD_ORDEM before COD_PACOTE, and reordering
        // these lines changes the key's column order.
        this.adicionacampo(tabela.campos,"COD_ORDEM","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"COD_PACOTE","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"ALTURA","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"LARGURA","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"COMPRIMENTO","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"PESO","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"FOTO_ETIQUETA","BLOB",false,true,false,"",17);
        this.adicionacampo(tabela.campos,"VOLUMES","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"VALOR_REMETENTE","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"VALOR_DESTINATARIO","REAL",false,true,false,"",6);
        this.adicionacampo(tabela.campos,"DIGITADO","INTEGER",false,true,false,"",5);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaPARAMETROS()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "PARAMETROS"
        this.adicionacampo(tabela.campos,"PAR_SEQU","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"ENDERECO","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"PORTA","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"TIMEOUT_CONEXAO","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"TIMEOUT_COMUNICACAO","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"DATAHORA_CRIACAO","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"DATAHORA_MODIFICACAO","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"RESOLUCAO_IMAGEM","INTEGER",false,true,false,"",3);
        this.adicionacampo(tabela.campos,"VERSAO_DISPONIVEL","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"INTERVALO","INTEGER",false,true,false,"",25);
        this.adicionacampo(tabela.campos,"CNPJ_EMPRESA","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"RAZAO_EMPRESA","TEXT",false,true,false,"",1);
        this.adicionacampo(tabela.campos,"DATAHORA_VACUUM","TEXT",false,true,false,"",11);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaPARAMETROSMANUAIS()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "PARAMETROSMANUAIS"
        // SECAO and NOME together form the composite key, and both are TEXT, so the pair is
        // matched without regard to letter case.
        this.adicionacampo(tabela.campos,"SECAO","TEXT",true,false,false,"",1);
        this.adicionacampo(tabela.campos,"NOME","TEXT",true,false,false,"",1);
        // VALOR is the only non-key column in all these tables declared NOT NULL, so every
        // PARAMETROSMANUAIS row must carry a value.
        this.adicionacampo(tabela.campos,"VALOR","TEXT",false,false,false,"",1);
        this.adicionacampo(tabela.campos,"DATAHORA_ATUALIZACAO","TEXT",false,true,false,"",11);
        listaTabelas.add(tabela)
    }

    private fun carregaTabelaPARAMETROSINTEGRACAO()
    {
        val tabela: TTabela = TTabela()
        tabela.nome = "PARAMETROS_INTEGRACAO"
        this.adicionacampo(tabela.campos,"PAR_SEQU","INTEGER",true,false,false,"",3);
        this.adicionacampo(tabela.campos,"DATAHORA_MOTORISTA","TEXT",false,true,false,"",11);
        this.adicionacampo(tabela.campos,"DATAHORA_ORDENS","TEXT",false,true,false,"",11);
        listaTabelas.add(tabela)
    }

    // Returns the shared list itself, not a copy, so a caller that adds or removes tables changes
    // what every other caller sees until carregaTabelas runs again.
    fun pegaTabelas():ArrayList<TTabela>
    {
        return listaTabelas
    }
}
