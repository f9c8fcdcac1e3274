/*
 * Robolectric tests of the order list's long-press actions, the phone links and the barcode
 * reader. Each test drives the real screens through the helpers of Base and BaseOrdens: it
 * long-presses a row, presses dialog buttons by their text, then checks the local database and,
 * after sincroniza, what the test server received or holds. The data puts order 501 in row 0 and
 * order 502 in row 1, with client 10 behind them. The camera test registers a back camera with
 * Android's camera service and feeds hand-built frames to the barcode analyzer.
 */
package com.synoren.digientregas

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.graphics.ImageFormat
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.media.Image
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.synoren.digientregas.funcoes.AnalizadorBarCode
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer

class AcoesOrdensTest : BaseOrdens() {

    @Test
    fun cancelaColetaComMotivo() {
        abreListagem()
        pressiona(lista, 0)
        escolhe("Cancelar Coleta")
        escolhe("Sim")
        // Reads the dialog on top at each call, so that dialog must hold exactly one EditText;
        // otherwise single() fails.
        fun motivo(texto: String) {
            todas(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
                .filterIsInstance<EditText>().single().setText(texto)
            escolhe("Confirmar")
        }
        // "ok" has 2 characters, under the 5 the screen asks for, so a warning appears and the
        // state stays 1.
        motivo("ok")
        assertTrue(textoDialogo().contains("mínimo 5 caracteres"))
        escolhe("OK")
        assertEquals(1, app.banco.getOrdens(501).estado)
        // "Cliente ausente" has 15 characters, so it passes, and the state changes locally at
        // once, before any sync.
        motivo("Cliente ausente")
        assertEquals(2, app.banco.getOrdens(501).estado)
        sincroniza()
        // sincroniza sends exactly one CancelaColeta, with the typed reason as observacao, and the
        // server also moves to state 2.
        assertEquals("Cliente ausente", JSONObject(servidor.recebido("CancelaColeta").single()).getString("observacao"))
        assertEquals(2, servidor.estado(501))
    }

    @Test
    fun encaminhaParaOutroMotorista() {
        abreListagem()
        pressiona(lista, 0)
        escolhe("Encaminhar para outro motorista")
        val combo = todas(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Spinner>().single()
        // the active drivers other than this one (7); 9 is inactive
        assertEquals(listOf("Maria Entregadora"), (0 until combo.adapter.count).map { combo.adapter.getItem(it) })
        // Confirmar forwards the order to the spinner's only entry.
        escolhe("Confirmar")
        // codOrdem 0 from getOrdens(501), together with only 502 left in the list, shows the order
        // has left this device before any sync.
        assertEquals(0, app.banco.getOrdens(501).codOrdem)
        assertEquals(listOf(502), FListagemOrdens.listaOrdens.map { it.codOrdem })
        sincroniza()
        // Only after sincroniza does the server record the new driver, 8.
        assertEquals(8, servidor.ordens[501]!!.getInt("motorista"))
    }

    @Test
    fun confirmaDevolucaoApagaOrdem() {
        // State 6 is set on the server and brought down by the first sincroniza; the Confirma
        // Devolução option is then pressed from that state.
        servidor.ordens[501]!!.put("estado", 6)
        sincroniza()
        abreListagem()
        pressiona(lista, 0)
        escolhe("Confirma Devolução")
        escolhe("Sim")
        // Confirming removes the order from ORDENS, along with its rows in IMAGENS_ORDEM and
        // PACOTES.
        assertEquals(0, conta("SELECT COUNT(*) FROM ORDENS WHERE COD_ORDEM = 501"))
        assertEquals(0, conta("SELECT COUNT(*) FROM IMAGENS_ORDEM WHERE COD_ORDEM = 501"))
        assertEquals(0, conta("SELECT COUNT(*) FROM PACOTES WHERE COD_ORDEM = 501"))
    }

    @Test
    fun verNoMapaPorCoordenadaOuEndereco() {
        abreListagem()
        pressiona(lista, 0)
        escolhe("Ver no Mapa")
        // With coordinates present, the intent goes to the maps app's package, with
        // latitude,longitude as the destination.
        var intent = shadowOf(listagem).nextStartedActivity
        assertEquals("com.google.android.apps.maps", intent.component!!.packageName)
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=-30.03,-51.23", intent.dataString)
        // without coordinates, the address and city
        app.banco.executaSQL("UPDATE CLIENTES SET LATITUDE = 0 WHERE CLI_CODIGO = 10")
        // Only LATITUDE is zeroed, and that alone switches the destination to the street and city.
        pressiona(lista, 0)
        escolhe("Ver no Mapa")
        intent = shadowOf(listagem).nextStartedActivity
        // getQueryParameter decodes the value, so the address is compared as plain text.
        assertEquals("Rua A, 100,Porto Alegre", intent.data!!.getQueryParameter("destination"))
    }

    @Test
    fun atualizaLocalizacaoDoCliente() {
        val gps = contexto.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The provider is enabled but has no fix yet.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        abreListagem()
        // without a fix the option is not offered
        pressiona(lista, 1)
        assertTrue(!textoDialogo().contains("Atualizar localização"))
        // Cancelar closes the action dialog, so the next long press opens a fresh one.
        escolhe("Cancelar")
        // The fix carries the current time, and espera lets the main looper deliver it to the
        // listeners.
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -29.5; longitude = -51.1; time = System.currentTimeMillis() })
        espera()
        pressiona(lista, 1)
        escolhe("Atualizar localização")
        val cliente = app.banco.getClientes(10)
        // The client's saved latitude takes the fix's value before any sync.
        assertEquals(-29.5, cliente.latitude, 0.0001)
        sincroniza()
        // After the sync, a single AtualizaGeolocalizacao request carries the client code and the
        // new coordinates.
        val enviado = JSONObject(servidor.recebido("AtualizaGeolocalizacao").single())
        assertEquals(10, enviado.getInt("cli_codigo"))
        assertEquals(-51.1, enviado.getDouble("longitude"), 0.0001)
    }

