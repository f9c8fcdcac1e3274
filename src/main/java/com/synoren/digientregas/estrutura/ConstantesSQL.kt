/*
 * Holds one SELECT statement per local table as compile-time string constants, each naming its
 * columns one by one and ending in a bare FROM with no WHERE or ORDER BY, so any filter or sort
 * has to be appended after it. Each column is followed by a newline, and the newline before FROM
 * keeps the last column from running into the keyword. Columns come back in the listed order, so
 * putting a new column in the middle moves the position of every column after it.
 */
package com.synoren.digientregas.estrutura

/**
 * Selects the stored client data, including the two size bands with their values, the per cubic
 * metre value and the coordinates.
 */
const val CONST_SELECT_TABELA_CLIENTES =
    "SELECT " +
    "CLIENTES.CLI_CODIGO," + "\n" +
    "CLIENTES.CLI_RAZAO," + "\n" +
    "CLIENTES.CLI_ENDERECO," + "\n" +
    "CLIENTES.CLI_BAIRRO," + "\n" +
    "CLIENTES.CID_NOME," + "\n" +
    "CLIENTES.CLI_ID," + "\n" +
    "CLIENTES.CLI_TELEFONE," + "\n" +
    "CLIENTES.DATAHORA_IMPORTACAO," + "\n" +
    "CLIENTES.MEDIDA_MENOR," + "\n" +
    "CLIENTES.VALOR_MENOR," + "\n" +
    "CLIENTES.MEDIDA_MAIOR," + "\n" +
    "CLIENTES.VALOR_MAIOR," + "\n" +
    "CLIENTES.VALOR_M3," + "\n" +
    "CLIENTES.LATITUDE," + "\n" +
    "CLIENTES.LONGITUDE" + "\n" +
    "FROM CLIENTES"

/**
 * Reads the queue of pending sends, with the action, target URL, serialized object, whether it was
 * sent and when, and the last error with its date.
 */
const val CONST_SELECT_TABELA_ENVIOS_PENDENTES =
    "SELECT " +
    "ENVIOS_PENDENTES.COD_ENVIO," + "\n" +
    "ENVIOS_PENDENTES.DATAHORA," + "\n" +
    "ENVIOS_PENDENTES.ACAO," + "\n" +
    "ENVIOS_PENDENTES.URL," + "\n" +
    "ENVIOS_PENDENTES.OBJETO," + "\n" +
    "ENVIOS_PENDENTES.ENVIADO," + "\n" +
    "ENVIOS_PENDENTES.DATAHORA_ENVIO," + "\n" +
    "ENVIOS_PENDENTES.ERRO," + "\n" +
    "ENVIOS_PENDENTES.ERRO_DATA" + "\n" +
    "FROM ENVIOS_PENDENTES"

/**
 * Reads the logged errors, each with the form, function and type where it was raised.
 */
const val CONST_SELECT_TABELA_ERROS =
    "SELECT " +
    "ERROS.COD_ERRO," + "\n" +
    "ERROS.DATAHORA," + "\n" +
    "ERROS.FORMULARIO," + "\n" +
    "ERROS.FUNCAO," + "\n" +
    "ERROS.TIPO," + "\n" +
    "ERROS.ERRO" + "\n" +
    "FROM ERROS"

/**
 * Includes FL_LOGO; the constant after this one gives the same columns without it.
 */
const val CONST_SELECT_TABELA_FILIAIS =
    "SELECT " +
    "FILIAIS.FL_CODIGO," + "\n" +
    "FILIAIS.FL_DESCRICAO," + "\n" +
    "FILIAIS.FL_LOGO," + "\n" +
    "FILIAIS.FL_CNPJ," + "\n" +
    "FILIAIS.FL_ENDERECO," + "\n" +
    "FILIAIS.DATAHORA_ATUALIZACAO" + "\n" +
    "FROM FILIAIS"

/**
 * Same as the full branch query minus FL_LOGO, for reads that do not need the logo column.
 */
const val CONST_SELECT_TABELA_FILIAIS_SEM_IMAGENS =
    "SELECT " +
    "FILIAIS.FL_CODIGO," + "\n" +
    "FILIAIS.FL_DESCRICAO," + "\n" +
    "FILIAIS.FL_CNPJ," + "\n" +
    "FILIAIS.FL_ENDERECO," + "\n" +
    "FILIAIS.DATAHORA_ATUALIZACAO" + "\n" +
    "FROM FILIAIS"

/**
 * Reads the payment records of each order, with payer, route, value, payment form and when each
 * was saved.
 */
