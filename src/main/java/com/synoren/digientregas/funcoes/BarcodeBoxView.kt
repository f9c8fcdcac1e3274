/*
 * A view that, on every draw, strokes the rectangle in mRect in red with a 5-pixel line and
 * 10-pixel corner radii, over whatever the base View draws.
 */
package com.synoren.digientregas.funcoes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

class BarcodeBoxView(context: Context): View(context) {
    private val paint = Paint()
    private var mRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.STROKE
        paint.color = Color.RED
        paint.strokeWidth = 5F
        canvas.drawRoundRect(mRect, 10f, 10f, paint)
    }
}
