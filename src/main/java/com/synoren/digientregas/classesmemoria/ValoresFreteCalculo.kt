package com.synoren.digientregas.classesmemoria

//Classe para tratar das restrições de valor para o cálculo de frete
class ValoresFreteCalculo {
    /**
     * Every measure and price defaults to 0.0 until it is assigned.
     */
    var medidamenor: Double = 0.0
    var valormenor: Double = 0.0
    var medidamaior: Double = 0.0
    var valormaior: Double = 0.0
    var valorm3: Double = 0.0
}
