/*
 * Feeds each touch the list offers for interception over a row into a GestureDetector. When a tap
 * completes, onInterceptTouchEvent reports onItemClick; when a press lasts, the detector's
 * onLongPress reports onItemLongClick. It always returns false, so the list and its rows still
 * receive every touch and scrolling keeps working.
 */
package com.synoren.digientregas.funcoes

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick / onItemLongClick with the
 * row's position.
 */
class RecyclerItemClickListenr(contexto: Context, private val lista: RecyclerView, private val ouvinte: OnItemClickListener) :
    RecyclerView.SimpleOnItemTouchListener() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    private val detector = GestureDetector(contexto, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes detector.onTouchEvent return true on a tap's up event, which is the
        // signal onInterceptTouchEvent waits for.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            // The row is looked up again when the press fires; if no row lies there, nothing is
            // reported.
            val linha = lista.findChildViewUnder(e.x, e.y) ?: return
            ouvinte.onItemLongClick(linha, lista.getChildAdapterPosition(linha))
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val linha = rv.findChildViewUnder(e.x, e.y)
        // Touches outside any row never reach the detector, because the null check short-circuits.
        if (linha != null && detector.onTouchEvent(e)) {
            ouvinte.onItemClick(linha, rv.getChildAdapterPosition(linha))
        }
        return false
    }
}