    @Test
    fun reordenaOrdensEMantemAposRecarregar() {
        abreListagem()
        pressiona(lista, 0)
        escolhe("Ordenar Ordens")
        val salvar = listagem.findViewById<View>(R.id.listagemordensbtnSalvar)
        assertEquals(View.VISIBLE, salvar.visibility)
        // the drag: ItemTouchHelper moves row 0 onto row 1
        val ajudante = (0 until lista.itemDecorationCount).map { lista.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The Callback is held in a private field, so it is read by reflection.
        val chamada = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(ajudante) as ItemTouchHelper.Callback
        linha(0)
        // onMove is called directly in place of a finger drag, moving the item at position 0 onto
        // position 1.
        chamada.onMove(lista, lista.findViewHolderForAdapterPosition(0)!!, lista.findViewHolderForAdapterPosition(1)!!)
        salvar.performClick()
        // Saving writes the new screen order to the database.
        assertEquals(3, app.banco.getOrdens(501).ordenacaoTela)
        listagem.onBackPressedDispatcher.onBackPressed()
        abreListagem()
        // After leaving and reopening the screen, the order is read back from the database: 502
        // now comes before 501.
        assertEquals(listOf(502, 501), FListagemOrdens.listaOrdens.map { it.codOrdem })
    }

    @Test
    fun ligaOuAbreWhatsapp() {
        // The SIM is set ready, as on a device that can place calls.
        shadowOf(contexto.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(TelephonyManager.SIM_STATE_READY)
        // The messaging app's package is installed so the mobile link can open it.
        shadowOf(contexto.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        // a mobile with area code 55: WhatsApp, with the country code in front
        app.banco.executaSQL("UPDATE CLIENTES SET CLI_TELEFONE = '(55) 98877-6655' WHERE CLI_CODIGO = 10")
        abreListagem()
        linha(0).findViewById<View>(R.id.ordens_lbltelefonecoleta).performClick()
        var intent = shadowOf(listagem).nextStartedActivity
        assertEquals("com.whatsapp", intent.`package`)
        // The 11 digits of "(55) 98877-6655" get the country code 55 in front: 55 followed by
        // 55988776655 gives "5555988776655".
        assertEquals("5555988776655", intent.data!!.getQueryParameter("phone"))
        // a landline: the dialer
        linha(0).findViewById<View>(R.id.ordens_lbltelefoneEntrega).performClick()
        intent = shadowOf(listagem).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // A 10-digit landline goes to the dialer with only its digits.
        assertEquals("tel:5133330000", intent.dataString)
    }

    /** A camera frame (YUV) whose luminance is the given picture. */
    private class Quadro(val largura: Int, val altura: Int, val luz: ByteArray) : Image() {
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = largura
        override fun getHeight() = altura
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        /**
         * A single luminance plane with row stride equal to the width and pixel stride 1, so the
         * byte for column x, row y sits at y * largura + x.
         */
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = largura
            override fun getPixelStride() = 1
            // wrap returns a new buffer at position 0 on each call, so one reader never leaves the
            // next one at the end.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luz)
        })
        override fun close() {}
    }

    private class Proxy(val quadro: Quadro, val rotacao: Int) : ImageProxy {
        override fun close() {}
        override fun getCropRect() = Rect(0, 0, quadro.largura, quadro.altura)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = quadro.format
        override fun getHeight() = quadro.altura
        override fun getWidth() = quadro.largura
        /**
         * There are no planes here; the frame's data is reached only through getImage().
         */
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            // The rotation is passed through unchanged, telling the reader how far to turn the
            // frame to stand it upright.
            override fun getRotationDegrees() = rotacao
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        override fun getImage(): Image = quadro
    }

    /**
     * The frame the sensor gives for a barcode upright on a portrait screen: the picture turned a
     * quarter counter-clockwise, with rotation 90.
     */
    private fun quadro(codigo: String?): Proxy {
        val (l, a) = 400 to 200
        // The picture is 400 wide by 200 tall and starts white (byte -1, which is 255); the bars
        // are written as 0.
        val luz = ByteArray(l * a) { -1 }
        if (codigo != null) {
            // The writer checks the EAN-13 check digit and throws on a code that fails it; the
            // bars fill the whole 400 by 200 area.
            val matriz = MultiFormatWriter().encode(codigo, BarcodeFormat.EAN_13, l, a)
            // Picture pixel (x, y) goes to row l - 1 - x, column y of a frame 200 wide: the
            // top-left pixel (0, 0) lands at row 399, column 0, the frame's bottom-left corner.
            for (y in 0 until a) for (x in 0 until l) if (matriz.get(x, y)) luz[(l - 1 - x) * a + y] = 0
        }
        // Width and height swap here: the frame is a = 200 wide and l = 400 tall.
        return Proxy(Quadro(a, l, luz), 90)
    }

    /** The device's back camera, as Android's camera service reports it. */
    private fun cameraTraseira() {
        val traseira = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Facing, capabilities and hardware level are what CameraX reads when it lists this
        // camera.
        shadowOf(traseira).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(traseira).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        shadowOf(traseira).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        // The sensor is mounted at 90 degrees, matching the rotation the frames above carry.
        shadowOf(traseira).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        // internal formats: YUV_420_888, BLOB (JPEG) and PRIVATE
        val tamanhos = StreamConfigurationMapBuilder.newBuilder()
        // Each of the three formats gets the same three output sizes.
        for (formato in listOf(0x23, 0x21, 0x22)) for (tamanho in listOf(Size(1280, 720), Size(640, 480), Size(320, 240)))
            tamanhos.addOutputSize(formato, tamanho)
        shadowOf(traseira).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, tamanhos.build())
        // The camera is registered as "0" in the shadow CameraManager, before any activity asks
        // CameraX for cameras.
        shadowOf(contexto.getSystemService(CameraManager::class.java)).addCamera("0", traseira)
    }

