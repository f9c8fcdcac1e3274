/*
 * Builds a one-page PDF for the transport order looked up by numero and returns the path of the
 * written file. gerarRelatorio creates a 302 by 560 page and draws a border. imprimeDadosColeta
 * then prints the title, the pickup client and a package table, and returns the next free y.
 * dadosEntrega continues from that y with the delivery client and a signature area.
 * imprimeDadosColeta must run first, because it loads ordem and sets the fonteTitulo size that
 * dadosEntrega reuses; the three fonts are changed in place as the layout proceeds.
 */
package com.synoren.digientregas.relatorios

import android.content.Context
import android.graphics.Typeface
import com.synoren.digientregas.app
import com.synoren.digientregas.data.Ordens
import com.synoren.digientregas.funcoes.copy
import com.synoren.digientregas.funcoes.ENTREGA_PENDENTE
import com.synoren.digientregas.funcoes.formataDataHora
import com.synoren.digientregas.funcoes.formatFloat
import com.synoren.digientregas.funcoes.lpad
import com.synoren.digientregas.funcoes.vazio
import java.time.LocalDateTime

class Rel001(contexto: Context, val numero: Int, val arquivo: String) {
    private val pdf = ImpressorPdf(contexto)

    /**
     * Replaced by the loaded order in imprimeDadosColeta; dadosEntrega reads its entregaCliente
     * and estado, so it depends on that call having run.
     */
    private var ordem: Ordens = Ordens()
    private val fonteTitulo = ConfiguracaoFonte()
    private val fontecab = ConfiguracaoFonte()
    private val fonteN = ConfiguracaoFonte()

    /**
     * The vertical lines run from y=10 to y=550 at x=10 and x=292, and the horizontal ones from
     * x=10 to x=292 at y=10 and y=550, boxing the 302 by 560 page 10 units in.
     */
    private fun moldura() {
        // moldura contornando a folha
        pdf.impLinhaV(10, 10, 540, 2)
        pdf.impLinhaV(10, 292, 540, 2)
        pdf.impLinhaH(10, 10, 292, 2)
        pdf.impLinhaH(550, 10, 292, 2)
    }


    private fun imprimeDadosColeta(): Int {

        ordem = app.banco.getOrdens(numero)
        val coletaCliente = ordem.coletaCliente
        val clientes = app.banco.getClientes(coletaCliente)
        fonteTitulo.tamanho = 12 ; fonteTitulo.estilo = Typeface.BOLD
        // x=151 is the middle of the bordered span from 10 to 292, so centred headings sit
        // mid-frame.
        pdf.impC(25, 151,"Ordem de Transporte ${lpad(numero, 6,"0")}", fonteTitulo)
        // Every later heading, including the one in dadosEntrega, uses this size-8 bold font.
        fonteTitulo.tamanho = 8
        pdf.impLinhaH(40, 10, 292, 2)
        pdf.impC(55, 151, "Dados da Coleta", fonteTitulo)

        fonteN.estilo = Typeface.BOLD
        fonteN.tamanho = 7
        fontecab.tamanho = 7

        var linha = 70
        // LocalDateTime.MIN marks a missing pickup date; the Data row is then skipped and the
        // following rows move up 12.
        if (ordem.datahoraColeta != LocalDateTime.MIN) {
            pdf.imp(linha, 15, "Data", fontecab); pdf.imp(linha, 75, formataDataHora(ordem.datahoraColeta)!!, fonteN); linha += 12 }

        pdf.imp(linha, 15, "Remetente", fontecab); pdf.imp(linha, 75, copy(clientes.cliRazao,1,80) , fonteN); linha += 12
        pdf.imp(linha, 15, "Endereço", fontecab); pdf.imp(linha, 75, clientes.cliEndereco, fonteN); linha += 12
        pdf.imp(linha, 15, "Cidade", fontecab); pdf.imp(linha, 75, clientes.cidNome, fonteN); linha += 12
        if ( !vazio(clientes.cliTelefone) ) { pdf.imp(linha, 15, "Telefone", fontecab); pdf.imp(linha, 75, clientes.cliTelefone, fonteN); linha += 12 }
        // listar pacotes

        pdf.impD(linha, 39, "Pacote", fontecab); pdf.impD(linha, 88, "Volumes", fontecab)
        // Headers and package rows share the same right-aligned x positions, so each column's
        // values end flush under its heading.
        pdf.impD(linha, 137, "Altura", fontecab); pdf.impD(linha, 186, "Largura", fontecab)
        pdf.impD(linha, 235, "Comprimento", fontecab); pdf.impD(linha, 287, "Peso", fontecab)
        linha += 12

        // Prints one row per package of this order, 12 units apart, with no page break; peso is
        // printed with 3 decimals.
        for (pacote in app.banco.listarPacotes("COD_ORDEM = ${ordem.codOrdem}")) {
            pdf.impD(linha, 39, pacote.codPacote.toString(), fontecab); pdf.impD(linha, 88, pacote.volumes.toString(), fontecab)
            pdf.impD(linha, 137, pacote.altura.toString(), fontecab); pdf.impD(linha, 186, pacote.largura.toString(), fontecab)
            pdf.impD(linha, 235, pacote.comprimento.toString(), fontecab); pdf.impD(linha, 287, formatFloat(pacote.peso, 3), fontecab)
            linha += 12
        }

        // Example: with a date, a phone and two packages, the client rows fall at 70 to 118, the
        // header at 130 and the packages at 142 and 154, so 166 is returned.
        return linha
    }