const val CONST_SELECT_TABELA_FINANCEIRO =
    "SELECT " +
    "FINANCEIRO.FIN_SEQU," + "\n" +
    "FINANCEIRO.ORDEM," + "\n" +
    "FINANCEIRO.DATA," + "\n" +
    "FINANCEIRO.PAGADOR," + "\n" +
    "FINANCEIRO.ROTA," + "\n" +
    "FINANCEIRO.VALOR," + "\n" +
    "FINANCEIRO.DATAHORA_GRAVACAO," + "\n" +
    "FINANCEIRO.FORMA_PAGTO" + "\n" +
    "FROM FINANCEIRO"

/**
 * Lists the image files linked to each order by COD_ORDEM.
 */
const val CONST_SELECT_TABELA_IMAGENS_ORDEM =
    "SELECT " +
    "IMAGENS_ORDEM.COD_ORDEM," + "\n" +
    "IMAGENS_ORDEM.ARQUIVO" + "\n" +
    "FROM IMAGENS_ORDEM"

/**
 * Reads the drivers with their code, name and active flag.
 */
const val CONST_SELECT_TABELA_MOTORISTAS =
    "SELECT " +
    "MOTORISTAS.VEN_CODIGO," + "\n" +
    "MOTORISTAS.VEN_NOME," + "\n" +
    "MOTORISTAS.VEN_ATIVO" + "\n" +
    "FROM MOTORISTAS"

/**
 * Reads the NSU kept for each table name.
 */
const val CONST_SELECT_TABELA_NSU_TABELAS =
    "SELECT " +
    "NSU_TABELAS.TABELA," + "\n" +
    "NSU_TABELAS.NSU" + "\n" +
    "FROM NSU_TABELAS"

/**
 * Joins CLIENTES twice, as COLETA for the pickup client and ENTREGA for the delivery client, and
 * the COL_ and DEST_ aliases keep the two sets of client columns apart. The joins are LEFT, so an
 * order whose client code has no row in CLIENTES is still returned, with null in that side's
 * client columns.
 */
const val CONST_SELECT_TABELA_ORDENS =
    "SELECT " +
    "ORDENS.COD_ORDEM," + "\n" +
    "ORDENS.DATA_EMISSAO," + "\n" +
    "ORDENS.COLETA_MOTORISTA," + "\n" +
    "ORDENS.COLETA_CLIENTE," + "\n" +
    "COLETA.CLI_RAZAO AS COL_RAZAO," + "\n" +
    "COLETA.CLI_ENDERECO AS COL_ENDERECO," + "\n" +
    "COLETA.CLI_BAIRRO AS COL_BAIRRO," + "\n" +
    "COLETA.CLI_TELEFONE AS COL_TELEFONE," + "\n" +
    "COLETA.CID_NOME AS COL_CIDADE," + "\n" +
    "ORDENS.ESTADO," + "\n" +
    "ORDENS.DATAHORA_COLETA," + "\n" +
    "ORDENS.FORMA_PAGAMENTO," + "\n" +
    "ORDENS.VALOR," + "\n" +
    "ORDENS.PAGADOR," + "\n" +
    "ORDENS.ENTREGA_CLIENTE," + "\n" +
    "ENTREGA.CLI_RAZAO AS DEST_RAZAO," + "\n" +
    "ENTREGA.CLI_ENDERECO AS DEST_ENDERECO," + "\n" +
    "ENTREGA.CLI_BAIRRO AS DEST_BAIRRO," + "\n" +
    "ENTREGA.CLI_TELEFONE AS DEST_TELEFONE," + "\n" +
    "ENTREGA.CID_NOME AS DEST_CIDADE," + "\n" +
    "ORDENS.PERMITE_TROCA_MOTORISTA," + "\n" +
    "ORDENS.OBSERVACAO," + "\n" +
    "ORDENS.PESO_BAIXO," + "\n" +
    "ORDENS.VALOR_BAIXO," + "\n" +
    "ORDENS.PESO_ALTO," + "\n" +
    "ORDENS.VALOR_ALTO," + "\n" +
    "ORDENS.VALOR_M3," + "\n" +
    "ORDENS.ORDENACAO," + "\n" +
    "ORDENS.PERMITE_ALTERAR_FORMA_PGTO," + "\n" +
    "ORDENS.PERMITE_SEM_DOCUMENTO," + "\n" +
    "ORDENS.PERMITE_ALTERAR_PAGADOR," + "\n" +
    "ORDENS.PERMITE_SEM_ETIQUETA," + "\n" +
    "ORDENS.OBSERVACAO_COLETA," + "\n" +
    "ORDENS.OBSERVACAO_ENTREGA," + "\n" +
    "ORDENS.CHAVE," + "\n" +
    "ORDENS.VOLUMES_COLETADOS," + "\n" +
    "ORDENS.VALOR_REMETENTE," + "\n" +
    "ORDENS.VALOR_DESTINATARIO," + "\n" +
    "ORDENS.ORDENACAO_TELA" + "\n" +
    "FROM ORDENS" + "\n" +
    "LEFT JOIN CLIENTES COLETA ON COLETA.CLI_CODIGO = ORDENS.COLETA_CLIENTE" + "\n" +
    "LEFT JOIN CLIENTES ENTREGA ON ENTREGA.CLI_CODIGO = ORDENS.ENTREGA_CLIENTE"

