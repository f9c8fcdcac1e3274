/*
 * Shows modal dialogs built from inflated layouts instead of the default AlertDialog content. The
 * information, alert and error helpers all pass through the private mensagemgenerica, which differ
 * only in the icon and title they supply. dialogoBotoes shows up to ten action buttons plus
 * "Cancelar", and the list overload pads its list and calls it. pergunta shows a yes/no question.
 * Caller listeners receive either the inflated layout or the clicked button as their View, and
 * each dialog closes after the listener runs.
 */
package com.synoren.digientregas.funcoes

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.synoren.digientregas.R
import com.synoren.digientregas.classesmemoria.DialogoBotoes

import java.util.ArrayList

/**
 * Shows a message with the info icon, titled "Informação" unless another title is passed.
 */
fun mensagemInformacao(
    contexto: Context,
    mensagem: String,
    titulo: String = "Informação",
    listener: View.OnClickListener? = null
) {
    contexto.mensagemgenerica(mensagem, titulo, R.drawable.info32, listener)
}

/**
 * Fills the icon, title and message slots of modelo_mensagem and always adds an "OK" button; the
 * dialog is created and shown in the same call.
 */
private fun Context.mensagemgenerica(
    msg: String,
    titulo: String,
    imagem: Int,
    listener: View.OnClickListener? = null
) {
    val builder = AlertDialog.Builder(this)
    val layoutInflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // The parent is null because the view is attached to the dialog through setView rather than to
    // an existing view group.
    val layout = layoutInflater.inflate(R.layout.modelo_mensagem, null)
    val imageView = layout.findViewById<ImageView>(R.id.mensagens_imagem)
    val lblTitulo = layout.findViewById<TextView>(R.id.mensagens_titulo)
    val lblMensagem = layout.findViewById<TextView>(R.id.mensagens_mensagem)
    imageView.setImageResource(imagem)
    lblTitulo.text = titulo
    lblMensagem.text = msg
    builder.setView(layout)
    if (listener != null) {
        // Wraps the View.OnClickListener in a DialogInterface.OnClickListener and hands it the
        // inflated layout, not the button, so callers receive the whole content view.
        val listeneronclick = DialogInterface.OnClickListener { _, _ ->
            listener.onClick(
                layout
            )
        }
        builder.setPositiveButton("OK", listeneronclick)
    } else {
        // With no listener, "OK" only closes the dialog, as an AlertDialog button closes it after
        // its click.
        builder.setPositiveButton("OK", null)
    }

    val dialog = builder.create()
    dialog.show()
}

/**
 * Same as mensagemInformacao but with the alert icon, and an empty default title that is shown as
 * is.
 */
fun mensagemAlerta(
    contexto: Context,
    mensagem: String,
    titulo: String = "",
    listener: View.OnClickListener? = null
) {
    contexto.mensagemgenerica(mensagem, titulo, R.drawable.alerta32, listener)
}

/**
 * Titled "Erro"; the text is the exception message, or the full stack trace when the message is
 * null, so stackTraceToString always gives a non-null value for the !! below.
 */
fun mensagemErro(contexto: Context, e: Exception, listener: View.OnClickListener? = null) {
    val msg = if (e.message != null) {
        e.message
    } else {
        e.stackTraceToString()
    }
    contexto.mensagemgenerica(msg!!, "Erro", R.drawable.erro32, listener)
}


/**
 * @param b1 a b10: botões opcionais, com imagem, texto e ação de clique.
 * O primeiro botão fica sempre visível; os demais, nulos, ficam ocultos.
 * @param btncancelar Ação executada ao clicar em "Cancelar"
 */