    @Test
    fun escaneiaChaveDaColeta() {
        // The camera must exist before the reader screen starts binding CameraX.
        cameraTraseira()
        pacote(501, 15.0)
        abreListagem()
        val tela = abreFinalizacao(0, "Finalizar Coleta")
        tela.findViewById<View>(R.id.finalizaadicionachave).performClick()
        val leitor = proxima<FBarCode>(tela)
        // The reader asks for the camera permission when it starts; granting it lets the camera
        // bind.
        respondePermissoes(leitor, true)
        val camera = ProcessCameraProvider.getInstance(leitor)
        // CameraX initializes on other threads, so aguarda sleeps for real while the main looper
        // runs.
        aguarda { camera.isDone }
        assertTrue(camera.get().hasCamera(CameraSelector.DEFAULT_BACK_CAMERA))
        // the preview is bound: the camera hands PreviewView its surface
        val previa = leitor.findViewById<PreviewView>(R.id.preview_view)
        aguarda { previa.childCount > 0 }
        // a frame without a barcode gives nothing; one with an EAN-13 returns its key
        AnalizadorBarCode().analyze(quadro(null))
        espera()
        assertTrue(!leitor.isFinishing)
        AnalizadorBarCode().analyze(quadro("7891234567895"))
        espera()
        // A readable EAN-13 finishes the reader with the code in the extra barra.
        assertEquals("7891234567895", shadowOf(leitor).resultIntent.getStringExtra("barra"))
        // devolve hands that result back to the finalization screen, which shows the code and, on
        // save, stores it as the order's chave.
        devolve(tela, leitor)
        assertEquals("7891234567895", tela.findViewById<android.widget.TextView>(R.id.finalizachave).text.toString())
        tela.findViewById<View>(R.id.finalizabtnsalvar).performClick()
        assertEquals("7891234567895", app.banco.getOrdens(501).chave)
    }

    @Test
    fun leitorSemPermissaoDaCameraPedeDeNovo() {
        // With the camera permission denied, and refused again when asked, the reader shows its
        // explanation dialog.
        shadowOf(contexto).denyPermissions(Manifest.permission.CAMERA)
        val leitor = Robolectric.buildActivity(FBarCode::class.java).setup().get()
        respondePermissoes(leitor, false)
        assertTrue(textoDialogo().contains("This application needs to access the camera"))
    }
}
