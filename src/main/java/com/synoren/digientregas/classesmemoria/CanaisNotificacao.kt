package com.synoren.digientregas.classesmemoria

import android.app.NotificationManager
import androidx.annotation.IntDef

//classe responsável por dar nomes, descrições, ids e indicadores de notificação aos canas de notificações andróide
class CanaisNotificacao{

    /**
     * SOURCE retention means only lint checks these values, and any Int still compiles, which is
     * why every function below has an else branch.
     */
    @IntDef(CANAL_SERVICO_RODANDO, CANAL_NOTIFICACOES)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Canal


    companion object {
        //variáveis contenção para usar como indicar qual o canal de notificação
        const val CANAL_SERVICO_RODANDO = 0
        const val CANAL_NOTIFICACOES = 1

        //funçãoes retornar o nome do canal de notificação
        fun idCanal(@Canal canal: Int): String{
            return when(canal){
                // These strings are the channel ids Android keys channels on, so renaming one
                // creates a new channel.
                CANAL_SERVICO_RODANDO -> "Canal_Servico_Rodando"
                CANAL_NOTIFICACOES -> "Canal_Informacoes_App"
                else -> ""
            }
        }

        //funçãoes retornar a descrição canal de notificação
        fun descricao(@Canal canal: Int): String{
            return when(canal){
                CANAL_SERVICO_RODANDO -> "Serviço Rodando"
                CANAL_NOTIFICACOES -> "Informações do Aplicativo"
                else -> ""
            }
        }

        //funçãoes retornar a importancia do canal de notificação
        fun importancia(@Canal canal: Int): Int{
            return when(canal){
                // The running-service channel gets minimum importance and the app-information
                // channel gets maximum.
                CANAL_SERVICO_RODANDO -> NotificationManager.IMPORTANCE_MIN
                CANAL_NOTIFICACOES -> NotificationManager.IMPORTANCE_MAX
                else -> 0
            }
        }

        //funçãoes retornar se o canal de notificação emite mensagens
        fun notificar(@Canal canal: Int): Boolean{
            return when(canal){
                // Only CANAL_NOTIFICACOES returns true, and so does no unknown value.
                CANAL_NOTIFICACOES -> true
                else -> false
            }
        }
    }
}