fun dialogoBotoes(
    contexto: Context,
    b1: DialogoBotoes?,
    b2: DialogoBotoes? = null,
    b3: DialogoBotoes? = null,
    b4: DialogoBotoes? = null,
    b5: DialogoBotoes? = null,
    b6: DialogoBotoes? = null,
    b7: DialogoBotoes? = null,
    b8: DialogoBotoes? = null,
    b9: DialogoBotoes? = null,
    b10: DialogoBotoes? = null,
    btncancelar: View.OnClickListener? = null
) {
    // Declared before the dialog exists because the click lambdas below capture it; it is assigned
    // before show(), so any click finds it set.
    lateinit var dialog: AlertDialog

    val layoutInflater = contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val layout = layoutInflater.inflate(R.layout.modelo_dialogo_botoes, null)
    val btn1 = layout.findViewById<Button>(R.id.dialogoBotoesBtn01)
    val btn2 = layout.findViewById<Button>(R.id.dialogoBotoesBtn02)
    val btn3 = layout.findViewById<Button>(R.id.dialogoBotoesBtn03)
    val btn4 = layout.findViewById<Button>(R.id.dialogoBotoesBtn04)
    val btn5 = layout.findViewById<Button>(R.id.dialogoBotoesBtn05)
    val btn6 = layout.findViewById<Button>(R.id.dialogoBotoesBtn06)
    val btn7 = layout.findViewById<Button>(R.id.dialogoBotoesBtn07)
    val btn8 = layout.findViewById<Button>(R.id.dialogoBotoesBtn08)
    val btn9 = layout.findViewById<Button>(R.id.dialogoBotoesBtn09)
    val btn10 = layout.findViewById<Button>(R.id.dialogoBotoesBtn10)
    // When b1 is null, btn1 is not hidden: it keeps the layout's own text and gets no click
    // listener here.
    if (b1 != null) {
        btn1.text = b1.texto
        btn1.setCompoundDrawablesWithIntrinsicBounds(b1.imagem, 0, 0, 0)
        // Runs the button's optional clique with the button itself as the view, then cancels the
        // dialog; buttons 2 to 10 repeat this pattern.
        btn1.setOnClickListener {
            b1.clique?.onClick(btn1)
            dialog.cancel()
        }
    }
    if (b2 != null) {
        btn2.text = b2.texto
        btn2.setCompoundDrawablesWithIntrinsicBounds(b2.imagem, 0, 0, 0)
        btn2.setOnClickListener {
            b2.clique?.onClick(btn2)
            dialog.cancel()
        }
    } else {
        // GONE, not INVISIBLE, so an unused slot takes no space and the visible buttons stay
        // together.
        btn2.visibility = View.GONE
    }
    if (b3 != null) {
        btn3.text = b3.texto
        btn3.setCompoundDrawablesWithIntrinsicBounds(b3.imagem, 0, 0, 0)
        btn3.setOnClickListener {
            b3.clique?.onClick(btn3)
            dialog.cancel()
        }
    } else {
        btn3.visibility = View.GONE
    }
    if (b4 != null) {
        btn4.text = b4.texto
        btn4.setCompoundDrawablesWithIntrinsicBounds(b4.imagem, 0, 0, 0)
        btn4.setOnClickListener {
            b4.clique?.onClick(btn4)
            dialog.cancel()
        }
    } else {
        btn4.visibility = View.GONE
    }
    if (b5 != null) {
        btn5.text = b5.texto
        btn5.setCompoundDrawablesWithIntrinsicBounds(b5.imagem, 0, 0, 0)
        btn5.setOnClickListener {
            b5.clique?.onClick(btn5)
            dialog.cancel()
        }
    } else {
        btn5.visibility = View.GONE
    }
    if (b6 != null) {
        btn6.text = b6.texto
        btn6.setCompoundDrawablesWithIntrinsicBounds(b6.imagem, 0, 0, 0)
        btn6.setOnClickListener {
            b6.clique?.onClick(btn6)
            dialog.cancel()
        }
    } else {
        btn6.visibility = View.GONE
    }
    if (b7 != null) {
        btn7.text = b7.texto
        btn7.setCompoundDrawablesWithIntrinsicBounds(b7.imagem, 0, 0, 0)
        btn7.setOnClickListener {
            b7.clique?.onClick(btn7)
            dialog.cancel()
        }
    } else {
        btn7.visibility = View.GONE
    }
    if (b8 != null) {
        btn8.text = b8.texto
        btn8.setCompoundDrawablesWithIntrinsicBounds(b8.imagem, 0, 0, 0)
        btn8.setOnClickListener {
            b8.clique?.onClick(btn8)
            dialog.cancel()
        }
    } else {
        btn8.visibility = View.GONE
    }
    if (b9 != null) {
        btn9.text = b9.texto
        btn9.setCompoundDrawablesWithIntrinsicBounds(b9.imagem, 0, 0, 0)
        btn9.setOnClickListener {
            b9.clique?.onClick(btn9)
            dialog.cancel()
        }
    } else {
        btn9.visibility = View.GONE
    }
    if (b10 != null) {
        btn10.text = b10.texto
        btn10.setCompoundDrawablesWithIntrinsicBounds(b10.imagem, 0, 0, 0)
        btn10.setOnClickListener {
            b10.clique?.onClick(btn10)
            dialog.cancel()
        }
    } else {
        btn10.visibility = View.GONE
    }

    // "Cancelar" runs btncancelar with the inflated layout as the view, then cancels the dialog.
    val builder = AlertDialog.Builder(contexto)
        .setView(layout)
        .setOnDismissListener {

        }
        .setNegativeButton("Cancelar") { d, which ->
            btncancelar?.onClick(layout)
            d.cancel()
        }

    dialog = builder.create()
    dialog.show()
}

