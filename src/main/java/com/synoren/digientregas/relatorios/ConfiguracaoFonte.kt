package com.synoren.digientregas.relatorios

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Mutable font settings read by ImpressorPdf at each text call, so changing a shared instance
 * affects every later call that uses it.
 */
class ConfiguracaoFonte {
    var familia: Typeface = Typeface.MONOSPACE
    var estilo: Int = Typeface.NORMAL
    /**
     * Used directly as Paint.textSize, in page units.
     */
    var tamanho = 10          // tamanho em PTs
    var estiloEspecial: Paint.Style = Paint.Style.FILL
    var cor: Int = Color.BLACK
    /*
    Style.FILL: pinta somente o conteúdo da janela
    Style.FILL_AND_STROKE: pinta o contentudo e a borda
    Style.STROKE: pinta somente a borda
     */
}