    private fun dadosEntrega(linha: Int) {
        // dados da entrega
        var linhaLocal = linha + 12
        pdf.impC(linhaLocal, 151, "Dados da Entrega", fonteTitulo)
        linhaLocal += 15
        val clientes = app.banco.getClientes(ordem.entregaCliente)

        pdf.imp(linhaLocal, 15, "Destinatário", fontecab); pdf.imp(linhaLocal, 75, copy(clientes.cliRazao,1,80), fonteN); linhaLocal += 12
        pdf.imp(linhaLocal, 15, "Endereço", fontecab); pdf.imp(linhaLocal, 75, clientes.cliEndereco, fonteN); linhaLocal += 12
        pdf.imp(linhaLocal, 15, "Cidade", fontecab); pdf.imp(linhaLocal, 75, clientes.cidNome, fonteN); linhaLocal += 12
        if ( !vazio(clientes.cliTelefone) ) {
            pdf.imp(linhaLocal, 15, "Telefone", fontecab)
            pdf.imp(linhaLocal, 75, clientes.cliTelefone, fonteN)
            linhaLocal += 12
        }

        // Leaves 90 units of blank space for signing. Continuing the example, the delivery block
        // with a phone ends at 241, so the line sits at 331 and the caption at 346.
        linhaLocal += 90
        // Because impLinhaH takes an end x, this line runs from x=40 to x=262, centred on 151.
        pdf.impLinhaH(linhaLocal, 40, 262, 1)    // linha da assinatura
        linhaLocal += 15

        // Orders whose estado is below ENTREGA_PENDENTE get the sender caption and all others the
        // receiver caption; both use the printer's default font.
        if (ordem.estado < ENTREGA_PENDENTE) {
            pdf.impC(linhaLocal,151, "Assinatura do Remetente")
        } else {
            pdf.impC(linhaLocal, 151, "Assinatura do Recebedor")
        }

    }

    private fun imprime()
    {

        dadosEntrega(imprimeDadosColeta() )


    }

    fun gerarRelatorio(): String {

        // Creating the page before iniciar keeps this 302 wide by 560 tall size instead of
        // iniciar's default.
        pdf.criarPagina( 560, 302)
        pdf.iniciar()
        moldura()
        imprime()
        // gerarPdf closes the document, so each Rel001 can generate its file only once; the empty
        // path sends the file to the cache directory.
        return pdf.gerarPdf("", arquivo)

    }


}