/**
 * List form of dialogoBotoes. A copy of the caller's list is padded with nulls up to 10 entries.
 * For example, 3 entries become 10, with the last 7 null. Entries past index 9 are ignored.
 */
fun dialogoBotoes(
    contexto: Context,
    botoes: ArrayList<DialogoBotoes>,
    btncancelar: View.OnClickListener? = null
) {
    // The copy has a nullable element type so the null padding can be added.
    val lista = ArrayList<DialogoBotoes?>(botoes)
    /**
     * @param lista: Lista de botões, opcionais, com imagem, texto e ação de clique.
     * -Máximo de 10 botões
     * @param btncancelar Ação executada ao clicar em "Cancelar"
     */
    if (lista.size < 10) {
        // The loop only runs when the list is short, so a list of ten or more is left as it is.
        do {
            lista.add(null)
        } while (lista.size < 10)
    }
    dialogoBotoes(
        contexto,
        lista[0],
        lista[1],
        lista[2],
        lista[3],
        lista[4],
        lista[5],
        lista[6],
        lista[7],
        lista[8],
        lista[9],
        btncancelar
    )
}

/**
 * Yes/no question dialog; the title falls back to "Confirmação" when titulo.vazio() is true.
 */
fun pergunta(
    contexto: Context,
    mensagem: String, eventossim: View.OnClickListener? = null,
    eventonao: View.OnClickListener? = null, titulo:String=""
) {
    val layoutInflater = contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val t = if (titulo.vazio()) "Confirmação" else titulo
    val v = layoutInflater.inflate(R.layout.layoutpergunta, null)
    val lbltitulo = v.findViewById<TextView>(R.id.pergunta_lbltitulo)
    val lblquestao = v.findViewById<TextView>(R.id.pergunta_lblquestao)
    val btnsim = v.findViewById<Button>(R.id.pergunta_btnConfirmar)
    val btnnao = v.findViewById<Button>(R.id.pergunta_btnCancelar)
    // The button texts are set here, replacing whatever the layout defines.
    btnsim.text = "Sim"
    btnnao.text = "Não"
    lbltitulo.text = t
    lblquestao.text = mensagem
    val builder = AlertDialog.Builder(contexto)
    builder.setView(v)
    // The dialog is created before the listeners because they capture it, and it is only shown at
    // the end.
    val dialog = builder.create()
    // Each listener gets the inflated view v, then the dialog is cancelled; without eventonao,
    // "Não" only closes it.
    if (eventonao != null) {
        btnnao.setOnClickListener {
            eventonao.onClick(v)
            dialog.cancel()
        }
    } else {
        btnnao.setOnClickListener {
            dialog.cancel()
        }
    }
    // Without eventossim, "Sim" only closes the dialog.
    btnsim.setOnClickListener { eventossim?.onClick(v); dialog.cancel() }
    dialog.show()
}
