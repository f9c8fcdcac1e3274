/*
 * Shows a fixed, hardcoded list of release notes in a RecyclerView and returns to the caller when
 * its back button is pressed. onCreate first fills the shared notas list through carregaNotas,
 * which calls adicionaNota once per entry, and only then builds the AdaptadorNotas over that list
 * and attaches it to notasversaolista. The list and the adapter live in a companion object, so
 * they are shared by every instance of the activity and outlive any single instance for as long as
 * the process lives. Because of this, carregaNotas clears the list before refilling it. Leaving
 * the screen always goes through volta, which reports RESULT_OK with an empty Intent.
 */
package com.synoren.digientregas

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.synoren.digientregas.adaptadores.AdaptadorNotas
import com.synoren.digientregas.classesmemoria.NotasVersao
import com.synoren.digientregas.databinding.ActivityNotasVersaoBinding
import com.synoren.digientregas.funcoes.RecyclerItemClickListenr
import com.synoren.digientregas.funcoes.barraFerramentas
import com.synoren.digientregas.funcoes.dataBrasiltoDate
import com.synoren.digientregas.funcoes.preparaReciclagem

class FNotasVersao: AppCompatActivity() {
    /**
     * The binding is built on first access, which is the setContentView call in onCreate, and
     * every later use of tela in this activity reuses that same instance.
     */
    private val tela by lazy { ActivityNotasVersaoBinding.inflate(layoutInflater) }

    /**
     * Both fields are static-like state. A rotated or reopened activity reads and writes the same
     * list and replaces the same adapter reference, rather than getting fresh copies.
     */
    private companion object {
        /**
         * This is assigned only in criaAdaptador. Reading it before onCreate has reached that call
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var adaptadorNotas: AdaptadorNotas
        /**
         * Entries are kept in the order adicionaNota is called, not sorted by date. It is filled
         * only by carregaNotas, which empties it first.
         */
        private val notas = arrayListOf<NotasVersao>()
    }

    /**
     * The order of steps matters. The content view must be set before the views in tela are
     * touched, and the list must be filled before criaAdaptador hands it to the adapter, so the
     * first layout already has every entry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(tela.root)
        // This runs on every creation, including after rotation. The clear inside carregaNotas
        // keeps the shared list from growing each time.
        carregaNotas()

        barraFerramentas(this, "Notas da Versão")

        // The button route and any other exit through volta both report RESULT_OK to the caller.
        tela.notasversaobtnvoltar.setOnClickListener { volta() }

        // This runs last, after carregaNotas, so the adapter is constructed over a list that
        // already holds all entries.
        criaAdaptador()
    }

    /**
     * Creates a new adapter over the shared list on each call and overwrites the static reference.
     * The older adapter from a previous instance is simply dropped.
     */
    private fun criaAdaptador() {

        adaptadorNotas = AdaptadorNotas(notas)
        // The default animator only affects how item insertions, removals and changes are
        // animated. The list is never modified after loading, so it has little visible effect
        // here.
        tela.notasversaolista.itemAnimator = DefaultItemAnimator()
        // The RecyclerView is prepared before the adapter is attached, so any layout manager or
        // decoration applied there is in place for the first bind.
        preparaReciclagem( tela.notasversaolista)
        tela.notasversaolista.adapter = adaptadorNotas

        //-------------------------------------------- CLIQUE DO ITEM NA LISTA ------------------------------------------
        tela.notasversaolista.addOnItemTouchListener (
            RecyclerItemClickListenr( this, tela.notasversaolista, object : RecyclerItemClickListenr.OnItemClickListener {
                // Both callbacks have empty bodies, so a long press or a tap on an entry changes
                // nothing. The registration only exists to receive the events.
                override fun onItemLongClick( view: View, position: Int) { }

                override fun onItemClick(view: View, position: Int) { }
            })
        )
    }

