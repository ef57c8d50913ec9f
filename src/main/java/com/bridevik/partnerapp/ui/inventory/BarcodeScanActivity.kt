/*
 * Opens a camera barcode scanner and returns the first decoded text to the calling screen. In
 * onCreate it asks for camera permission if it is missing. The scanner view is built only once the
 * permission is held, either in onCreate or in onRequestPermissionsResult, and is added behind the
 * other children of fScanner. Until then mScannerView stays null, so onResume and onPause skip it.
 * The camera is started on resume or on grant, and stopped on pause. A decoded result plays a beep
 * and finishes with RESULT_OK and a "barcode" extra.
 */
package com.bridevik.partnerapp.ui.inventory

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.zxing.Result
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.ui.inventory.add.PERMISSIONS_REQUEST_CAMERA
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScanActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {
    /**
     * Null until initScanner runs, which needs the camera permission; the lifecycle methods check
     * for this before using it.
     */
    private var mScannerView: ZXingScannerView? = null

    /**
     * Assigned only in initScanner, so reading it earlier throws.
     */
    lateinit var fScanner : FrameLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scan)
        setToolbar()
        // When permission is missing, nothing is built here and the scanner is created later in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                PERMISSIONS_REQUEST_CAMERA
            )
        } else {
            initScanner()
        }
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // The non-null assertions rely on setSupportActionBar, just above, having installed the
        // toolbar.
        supportActionBar!!.title = "Scan Barcode"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    fun initScanner() {
        fScanner = findViewById(R.id.fScanner)
        mScannerView = ZXingScannerView(this)
        // Index 0 puts the scanner behind the other children of fScanner.
        fScanner.addView(mScannerView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * When permission was already granted, onCreate has built the view, so the camera starts here
     * and again after each pause.
     */
    override fun onResume() {
        super.onResume()
        if (mScannerView != null) {
            mScannerView!!.setResultHandler(this)
            mScannerView!!.startCamera()

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSIONS_REQUEST_CAMERA -> {
                // grantResults is empty when the request is cancelled; if permission is refused,
                // no scanner is built and the frame stays empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initScanner()
                    // The camera is started right after the view is built, because onResume may
                    // have run while mScannerView was still null.
                    mScannerView!!.setResultHandler(this)
                    mScannerView!!.startCamera()
                }
                return
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (mScannerView != null) {
            // Releases the camera whenever the screen leaves the foreground; onResume restarts it.
            mScannerView!!.stopCamera()
        }
    }

    override fun handleResult(rawResult: Result?) {
        // The 150 ms beep plays on every callback, before the null check, so a null result still
        // beeps but leaves the screen open.
        val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, 150);
        if (rawResult != null) {
            val intent = Intent()
            // The caller reads the decoded text under the key "barcode".
            intent.putExtra("barcode", rawResult.text)
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


}
