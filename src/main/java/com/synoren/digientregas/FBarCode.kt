/*
 * Opens the back camera with a live preview and a frame analyzer so barcodes can be read, then
 * hands a read code back to the calling screen. onCreate stores the activity in the companion,
 * creates the single-thread executor and starts the permission request. onRequestPermissionsResult
 * then checks the grant: it either starts the camera or shows a non-cancelable dialog whose button
 * asks again, so the screen keeps asking until access is granted. startCamera binds preview and
 * analysis to the activity lifecycle once the camera provider is ready, with analysis running on
 * cameraExecutor. leuTudo ends the screen with the code in the "barra" extra.
 */
package com.synoren.digientregas

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.synoren.digientregas.funcoes.AnalizadorBarCode
import com.synoren.digientregas.funcoes.BarcodeBoxView
import com.synoren.digientregas.funcoes.barraFerramentas
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FBarCode : AppCompatActivity() {

    companion object {
        /**
         * Holds the running activity so the static leuTudo can reach it. It is set in onCreate,
         * and leuTudo needs it non-null because the !! throws otherwise.
         */
        var contexto: AppCompatActivity? = null
        // Função retornando barras e encerrando atividade
        fun leuTudo(barra: String) {
            // The code travels back under the key "barra" together with RESULT_OK, and finish
            // closes the reader right after the result is set.
            val resultado = Intent()
            val param = Bundle()
            param.putString("barra",barra)
            resultado.putExtras(param)
            contexto!!.setResult(RESULT_OK, resultado)
            contexto!!.finish()
        }
    }

    private lateinit var caixa: BarcodeBoxView
    private lateinit var cameraExecutor: ExecutorService

    private lateinit var preview: PreviewView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fbar_code)

        barraFerramentas(this, "Leitor de Códigos de Barras")

        contexto = this

        preview = findViewById(R.id.preview_view)
        // One background thread receives the analysis frames, and it is shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
        caixa = BarcodeBoxView(this)

        checkCameraPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    private fun checkCameraPermission() {
        try {
            // The request is asynchronous, and its answer arrives in onRequestPermissionsResult,
            // which does the grant check. Only when the request throws IllegalArgumentException is
            // the check done here directly.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                0
            )
        } catch (ex: IllegalArgumentException) {
            checkIfCameraPermissionIsGranted()
        }
    }

    private fun checkIfCameraPermissionIsGranted() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle("Permission required")
                .setMessage("This application needs to access the camera to process barcodes")
                .setPositiveButton("Ok") { _, _ -> checkCameraPermission() }
                .setCancelable(false)
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        checkIfCameraPermissionIsGranted()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor once the provider future has completed, so get()
        // returns the provider without waiting.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(this@FBarCode.preview.surfaceProvider)
            }

            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so it
            // works on the newest image available.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(cameraExecutor, AnalizadorBarCode()) }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Unbinding first clears any earlier use cases, so a repeated call does not bind
                // the camera twice. A bind failure is only printed.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageAnalysis
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(this))
    }
}
