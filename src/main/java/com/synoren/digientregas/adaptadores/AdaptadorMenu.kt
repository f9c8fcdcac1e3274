/*
 * Renders a list of Menus as itensmenus rows with a title, an optional subtitle and an icon. The
 * holder keeps the three views. onBindViewHolder fills them for the entry at the position and
 * greys the text of entries whose habilitado is false.
 */
package com.synoren.digientregas.adaptadores

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synoren.digientregas.R
import com.synoren.digientregas.classesmemoria.Menus

class AdaptadorMenu (private val listaMenus:ArrayList<Menus> ): RecyclerView.Adapter<AdaptadorMenu.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val item =  LayoutInflater.from(parent.context).inflate(R.layout.itensmenus, parent, false)
        return MyViewHolder(item)
    }

    override fun onBindViewHolder(suporte: MyViewHolder, position: Int) {
        val menu = listaMenus[position]
        suporte.tituloMenu.text = menu.titulo
        // A null subtitulo leaves the subtitle view as it is rather than clearing it.
        if (menu.subtitulo != null)
            suporte.subtituloMenu.text = menu.subtitulo
        // imagem is used directly as a drawable resource id.
        suporte.imagemMenu.setImageResource(menu.imagem)

        // Only the disabled case sets a color. Title and subtitle both turn Color.GRAY together.
        if (!menu.habilitado){
            suporte.tituloMenu.setTextColor(Color.GRAY)
            suporte.subtituloMenu.setTextColor(Color.GRAY)
        }
    }

    override fun getItemCount(): Int {
        return listaMenus.count()
    }
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tituloMenu: TextView = view.findViewById(R.id.itensmenu_titulo)
        val subtituloMenu: TextView = view.findViewById(R.id.itensmenu_subtitulo)
        val imagemMenu: ImageView = view.findViewById(R.id.itensmenus_imagem)
     }

 }
