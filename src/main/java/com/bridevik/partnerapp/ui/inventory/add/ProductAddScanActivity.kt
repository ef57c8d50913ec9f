/*
 * Scans product barcodes with the camera, collects them in a set persisted through userRepository,
 * and uploads them in one request. Each accepted scan opens a confirmation dialog with a
 * three-second countdown that adds the code unless cancelled. The cancel, add and rejected-code
 * paths re-register this activity as result handler and restart the camera, which is how scanning
 * continues. The camera view is created only once camera permission is granted. It is started in
 * onResume and stopped in onPause and before uploading. A successful upload clears the saved codes
 * and shows a summary dialog that can open AddedProductListingActivity with the products found.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.PatternsCompat
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.zxing.Result
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import java.io.Serializable
import java.util.HashSet
import kotlinx.android.synthetic.main.activity_product_add_scan.*
import kotlinx.android.synthetic.main.dialog_barcode_display.view.*
import kotlinx.android.synthetic.main.dialog_scan_add_success.view.*
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Request code matched in onRequestPermissionsResult to recognise the camera request.
 */
const val PERMISSIONS_REQUEST_CAMERA = 2232
/**
 * Upper bound on held barcodes: a code is added only while the set holds fewer than this many.
 */
const val SCAN_LIMIT = 100

class ProductAddScanActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {
    /**
     * Null until initScanner runs after permission is granted, so the lifecycle methods use safe
     * calls on it.
     */
    private var mScannerView: ZXingScannerView? = null
    /**
     * A set, so scanning the same code twice keeps one entry and the count does not rise.
     */
    private var scannedBarcodeList: HashSet<String> = hashSetOf()
    lateinit var fScanner: FrameLayout
    lateinit var userRepository: UserRepository
    lateinit var sellerRepository: SellerRepository


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_add_scan)

        setToolbar()

        sellerRepository = SellerRepository(
            RestApi(NetworkConnectionInterceptor(this)),
        )
        userRepository = UserRepository(null, null, this)
        //init scanner
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Scanner creation waits for onRequestPermissionsResult; if permission is refused,
            // mScannerView stays null and no scanning happens.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
        } else {
            initScanner()
        }

        // Replaces the empty set with the saved codes, so reopening the screen continues the
        // earlier count.
        scannedBarcodeList = userRepository.getBarCodes()
        tvScannedCount.text = "${scannedBarcodeList.size} Items scanned"

        bRemoveAll.setOnClickListener {
            removeAllItem()
        }

        tvUpload.setOnClickListener {
            // Does nothing while no codes are held. Otherwise the camera stops first, so no scan
            // arrives during the upload.
            if (scannedBarcodeList.size > 0) {
                mScannerView?.stopCamera()
                uploadBarcodes()
            }
        }
    }

    /**
     * Sends {"instantAdd": true, "barcodes": [...]} from a Coroutines.io block and switches to
     * Coroutines.main for every view change. The progress bar is hidden on success, on a server
     * error and on an exception alike.
     */
    fun uploadBarcodes() {
        progressBar.setVisible()
        val data = JsonObject()
        val barcodes = JsonArray()
        scannedBarcodeList.forEach { barcode -> barcodes.add(barcode) }
        data.addProperty("instantAdd", true)
        data.add("barcodes", barcodes)

        Coroutines.io {
            try {
                val response = sellerRepository.uploadBarcodes(data)
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success) {
                        // Clears only the saved copy; every button of the summary dialog then
                        // finishes this activity.
                        userRepository.removeAllBarCodes()
                        // The scanned count comes from the sent array, and the found items come
                        // from response.data.
                        showSuccessDialog(barcodes.size(), response.data)
                    } else {
                        toast(response.errors.message)
                    }
                }
            } catch (e: Exception) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }
        }
    }

    /**
     * Not cancellable, so only its three buttons close it, and each one also finishes this
     * activity.
     */
    private fun showSuccessDialog(itemScanned: Int, itemsFoundArray: ArrayList<ProductVariantDataProduct>) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.dialog_scan_add_success, null)

        view.tvItemScanned.text = itemScanned.toString()
        view.tvItemFound.text = itemsFoundArray.size.toString()
        // The unfound count is the difference; for example, 10 scanned and 7 found shows 3.
        view.tvNotAvailable.text = (itemScanned - itemsFoundArray.size).toString()
        if (itemsFoundArray.size == 0){
            // With nothing found, there is no list to open.
            view.bViewItems.setGone()
        }
        //set dialog view
        alertDialog.setView(view)

        //create dialog
        val dialog = alertDialog.create()
        dialog.show()


        view.tvOkGotIt.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        view.ivClose.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        view.bViewItems.setOnClickListener {
            dialog.dismiss()
            // finish only schedules this activity to close, so the listing screen can still be
            // started from it.
            finish()
            val intent = Intent(this, AddedProductListingActivity::class.java)
            intent.putExtra("products", itemsFoundArray as Serializable)
            startActivity(intent)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    fun initScanner() {
        fScanner = findViewById(R.id.fScanner)
        mScannerView = ZXingScannerView(this)
        // Index 0 places the scanner beneath the other children of fScanner.
        fScanner.addView(mScannerView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera that onPause stopped; does nothing before the scanner exists.
        mScannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // Only the first result is checked, since only the camera permission is requested.
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The scanner is created here and started at once, instead of waiting for
                    // another onResume.
                    initScanner()

                    mScannerView!!.setResultHandler(this) // Register ourselves as a handler for scan results.
                    mScannerView!!.startCamera()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Add Items"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun handleResult(rawResult: Result?) {
        // The tone plays for every result, before the null check and validation.
        val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
        toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, 150)

        rawResult?.let {
            Log.d("Barcode", "handleResult:  ${it.text}")
            // Accepted codes wait for the confirmation dialog; rejected ones resume scanning right
            // away.
            if (validBarcode(it.text)) {
                barcodeDisplayDialog(it.text)
            } else {
                mScannerView!!.setResultHandler(this)
                mScannerView!!.startCamera()
            }
        }

    }

    /**
     * Rejects a text only when it wholly matches the email address or web URL pattern; any other
     * text, such as "8901234567890", counts as a barcode.
     */
    private fun validBarcode(barcode: String): Boolean {
        if (PatternsCompat.EMAIL_ADDRESS.matcher(barcode).matches() || PatternsCompat.WEB_URL.matcher(barcode).matches()) {
            toast("Invalid Barcode")
            return false
        }
        return true
    }

    private fun addItem(barcode: String) {
        scannedBarcodeList.add(barcode)
        // Saving the whole set after each add keeps the stored copy equal to the in-memory one.
        userRepository.saveBarCodes(scannedBarcodeList)

        tvScannedCount.text = "${scannedBarcodeList.size} Items scanned"
    }

    private fun removeAllItem() {
        var builder = AlertDialog.Builder(this);
        with(builder)
        {
            setMessage("Are you show you want to remove Scanned Barcodes?")
            setPositiveButton(
                "Yes"
            )
            { dialog, which ->
                dialog.cancel()
                // Yes clears both the in-memory set and the saved copy; Cancel changes neither.
                scannedBarcodeList.clear()
                userRepository.removeAllBarCodes()
                tvScannedCount.text = "${scannedBarcodeList.size} Items scanned"
            }
            setNegativeButton("Cancel")
            { dialog, which ->
                dialog.cancel()
            }
            show()
        }
    }

    private fun barcodeDisplayDialog(barcode: String) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.dialog_barcode_display, null)
        //limit
        val limit = 3
        view.tvBarcode.text = barcode
        //set dialog view
        alertDialog.setView(view)

        //create dialog
        val dialog = alertDialog.create()
        dialog.show()

        // The maximum equals limit, so the ring starts full and empties as the seconds run down.
        view.pBarCircle.max = limit

        // Counts down limit seconds in 1-second ticks; with limit 3, that is 3000 ms.
        val timer = object : CountDownTimer(limit * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Gives whole seconds left by integer division; for example, 2400 ms shows 2.
                val sec: Long = millisUntilFinished / 1000
                view.tvCounter.text = "$sec"
                // The animated setProgress overload exists only from Android N, so older versions
                // set progress directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.pBarCircle.setProgress(sec.toInt(), true);
                } else {
                    view.pBarCircle.progress = sec.toInt()
                }
            }

            override fun onFinish() {
                view.tvCounter.text = "0"
                view.pBarCircle.progress = 0
                // When time runs out, the code is added as if Add had been tapped.
                view.tvAdd.performClick()
            }
        }
        timer.start()

        view.tvCancel.setOnClickListener {

            // Cancelling the timer keeps onFinish from adding a code the user declined.
            timer.cancel()
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            mScannerView!!.setResultHandler(this) // Register ourselves as a handler for scan results.
            mScannerView!!.startCamera()
        }

        view.tvAdd.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            // Stops the timer so that a tap on Add is not followed by a second add from onFinish.
            timer.cancel()
            // At the limit, only a toast is shown and the camera is not restarted here.
            if (scannedBarcodeList.size < SCAN_LIMIT) {
                addItem(barcode)

                mScannerView!!.setResultHandler(this) // Register ourselves as a handler for scan results.
                mScannerView!!.startCamera()
            } else toast("Maximum 100 Items allowed")
        }
    }
}
