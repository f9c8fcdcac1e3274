package com.synoren.digientregas.email

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.synoren.digientregas.funcoes.isProbablyRunningOnEmulator
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties
import javax.activation.FileDataSource
import javax.mail.PasswordAuthentication

class Email {

    var destinatario = ""
    var configuracao:ConfEmail = ConfEmail()
    var nomeEmpresa = ""
    var anexos = arrayListOf<File>()

    private var contexto:Context
    var imagensInline = arrayListOf<Bitmap>()
    var texto = ""
    var assunto = ""

    constructor(contexto:Context) {
        this.contexto = contexto
    }

    @Throws(IOException::class)
    private fun sendEmail():Boolean {
        // Cloned so the SMTP keys below go into a private copy, not into the process-wide system
        // properties.
        val props = (System.getProperties().clone() as Properties)
        props.put("mail.smtp.host", configuracao.servidor)
        props.put("mail.smtp.socketFactory.port", configuracao.porta.toString())
        props.put("mail.smtp.starttls.enable", "true")
        // An SSL socket is used when configuracao.ssl asks for it; otherwise the plain connection
        // moves to TLS with STARTTLS. The same port is set for both the socket factory and SMTP.
        if (configuracao.ssl) props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory")
        props.put("mail.smtp.auth", "true")
        props.put("mail.smtp.port", configuracao.porta.toString())

        // Credentials are read from configuracao when the server asks for authentication, not when
        // the session is built.
        val session = javax.mail.Session.getInstance(props,
            object : javax.mail.Authenticator() {
                override fun getPasswordAuthentication(): javax.mail.PasswordAuthentication {
                    return PasswordAuthentication(configuracao.usuario, configuracao.senha)
                }
            })
        var multipart = javax.mail.internet.MimeMultipart()
        try {
            //montar anexos
            for(anexo in anexos){
                val bodyPart = javax.mail.internet.MimeBodyPart()
                bodyPart.attachFile(anexo)
                multipart.addBodyPart(bodyPart)
            }

            //montar texto
            val relatorioPart = javax.mail.internet.MimeBodyPart()
            // Only a body containing the literal "<html>" is sent as UTF-8 HTML; anything else
            // goes as plain text.
            if(texto.contains("<html>")) {
                relatorioPart.setContent(this.texto, "text/html; charset=utf-8")
            }else{
                relatorioPart.setText(this.texto)
            }

            multipart.addBodyPart(relatorioPart)

            //montar imagens inline
            for((indice, imagem) in imagensInline.withIndex()){
                val directory = File(contexto.cacheDir.absolutePath)
                directory.mkdirs()
                // The time changes only once per second, so the image's place in the list keeps
                // the names apart. Any existing file with that name is deleted before the bitmap
                // is written.
                val dataHora = SimpleDateFormat("yyyyMMdd_HHmmss", Locale("pt_BR")).format(Date())
                val nomeArquivo = dataHora+"_"+indice+".png"
                val mFile = File(directory, nomeArquivo)
                if(mFile.exists()){
                    mFile.delete()
                }

                val path = mFile.absolutePath
                bitmapToFile(imagem, path)

                var imagemPart = javax.mail.internet.MimeBodyPart()
                val source = FileDataSource(mFile)
                imagemPart.dataHandler = javax.activation.DataHandler(source)
                // The first image is cid:image, as the body names it; the others take their place in the list.
                imagemPart.setHeader("Content-ID", if (indice == 0) "<image>" else "<image$indice>") //não remova o caracter na frente, ele é essencial para a comunicação correta
                multipart.addBodyPart(imagemPart)
            }
            //montar mensagem
            val message = javax.mail.internet.MimeMessage(session)

            //se estiver rodando no emulador, endereça para o email de teste.
            var email = destinatario
            // On an emulator the message goes to the fixed test address instead of destinatario.
            if(isProbablyRunningOnEmulator()) {
                email = "teste@correio.example"
            }

            message.setFrom(javax.mail.internet.InternetAddress(configuracao.email, nomeEmpresa))
            message.addRecipient(
                javax.mail.Message.RecipientType.TO,
                javax.mail.internet.InternetAddress(email)
            )
            message.subject = assunto
            message.setContent(multipart)

            //enviar
            javax.mail.Transport.send(message)

            // Returns true only after Transport.send returns. A MessagingException is logged and
            // gives false.
            return true

        }catch (e:javax.mail.MessagingException){
            Log.e("Mail", e.toString())
        }

        return false

    }

    @Throws(IOException::class)
    fun enviar():Boolean{
        return sendEmail()
    }

    /**
     * Writes the bitmap as PNG to fileNameToSave. A failure to write is thrown on, so no message
     * goes out with an empty image.
     */
    private fun bitmapToFile(bitmap: Bitmap, fileNameToSave: String): File? {
        //create a file to write bitmap data
        var file: File? = null
        return try {
            file = File(fileNameToSave)
            file.createNewFile()
            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()
            //write the bytes in file
            FileOutputStream(file).use { fos ->
                fos.write(bitmapdata)
                fos.flush()
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

}