    /**
     * Builds one NotasVersao from plain arguments and appends it to the shared list. The data
     * argument is a day/month/year string, for example "27/08/2025", converted by
     * dataBrasiltoDate. No call in this activity passes icone, so every entry gets the default 0.
     * An empty versao string is stored as is.
     */
    private fun adicionaNota( versao: String, data: String, observacao: String, icone: Int = 0 ) {
        val nota = NotasVersao()
        nota.versao = versao
        // The stored date comes entirely from dataBrasiltoDate. This method does no validation of
        // its own, so malformed text goes straight to that function.
        nota.data = dataBrasiltoDate(data)
        nota.observacao = observacao
        nota.icone = icone
        // Appends to the end, which is why the call order in carregaNotas decides the order of the
        // list.
        notas.add(nota)
    }

    /**
     * Returns an empty Intent, so the caller gets the RESULT_OK code with no extras to read.
     */
    private fun volta() {
        // The result must be set before finish so it is delivered to the activity that started
        // this one.
        setResult( RESULT_OK, Intent())
        finish()
    }

    /**
     * Rebuilds the whole release history from literals on each call. The list is shared through
     * the companion object, so without the clear a second opening would hold every note twice, and
     * a third opening three times.
     */
    private fun carregaNotas() {
        notas.clear()

        // Most entries run newest to oldest, but the order is by call, not by date. For example,
        // the 22/02/2025 entry below follows the 16/11/2024 one, and the 08/08/2024 entry follows
        // 02/08/2024.
        adicionaNota( "Atual",        "27/08/2025", "Atualizado Gradle para 8.12.1")
        adicionaNota( "Atual",        "27/08/2025", "Atualizado Android Studio para 2025.1.2 Patch 1")

        // Entries with a numbered version label are followed by entries with an empty version
        // string. In source order, those unlabeled entries sit after the last labeled one.
        adicionaNota( "1.0.00.0046",        "16/11/2024", "Adicionado registro aplicativo")

        adicionaNota( "",            "22/02/2025", "Ajustado telas para Android 15")

        adicionaNota( "",        "16/11/2024", "Adicionado Token Firebase")
        adicionaNota( "",        "16/11/2024", "Adicionado FCM")

        // The label 1.0.00.0045 is used by two separate groups with different dates, 27/08/2024
        // here and 02/08/2024 below. Labels are therefore not unique keys in this list.
        adicionaNota( "1.0.00.0045",        "27/08/2024", "Corrigido erro ao carregar imagem da galeria")

        adicionaNota( "1.0.00.0045",        "02/08/2024", "Ao Clicar no telefone, faz ligação")
        adicionaNota( "",        "08/08/2024", "Criado opção para usar o Whatsapp quando possível")

        adicionaNota( "1.0.00.0043",        "02/05/2024", "Atualizado para Android Studio Coala")

        adicionaNota( "",       "02/05/2024", "Parametro para cálculo manual de valores")
        adicionaNota( "",       "02/05/2024", "Atualizado para Gradle 8.4")
        adicionaNota( "",       "02/05/2024", "Atualizado para Java 21.0.3")
        adicionaNota( "",       "02/05/2024", "Alterado tipo de serviço para MediaPlayback")

        adicionaNota( "",        "08/05/2024", "Criado opção para sincronizar via workmanager")

        adicionaNota( "1.0.00.0041",       "17/04/2024", "Migrado para viewBinding")

        adicionaNota( "",        "17/04/2024", "Se a ordem possui observação, fica destacada em amarelo")

        adicionaNota( "",      "17/04/2024", "Atualizado androidx.camera para 2:1.3.2")

        adicionaNota( "1.0.00.0040",      "02/02/2024", "Evita pegar a mesma ordem")

        adicionaNota( "1.0.00.0039",      "01/02/2024", "Grava Log HTTP")

        adicionaNota( "",        "18/01/2024", "Se já possuo a ordem, não altero meu estado")
        adicionaNota( "",        "18/01/2024", "Criado opção para solicitar relatório de informações pelo servidor")

        adicionaNota( "1.0.00.0038",        "11/01/2024", "Se for selecionado pagador e/ou forma de pagamento, o sistema sugere ao motorista")

        adicionaNota( "",        "11/01/2024", "Atualizado Android Material Para 1.11.0")
        adicionaNota( "",        "11/01/2024", "Atualizado CameraView Para alpha03")

        // Four notes share this date, and only the first carries the version label. The other
        // three pass "" as versao.
        adicionaNota( "1.0.00.0037",        "23/08/2023", "Atualizado SDK 34")
        adicionaNota( "",        "23/08/2023", "Exportação Banco de Dados TXT")
        adicionaNota( "",        "23/08/2023", "Tratativas erro de imagem inválida")
        adicionaNota( "",        "23/08/2023", "Atualizado Gradle 8.3")

        adicionaNota( "1.0.00.0035",        "14/06/2023", "Corrigido Atualiza Tela")
        adicionaNota( "",        "14/06/2023", "Incluído Envio LogCat")


        adicionaNota( "1.0.00.0034",        "09/06/2023", "Adicionado Dependência swiperefreshlayout")
        adicionaNota( "",        "09/06/2023", "Implementado atualização automática da Tela quando usuário não estiver usando")
        adicionaNota( "",        "09/06/2023", "Implementada Thread Secundária de atualização de tela")

        adicionaNota( "1.0.00.0033",        "02/06/2023", "Criado Parâmetro para desativar atualização da Tela")


        adicionaNota( "1.0.00.0032",        "31/05/2023", "Impede telas de girar")
        adicionaNota( "",        "31/05/2023", "Corrigido Descrição trocada nos parâmetros")
        adicionaNota( "",        "31/05/2023", "Adicionado mais logs da tela de listagem")

        adicionaNota( "1.0.00.0031",        "26/05/2023", "Invertido Posições de entrega e coleta")

        adicionaNota( "1.0.00.0030",        "26/05/2023", "Corrigido label que repetia \"Dados Entrega\"")

        adicionaNota( "1.0.00.0029",        "09/05/2023", "Baixa atualizações em background e pede se deseja instalar")
        // Inside the 1.0.00.0029 group, dated 09/05/2023, these notes carry 25/05/2023. Dates
        // within one group are not required to match the labeled entry.
        adicionaNota( "",        "25/05/2023", "Alterado forma de cálculo para pegar o mais vantajoso")
        adicionaNota( "",        "25/05/2023", "Atualizado dependências do projeto")

        adicionaNota( "1.0.00.0028",        "02/05/2023", "Vendedores inativos não são listados para encaminhamento de ordens")

        adicionaNota( "1.0.00.0027",        "05/04/2023", "Corrigido erro de visualização de imagem")

        // Version labels skip numbers, going from 1.0.00.0022 to 1.0.00.0027. Nothing here
        // requires the labels to be consecutive.
        adicionaNota( "1.0.00.0022",        "15/03/2023", "Erro array vazia")

        adicionaNota( "1.0.00.0021",        "14/03/2023", "Corrigido erro do valor padrão nulo")
        adicionaNota( "",       "14/03/2023", "Criado Log Inicialização")

        adicionaNota( "1.0.00.0020",        "13/03/2023", "Corrigido erro de endpoint inválido ao atualizar estado")

        adicionaNota( "1.0.00.0019",        "28/02/2023", "Adicionado Provedor GPS")
        adicionaNota( "",       "28/02/2023", "Corrigido Timeout do teste de conexão")
        adicionaNota( "",       "28/02/2023", "Atualizado parâmetros do servidor.")
        adicionaNota( "",       "28/02/2023", "Motorista é configurado no servidor")
        adicionaNota( "",       "28/02/2023", "Atualizado gradle de 7.3.0 para 7.3.1")
        adicionaNota( "",       "01/03/2023", "Criado log HTTP")

        adicionaNota( "1.0.00.0018",        "07/02/2023", "Corrigido erro que não salvava o pagador na entrega")
        adicionaNota( "",       "07/02/2023", "Atualizado versão compilador java de 1.8 para 11")
        // This note is dated 14/12/2022 although its group is labeled with a February 2023 entry.
        // It is another case where the list is not ordered by date.
        adicionaNota( "",       "14/12/2022", "Ao exportar log ou arquivo do banco de dados, ele é compactado")

        adicionaNota( "1.0.00.0017",        "25/11/2022", "Corrigido telefones dos clientes na entrega que estavam trocados")
        // The extra spaces inside these calls are only formatting. The arguments are the same kind
        // of empty version string as in the surrounding entries.
        adicionaNota(     "",           "11/11/2022", "Realizado vacuum no banco de dados a cada 7 dias")
        adicionaNota(     "",           "11/11/2022", "Deixa apenas 3 dias de log de erros no banco de dados")

        adicionaNota( "1.0.00.0016",        "07/11/2022", "Criado botão para desbloquear loop do serviço")

        adicionaNota( "1.0.00.0015",        "24/10/2022", "Atualizado android.material de 1.6.1 para 1.7.0")
        adicionaNota( "",       "24/10/2022", "Exibido versão na tela principal")

        adicionaNota( "1.0.00.0014",        "20/09/2022", "Criado opção para anexar imagem da galeria")
        adicionaNota( "",       "20/09/2022", "Atualização Android SDK para versão 33")
        adicionaNota( "",       "20/09/2022", "Atualização appcompat de 1.5.0 para 1.5.1")
        adicionaNota( "",       "20/09/2022", "Atualização androidx.core de 1.8.0 para 1.9.0")

        adicionaNota( "1.0.00.0013",        "14/09/2022", "Corrigido ordenação das ordens quando entra novas ordens")
        adicionaNota( "",       "14/09/2022", "Corrigido erro que permitia finalizar sem foto após a primeira ordem")
        adicionaNota( "",       "14/09/2022", "Corrigido telefone dos clientes nas ordens de Entrega")
        adicionaNota( "",       "12/09/2022", "Posição do GPS só é enviado entre 06:00 e 18:05")
        adicionaNota( "",       "12/09/2022", "Criado opção para mapear a geolocalização do cliente para futura consulta")
        adicionaNota( "",       "12/09/2022", "Criado opção para abrir a localização do cliente no Google Maps")

        adicionaNota( "1.0.00.0012",        "09/09/2022", "Bloqueio para não aceitar valor menor que 30% do calculado")
        adicionaNota( "",       "09/09/2022", "Grava Log do cálculo do valor")

        adicionaNota( "1.0.00.0010",        "31/08/2022", "Tela é atualizada automaticamente quando entram novas ordens")

        adicionaNota( "",       "30/08/2022", "Corrigido erro quando a imagem não era válida")

        adicionaNota( "1.0.00.0009",        "30/08/2022", "Corrigido ordenação da tela das ordens novas")

        adicionaNota( "1.0.00.0008",        "30/08/2022", "Se a coleta já possui imagem, mostra na listagem das ordens")
        adicionaNota( "",       "30/08/2022", "Alterado Endpoint das ordens para \"OrdensTransportes\"")
        adicionaNota( "",       "26/08/2022", "Adicionado Telefone dos clientes quando existirem")
        adicionaNota( "",       "26/08/2022", "Deixa \"Selecionado\" o ultimo item após adicionar o pacote")
        adicionaNota( "",       "27/08/2022", "Ao adicionar pacote, ele já passa para o processo de finalizar a ordem")

        adicionaNota( "1.0.00.0007",        "23/08/2022", "Observação e Número de volumes em destaque na ordem")
        adicionaNota( "",       "23/08/2022", "Opção para confirmar a devolução, eliminando a ordem do celular")
        adicionaNota( "",       "23/08/2022", "Ao adicionar pacotes, sugere número de volumes zerados")
        adicionaNota( "",       "23/08/2022", "Corrigido erro que permitia finalizar entrega sem selecionar a forma de pagamento")
        adicionaNota( "",       "23/08/2022", "Adicionado duas resoluções de fotos menores")

        adicionaNota( "1.0.00.0006",        "23/08/2022", "Corrigido erro que o valor ficava zerado quando não tinha preço remetente (entre versões)")

        adicionaNota( "1.0.00.0005",        "22/08/2022", "Permite Ordenar as ordens na tela")
        adicionaNota( "",       "22/08/2022", "Pode capturar comandos SQL do servidor")

        adicionaNota( "1.0.00.0004",        "19/08/2022", "Na coleta,não envia mais a observação se ela não foi preenchida")
        adicionaNota( "",       "19/08/2022", "Atualiza Motoristas")
        adicionaNota( "",       "19/08/2022", "Se já tirou uma foto, fechar a tela e abrir novamente, o sistema mantém a foto")
        adicionaNota( "",       "19/08/2022", "Preço especial é calculado ao trocar pagador")

        adicionaNota( "1.0.00.0003",        "18/08/2022", "Corrigido erro que zerava a data da ultima ordem quando não tinha mais ordens para capturar")
        adicionaNota( "",       "18/08/2022", "Incluído opção para exportar arquivo financeiro")
        adicionaNota( "",       "18/08/2022", "Na Listagem das ordens de Entrega, aparece o número de volumes digitados na coleta")

        adicionaNota( "1.0.00.0002",        "17/08/2022", "Obriga o motorista a selecionar o pagador e a forma de pagamento")

        adicionaNota( "",       "15/08/2022", "Sempre manda o nome do motorista no login")
        adicionaNota( "",       "15/08/2022", "Corrigido erro ao atualizar pelo aplicativo")

        adicionaNota( "1.0.00.0001",      "15/08/2022", "Retornado para versão do camerax 1.0.1")

        adicionaNota( "",       "15/08/2022", "Corrigido Leitor de Código de Barras")
        adicionaNota( "",       "15/08/2022", "Permite entregador alterar o pagador")
        adicionaNota( "",       "15/08/2022", "Criado tela para visualizar o financeiro do dia")

        // This is the first 1.0.00 label. Everything after it uses the 0.0.00 series, so the
        // oldest history sits at the end of the list.
        adicionaNota( "1.0.00.0000",      "10/08/2022", "Gerado Primeira Release")
        adicionaNota( "",        "10/08/2022", "Atualizado compileSdk para 32")
        adicionaNota( "",        "10/08/2022", "Atualizado targetSdk para 32")
        adicionaNota( "",        "10/08/2022", "Atualizado versão camerax de 1.0.1 para 1.1.0")
        adicionaNota( "",        "10/08/2022", "Atualizado camera-view de 1.0.0-alpha28 para 1.2.0-alpha04")
        adicionaNota( "",        "10/08/2022", "Atualizado gradle de 7.2.1 para 7.2.2")
        adicionaNota( "",        "10/08/2022", "Atualizado kotlin-gradle-plugin de 1.7.0 para 1.7.10")
        adicionaNota( "",        "10/08/2022", "Adicionado Plugin kotlin-kapt")

        // These six notes all share the 0.0.00.0017 label entry and the same date.
        adicionaNota( "0.0.00.0017",      "17/06/2022", "Medidas do pacote tornam-se obrigatórias")
        adicionaNota( "",      "17/06/2022", "Corrigido erro que ordem de entrega não aparecia")
        adicionaNota( "",      "17/06/2022", "Criado opção para troca de motorista na coleta")
        adicionaNota( "",      "17/06/2022", "Corrigido erro em que a observação não aparecia")
        adicionaNota( "",      "17/06/2022", "Quando um dos clientes possui preço especial, na hora de adicionar o pacote o sistema irá pedir quem é o pagador para fazer o cálculo")
        adicionaNota( "",      "17/06/2022", "Tanto na hora de finalizar a coleta quanto na hora de finalizar a entrega, pode ser adicionado uma observação")

        adicionaNota( "0.0.00.0014",      "01/06/2022", "Alterado classes de acesso ao SQLite")
        adicionaNota( "",              "01/06/2022", "Atualizado Versão Gradle (7.2.1)")
        adicionaNota( "",              "01/06/2022", "Atualizado material (1.6.1)")
        // Inside the 0.0.00.0014 group, dated 01/06/2022, these notes carry 08/06/2022.
        adicionaNota( "",             "08/06/2022", "Atualizado androidx.core (1.8.0)")
        adicionaNota( "",             "08/06/2022", "Atualizado app.compact (1.4.2)")

        // Here the labeled entry, dated 24/05/2022, is older than the two unlabeled notes after
        // it, which are dated 27/05/2022.
        adicionaNota( "0.0.00.0013",      "24/05/2022", "Corrigido Serviço segundário que parava na virada do dia")
        adicionaNota( "",              "27/05/2022", "Corrigido erro de variável não iniciada ao reiniciar o celular")
        adicionaNota( "",              "27/05/2022", "Atualizado constraintlayout (2.1.4)")

        adicionaNota( "0.0.00.0012",      "20/05/2022", "Criado Thread Secundária para notificações")
        adicionaNota( "",              "20/05/2022", "Revisado notificações da aplicação")
        adicionaNota( "",              "20/05/2022", "Criado Log separado para o serviço")

        adicionaNota( "0.0.00.0011",      "13/05/2022", "Corrigido ID da Notificação")
        adicionaNota( "",              "13/05/2022", "Criado Tela para ver os erros gravados")
        adicionaNota( "",              "13/05/2022", "Adicionado botão para o motorista cancelar a coleta")

        adicionaNota( "0.0.00.0010",      "12/05/2022", "Permite coleta sem foto, se for configurado no retaguarda")
        adicionaNota( "",              "13/05/2022", "Corrigido erro de não entrar no loop quando perde conexão")

        adicionaNota( "0.0.00.0009",      "11/05/2022", "Sistema apaga automaticamente registros desnecessários com mais de 30 dias")
        adicionaNota( "",              "12/05/2022", "Adicionado localização nas informações")
        adicionaNota( "",              "11/05/2022", "Corrigido ordenação das ordens na listagem")
        adicionaNota( "",              "11/05/2022", "Adicionado observação no endpoint InfoOrdens")
        adicionaNota( "",              "11/05/2022", "Criado etapa para ordem de entrega")

        adicionaNota( "0.0.00.0008",      "09/05/2022", "Atualizado gradle (7.2.0)")
        adicionaNota( "",              "09/05/2022", "Removido dependências Anko")
        adicionaNota( "",              "09/05/2022", "Atualizado appcompat (1.4.1)")
        adicionaNota( "",              "09/05/2022", "Atualizado constraintlayout (2.1.3)")
        adicionaNota( "",              "09/05/2022", "Atualizado recyclerview (1.2.1)")
        adicionaNota( "",              "09/05/2022", "Atualizado material (1.6.0)")
        adicionaNota( "",              "09/05/2022", "Atualizado okhttp (4.9.0)")
        adicionaNota( "",              "09/05/2022", "Atualizado gson (2.8.9)")

        adicionaNota( "0.0.00.0007",      "07/05/2022", "Corrigido erro da notificação que alterava o ícone")

        adicionaNota( "0.0.00.0000",      "11/02/2022", "Projeto iniciado \u00E0s 16:59:39")
    }
}
