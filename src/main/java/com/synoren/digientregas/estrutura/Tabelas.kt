/*
 * Gives each local database table a fixed integer code, and turns that code into the table's name
 * or into a ready SELECT statement for the table. The codes 0 to 12 are the only values both
 * functions recognise, so a new table needs a constant, an entry in the IntDef list and a branch
 * in both `when` blocks, or it silently maps to an empty string. The SELECT text is built without
 * a database handle and is meant to be run by whatever code takes these strings.
 */
package com.synoren.digientregas.estrutura

import androidx.annotation.IntDef

class Tabelas {

    /**
     * Source-retained IntDef lets Android lint flag an Int outside the thirteen constants wherever
     * this annotation is placed; it has no effect at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(  TABELA_CLIENTES,
        TABELA_ENVIOS_PENDENTES,
        TABELA_ERROS,
        TABELA_FILIAIS,
        TABELA_FINANCEIRO,
        TABELA_IMAGENS_ORDEM,
        TABELA_MOTORISTAS,
        TABELA_NSU_TABELAS,
        TABELA_ORDENS,
        TABELA_PACOTES,
        TABELA_PARAMETROS,
        TABELA_PARAMETROSMANUAIS,
        TABELA_PARAMETROS_INTEGRACAO )
    annotation class TABELA

    /**
     * The values run 0 to 12 in the alphabetical order of the table names; `nome` and
     * `sentencaSelect` key on these exact numbers, so renumbering one changes which table both
     * functions return.
     */
    companion object {
        const val TABELA_CLIENTES                =  0
        const val TABELA_ENVIOS_PENDENTES        =  1
        const val TABELA_ERROS                   =  2
        const val TABELA_FILIAIS                 =  3
        const val TABELA_FINANCEIRO              =  4
        const val TABELA_IMAGENS_ORDEM           =  5
        const val TABELA_MOTORISTAS              =  6
        const val TABELA_NSU_TABELAS             =  7
        const val TABELA_ORDENS                  =  8
        const val TABELA_PACOTES                 =  9
        const val TABELA_PARAMETROS              = 10
        const val TABELA_PARAMETROSMANUAIS       = 11
        const val TABELA_PARAMETROS_INTEGRACAO   = 12

        /**
         * Returns the bare table name, for example `nome(TABELA_NSU_TABELAS)` with value 7 gives
         * "NSU_TABELAS".
         */
        @TABELA
        fun nome( tipo : Int) : String{
            // Any code outside 0 to 12 falls to the `else` branch and yields an empty string
            // rather than an exception, so callers must check for "" themselves.
            val ret = when( tipo ){
                TABELA_CLIENTES              -> "CLIENTES"
                TABELA_ENVIOS_PENDENTES      -> "ENVIOS_PENDENTES"
                TABELA_ERROS                 -> "ERROS"
                TABELA_FILIAIS               -> "FILIAIS"
                TABELA_FINANCEIRO            -> "FINANCEIRO"
                TABELA_IMAGENS_ORDEM         -> "IMAGENS_ORDEM"
                TABELA_MOTORISTAS            -> "MOTORISTAS"
                TABELA_NSU_TABELAS           -> "NSU_TABELAS"
                TABELA_ORDENS                -> "ORDENS"
                TABELA_PACOTES               -> "PACOTES"
                TABELA_PARAMETROS            -> "PARAMETROS"
                TABELA_PARAMETROSMANUAIS     -> "PARAMETROSMANUAIS"
                TABELA_PARAMETROS_INTEGRACAO -> "PARAMETROS_INTEGRACAO"
                else -> ""
            }
            return ret
        }

        /**
         * Builds a full SELECT for the table with no WHERE or ORDER BY, every column qualified by
         * its table or alias and put on its own line. `carregarImagem` matters only for FILIAIS
         * and PACOTES. For ORDENS, both joins to CLIENTES are LEFT JOINs, so an order whose client
         * code has no match still comes back, with the COL_* or DEST_* columns null.
         */
        @TABELA
        fun sentencaSelect(tipo : Int, carregarImagem: Boolean) : String{
            // Column order here fixes the order of columns in the result set, so code that reads
            // columns by position depends on this sequence staying as it is.
            val ret = when( tipo ){
                TABELA_CLIENTES              -> "SELECT CLIENTES.CLI_CODIGO,\nCLIENTES.CLI_RAZAO,\nCLIENTES.CLI_ENDERECO,\nCLIENTES.CLI_BAIRRO,\nCLIENTES.CID_NOME,\nCLIENTES.CLI_ID," +
                        "\nCLIENTES.CLI_TELEFONE,\nCLIENTES.DATAHORA_IMPORTACAO,\nCLIENTES.MEDIDA_MENOR,\nCLIENTES.VALOR_MENOR,\nCLIENTES.MEDIDA_MAIOR,\nCLIENTES.VALOR_MAIOR,\nCLIENTES.VALOR_M3," +
                        "\nCLIENTES.LATITUDE,\nCLIENTES.LONGITUDE\nFROM CLIENTES"
                TABELA_ENVIOS_PENDENTES      -> "SELECT ENVIOS_PENDENTES.COD_ENVIO,\nENVIOS_PENDENTES.DATAHORA,\nENVIOS_PENDENTES.ACAO,\nENVIOS_PENDENTES.URL," +
                        "\nENVIOS_PENDENTES.OBJETO,\nENVIOS_PENDENTES.ENVIADO,\nENVIOS_PENDENTES.DATAHORA_ENVIO,\nENVIOS_PENDENTES.ERRO,\nENVIOS_PENDENTES.ERRO_DATA\nFROM ENVIOS_PENDENTES"
                TABELA_ERROS                 -> "SELECT ERROS.COD_ERRO,\nERROS.DATAHORA,\nERROS.FORMULARIO,\nERROS.FUNCAO,\nERROS.TIPO,\nERROS.ERRO\nFROM ERROS"
                // With `carregarImagem` true the query has six columns, FL_LOGO among them; with
                // false it has five. For example, `sentencaSelect(TABELA_FILIAIS, false)` returns
                // FL_CODIGO, FL_DESCRICAO, FL_CNPJ, FL_ENDERECO and DATAHORA_ATUALIZACAO.
                TABELA_FILIAIS               -> if (carregarImagem ) "SELECT FILIAIS.FL_CODIGO,\nFILIAIS.FL_DESCRICAO,\nFILIAIS.FL_LOGO,\nFILIAIS.FL_CNPJ,\nFILIAIS.FL_ENDERECO,\nFILIAIS.DATAHORA_ATUALIZACAO\nFROM FILIAIS"
                                                    else "SELECT FILIAIS.FL_CODIGO,\nFILIAIS.FL_DESCRICAO,\nFILIAIS.FL_CNPJ,\nFILIAIS.FL_ENDERECO,\nFILIAIS.DATAHORA_ATUALIZACAO" +
                                                            "\nFROM FILIAIS"
                TABELA_FINANCEIRO            -> "SELECT FINANCEIRO.FIN_SEQU,\nFINANCEIRO.ORDEM,\nFINANCEIRO.DATA,\nFINANCEIRO.PAGADOR,\nFINANCEIRO.ROTA,\nFINANCEIRO.VALOR,\nFINANCEIRO.DATAHORA_GRAVACAO,\nFINANCEIRO.FORMA_PAGTO\nFROM FINANCEIRO"
                TABELA_IMAGENS_ORDEM         -> "SELECT IMAGENS_ORDEM.COD_ORDEM,\nIMAGENS_ORDEM.ARQUIVO\nFROM IMAGENS_ORDEM"
                TABELA_MOTORISTAS            -> "SELECT MOTORISTAS.VEN_CODIGO,\nMOTORISTAS.VEN_NOME,\nMOTORISTAS.VEN_ATIVO\nFROM MOTORISTAS"
                TABELA_NSU_TABELAS           -> "SELECT NSU_TABELAS.TABELA,\nNSU_TABELAS.NSU\nFROM NSU_TABELAS"
                // COLETA and ENTREGA are the pickup and delivery clients. Their columns are renamed
                // COL_* and DEST_* so that the two sets of CLI_* names do not collide.
                TABELA_ORDENS                -> "SELECT ORDENS.COD_ORDEM,\nORDENS.DATA_EMISSAO,\nORDENS.COLETA_MOTORISTA,\nORDENS.COLETA_CLIENTE,\nCOLETA.CLI_RAZAO AS COL_RAZAO," +
                        "\nCOLETA.CLI_ENDERECO AS COL_ENDERECO,\nCOLETA.CLI_BAIRRO AS COL_BAIRRO,\nCOLETA.CLI_TELEFONE AS COL_TELEFONE,\nCOLETA.CID_NOME AS COL_CIDADE,\nORDENS.ESTADO," +
                        "\nORDENS.DATAHORA_COLETA,\nORDENS.FORMA_PAGAMENTO,\nORDENS.VALOR,\nORDENS.PAGADOR,\nORDENS.ENTREGA_CLIENTE,\nENTREGA.CLI_RAZAO AS DEST_RAZAO,\nENTREGA.CLI_ENDERECO AS DEST_ENDERECO,\n" +
                        "ENTREGA.CLI_BAIRRO AS DEST_BAIRRO,\nENTREGA.CLI_TELEFONE AS DEST_TELEFONE,\nENTREGA.CID_NOME AS DEST_CIDADE,\nORDENS.PERMITE_TROCA_MOTORISTA,\nORDENS.OBSERVACAO,\n" +
                        "ORDENS.PESO_BAIXO,\nORDENS.VALOR_BAIXO,\nORDENS.PESO_ALTO,\nORDENS.VALOR_ALTO,\nORDENS.VALOR_M3,\nORDENS.ORDENACAO,\nORDENS.PERMITE_ALTERAR_FORMA_PGTO," +
                        "\nORDENS.PERMITE_SEM_DOCUMENTO,\nORDENS.PERMITE_ALTERAR_PAGADOR,\nORDENS.PERMITE_SEM_ETIQUETA,\nORDENS.OBSERVACAO_COLETA,\nORDENS.OBSERVACAO_ENTREGA,\nORDENS.CHAVE," +
                        "\nORDENS.VOLUMES_COLETADOS,\nORDENS.VALOR_REMETENTE,\nORDENS.VALOR_DESTINATARIO,\nORDENS.ORDENACAO_TELA\nFROM ORDENS" +
                        "\nLEFT JOIN CLIENTES COLETA ON COLETA.CLI_CODIGO = ORDENS.COLETA_CLIENTE" +
                        "\nLEFT JOIN CLIENTES ENTREGA ON ENTREGA.CLI_CODIGO = ORDENS.ENTREGA_CLIENTE"
                // The two variants differ only by FOTO_ETIQUETA, which sits between VALOR and
                // VOLUMES when `carregarImagem` is true. That gives twelve columns against eleven,
                // and shifts the positions of every later column by one.
                TABELA_PACOTES               -> if (carregarImagem ) "SELECT PACOTES.COD_ORDEM,\nPACOTES.COD_PACOTE,\nPACOTES.ALTURA,\nPACOTES.LARGURA,\nPACOTES.COMPRIMENTO," +
                                                "\nPACOTES.PESO,\nPACOTES.VALOR,\nPACOTES.FOTO_ETIQUETA,\nPACOTES.VOLUMES,\nPACOTES.VALOR_REMETENTE,\nPACOTES.VALOR_DESTINATARIO,\nPACOTES.DIGITADO\nFROM PACOTES"
                                            else "SELECT PACOTES.COD_ORDEM,\nPACOTES.COD_PACOTE,\nPACOTES.ALTURA,\nPACOTES.LARGURA,\nPACOTES.COMPRIMENTO," +
                                                "\nPACOTES.PESO,\nPACOTES.VALOR,\nPACOTES.VOLUMES,\nPACOTES.VALOR_REMETENTE,\nPACOTES.VALOR_DESTINATARIO,\nPACOTES.DIGITADO\nFROM PACOTES"
                TABELA_PARAMETROS            -> "SELECT PARAMETROS.PAR_SEQU,\nPARAMETROS.ENDERECO,\nPARAMETROS.PORTA,\nPARAMETROS.TIMEOUT_CONEXAO,\nPARAMETROS.TIMEOUT_COMUNICACAO," +
                                                "\nPARAMETROS.DATAHORA_CRIACAO,\nPARAMETROS.DATAHORA_MODIFICACAO,\nPARAMETROS.RESOLUCAO_IMAGEM,\nPARAMETROS.VERSAO_DISPONIVEL,\nPARAMETROS.INTERVALO," +
                                                "\nPARAMETROS.CNPJ_EMPRESA,\nPARAMETROS.RAZAO_EMPRESA,\nPARAMETROS.DATAHORA_VACUUM\nFROM PARAMETROS"
                TABELA_PARAMETROSMANUAIS     -> "SELECT PARAMETROSMANUAIS.SECAO,\nPARAMETROSMANUAIS.NOME,\nPARAMETROSMANUAIS.VALOR,\nPARAMETROSMANUAIS.DATAHORA_ATUALIZACAO\nFROM PARAMETROSMANUAIS"
                TABELA_PARAMETROS_INTEGRACAO -> "SELECT PARAMETROS_INTEGRACAO.PAR_SEQU,\nPARAMETROS_INTEGRACAO.DATAHORA_MOTORISTA,\nPARAMETROS_INTEGRACAO.DATAHORA_ORDENS\nFROM PARAMETROS_INTEGRACAO"
                else -> ""
            }
            // An unknown code gives an empty string here too, which is not a runnable statement.
            return ret
        }
    }
}