/**
 * Includes FOTO_ETIQUETA; the constant after this one leaves it out.
 */
const val CONST_SELECT_TABELA_PACOTES =
    "SELECT " +
    "PACOTES.COD_ORDEM," + "\n" +
    "PACOTES.COD_PACOTE," + "\n" +
    "PACOTES.ALTURA," + "\n" +
    "PACOTES.LARGURA," + "\n" +
    "PACOTES.COMPRIMENTO," + "\n" +
    "PACOTES.PESO," + "\n" +
    "PACOTES.VALOR," + "\n" +
    "PACOTES.FOTO_ETIQUETA," + "\n" +
    "PACOTES.VOLUMES," + "\n" +
    "PACOTES.VALOR_REMETENTE," + "\n" +
    "PACOTES.VALOR_DESTINATARIO," + "\n" +
    "PACOTES.DIGITADO" + "\n" +
    "FROM PACOTES"

/**
 * Same columns and order as the full package query except FOTO_ETIQUETA, so every column from
 * VOLUMES onward sits one place earlier.
 */
const val CONST_SELECT_TABELA_PACOTES_SEM_IMAGENS =
    "SELECT " +
    "PACOTES.COD_ORDEM," + "\n" +
    "PACOTES.COD_PACOTE," + "\n" +
    "PACOTES.ALTURA," + "\n" +
    "PACOTES.LARGURA," + "\n" +
    "PACOTES.COMPRIMENTO," + "\n" +
    "PACOTES.PESO," + "\n" +
    "PACOTES.VALOR," + "\n" +
    "PACOTES.VOLUMES," + "\n" +
    "PACOTES.VALOR_REMETENTE," + "\n" +
    "PACOTES.VALOR_DESTINATARIO," + "\n" +
    "PACOTES.DIGITADO" + "\n" +
    "FROM PACOTES"

/**
 * Reads the connection settings (address, port, two timeouts) together with image resolution,
 * available version, interval, company data and the last vacuum time.
 */
const val CONST_SELECT_TABELA_PARAMETROS =
    "SELECT " +
    "PARAMETROS.PAR_SEQU," + "\n" +
    "PARAMETROS.ENDERECO," + "\n" +
    "PARAMETROS.PORTA," + "\n" +
    "PARAMETROS.TIMEOUT_CONEXAO," + "\n" +
    "PARAMETROS.TIMEOUT_COMUNICACAO," + "\n" +
    "PARAMETROS.DATAHORA_CRIACAO," + "\n" +
    "PARAMETROS.DATAHORA_MODIFICACAO," + "\n" +
    "PARAMETROS.RESOLUCAO_IMAGEM," + "\n" +
    "PARAMETROS.VERSAO_DISPONIVEL," + "\n" +
    "PARAMETROS.INTERVALO," + "\n" +
    "PARAMETROS.CNPJ_EMPRESA," + "\n" +
    "PARAMETROS.RAZAO_EMPRESA," + "\n" +
    "PARAMETROS.DATAHORA_VACUUM" + "\n" +
    "FROM PARAMETROS"

/**
 * Reads the manual parameters as section, name and value entries with their update time.
 */
const val CONST_SELECT_TABELA_PARAMETROSMANUAIS =
    "SELECT " +
    "PARAMETROSMANUAIS.SECAO," + "\n" +
    "PARAMETROSMANUAIS.NOME," + "\n" +
    "PARAMETROSMANUAIS.VALOR," + "\n" +
    "PARAMETROSMANUAIS.DATAHORA_ATUALIZACAO" + "\n" +
    "FROM PARAMETROSMANUAIS"

/**
 * Reads the last integration times recorded for drivers and for orders.
 */
const val CONST_SELECT_TABELA_PARAMETROS_INTEGRACAO =
    "SELECT " +
    "PARAMETROS_INTEGRACAO.PAR_SEQU," + "\n" +
    "PARAMETROS_INTEGRACAO.DATAHORA_MOTORISTA," + "\n" +
    "PARAMETROS_INTEGRACAO.DATAHORA_ORDENS" + "\n" +
    "FROM PARAMETROS_INTEGRACAO"
