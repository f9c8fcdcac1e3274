/*
 * Holds one order as a plain mutable record with no behaviour of its own. Every field is a var
 * with a non-null default, so a newly built object reads as zeros, empty strings, false and
 * minimum dates until callers assign values.
 */
package com.synoren.digientregas.data

import java.time.LocalDate
import java.time.LocalDateTime

class Ordens {
    var codOrdem: Int = 0
    /**
     * Starts at LocalDate.MIN rather than null, so readers never get null but must tell this
     * earliest possible date apart from a real one; datahoraColeta below does the same with
     * LocalDateTime.MIN.
     */
    var dataEmissao: LocalDate = LocalDate.MIN
    var coletaMotorista: Int = 0
    var coletaCliente: Int = 0
    var colRazao: String = ""
    var colEndereco: String = ""
    var colBairro: String = ""
    var colTelefone: String = ""
    var colCidade: String = ""
    var estado: Int = 0
    var datahoraColeta: LocalDateTime = LocalDateTime.MIN
    var formaPagamento: String = ""
    var valor: Double = 0.0
    var pagador: Int = 0
    var entregaCliente: Int = 0
    var destRazao: String = ""
    var destEndereco: String = ""
    var destBairro: String = ""
    var destTelefone: String = ""
    var destCidade: String = ""
    var permiteTrocaMotorista: Boolean = false
    var observacao: String = ""
    var pesoBaixo: Double = 0.0
    var valorBaixo: Double = 0.0
    var pesoAlto: Double = 0.0
    var valorAlto: Double = 0.0
    var valorM3: Double = 0.0
    var ordenacao: Int = 0
    var permiteAlterarFormaPgto: Boolean = false
    var permiteSemDocumento: Boolean = false
    var permiteAlterarPagador: Boolean = false
    var permiteSemEtiqueta: Boolean = false
    var observacaoColeta: String = ""
    var observacaoEntrega: String = ""
    var chave: String = ""
    var volumesColetados: Int = 0
    var valorRemetente: Double = 0.0
    var valorDestinatario: Double = 0.0
    var ordenacaoTela: Int = 0
    var selecionada: Boolean = false
}
