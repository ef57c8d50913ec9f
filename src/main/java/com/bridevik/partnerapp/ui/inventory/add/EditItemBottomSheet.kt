/*
 * Loads one product variant by id, shows its name, measurement, image, tags and MRP, and lets the
 * seller enter a selling price that becomes either a new inventory listing or an update to an
 * existing one. onViewCreated reads the "variantId" and "addMode" arguments, builds the repository
 * and starts getProduct. A successful fetch stores the variant in a field that onSubmitClicked
 * later reads for its id and MRP. Each request runs on Coroutines.io and returns to
 * Coroutines.main for UI work, and the UI step stops early once the view is gone. After a
 * successful add or update the sheet dismisses itself and tells the listener.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.hideKeyboard
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.showKeyboard
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.bottom_sheet_edit_item.*
import kotlinx.android.synthetic.main.bottom_sheet_edit_item.view.*
import java.io.IOException
import java.net.UnknownHostException

class EditItemBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned only when getProduct succeeds; onSubmitClicked reads its _id and mrp, so submitting
     * needs a completed fetch.
     */
    lateinit var variant: ProductVariantDataProduct
    lateinit var repository: SellerRepository
    /**
     * Becomes null when the fragment has no arguments, because arguments?.getBoolean then yields
     * null; onSubmitClicked treats null the same as false.
     */
    var addMode: Boolean? = false
    /**
     * Content container that is hidden while a request is in flight and shown again when the form
     * should be usable.
     */
    var llMain : LinearLayout? = null
    /**
     * After a successful add it receives the response's parentProductId; after an update it
     * receives an empty string.
     */
    var listener : EditItemActions? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_edit_item, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val api = RestApi(NetworkConnectionInterceptor(requireContext()))
        repository = SellerRepository(api)

        val variantId = arguments?.getString("variantId")
        addMode = arguments?.getBoolean("addMode", false)

        // Add mode only relabels the button; the button and the keyboard Done action both go
        // through onSubmitClicked, which picks the request.
        if(addMode == true){
            view.tvUpdateItem.text = "Add to My Inventory"
        }

        llMain = view.llMain

        // Without a variantId nothing loads and variant stays unassigned.
        if (variantId != null) {
            getProduct(variantId)
        }

        view.ivClose.setOnClickListener {
            dismiss()
        }

        view.tvUpdateItem.setOnClickListener {
            onSubmitClicked()
        }

        etSellingPrice.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Only the Done action submits; returning false for any other action leaves it to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val context = requireContext()
                    hideKeyboard(context, etSellingPrice)
                    onSubmitClicked()
                    return true
                }
                return false
            }

        })

    }

    fun onSubmitClicked(){

        val sellingPriceText = etSellingPrice.text.toString().trim()

        if(sellingPriceText.isNotEmpty()) {
            try {
                if (sellingPriceText.toDouble() >= 1) {
                    // Both null and false lead to updateProduct; only true adds.
                    if(addMode != null){
                        if(addMode == true){
                            addProduct(sellingPriceText.toDouble(), variant._id, variant.mrp)
                        }else {
                            updateProduct(sellingPriceText.toDouble(),variant._id)
                        }
                    }else {
                        updateProduct(sellingPriceText.toDouble(),variant._id)
                    }
                }else{
                    Toast.makeText(requireContext(), "Selling Price should be greater than ₹1", Toast.LENGTH_SHORT).show()
                }
            }catch (e : Exception){
                e.printStackTrace()
                Toast.makeText(requireContext(), "Enter Selling Price", Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(requireContext(), "Enter Selling Price", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The form stays hidden until the variant arrives, and every failure path dismisses the sheet
     * because there is nothing to edit.
     */
    private fun getProduct(variantId : String) {
        progressBar.setVisible()

        llMain?.setGone()

        Coroutines.io {
            try {
                val response = repository.getProductVariant(variantId)
                Coroutines.main {
                    // The coroutine can resume after the fragment's view has been destroyed, and
                    // touching the synthetic views or requireContext at that point would throw.
                    if (view == null) return@main
                    progressBar.setGone()
                    if (response.success) {
                        variant = response.data
                        initItem(variant)

                        llMain?.setVisible()
                    } else {
                        // The server answered but refused; its error message is shown before
                        // closing.
                        requireContext().toast(response.errors.message)
                        dismiss()
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    dismiss()
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    dismiss()
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    dismiss()
                }
            } catch (e: IOException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message.toString())
                    dismiss()
                }
            }
        }
    }

    /**
     * Sends the price, the source variant id and the MRP as a JSON body. Gson stores a null mrp as
     * JSON null.
     */
    private fun addProduct(
        sellingPrice: Double, variantId : String,mrp : Double?
    ) {
        progressBar.setVisible()
        llMain?.setGone()

        val requestObject = JsonObject()
        requestObject.addProperty("listedPrice", sellingPrice)
        requestObject.addProperty("originalProductVariationId", variantId)
        requestObject.addProperty("mrp", mrp)

        // Unlike getProduct, failures here keep the sheet open and restore the form so the seller
        // can retry with the same input.
        Coroutines.io {
            try {
                val response = repository.addProduct(requestObject)
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    if (response.success) {
                        dismiss()
                        // The new listing's parent product id comes from the response, not from
                        // the variant.
                        listener?.productUpdated(response.data.parentProductId)
                        requireContext().toast(
                            "Added to My Inventory"
                        )
                    } else {
                        // A rejected request restores the form without clearing the entered price.
                        llMain?.setVisible()
                        requireContext().toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    llMain?.setVisible()
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    llMain?.setVisible()
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    llMain?.setVisible()
                }
            }
        }
    }

    /**
     * Only listedPrice goes in the body; the variant id is passed to the repository separately.
     */
    private fun updateProduct(
        sellingPrice: Double, variantId : String
    ) {
        progressBar.setVisible()
        llMain?.setGone()

        val requestObject = JsonObject()
        requestObject.addProperty("listedPrice", sellingPrice)

        Coroutines.io {
            try {
                val response = repository.updateProduct(variantId,requestObject)
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    if (response.success) {
                        dismiss()
                        // This request has no parent product id to report, so the listener
                        // receives an empty string.
                        listener?.productUpdated("")
                        requireContext().toast(
                            "Selling Price Updated"
                        )
                    } else {
                        requireContext().toast(response.errors.message)
                        llMain?.setVisible()
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    llMain?.setVisible()
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    llMain?.setVisible()
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    if (view == null) return@main
                    progressBar.setGone()
                    requireContext().toast(e.message!!)
                    llMain?.setVisible()
                }
            }
        }
    }

    /**
     * Fills the views from the fetched variant, then focuses the price field with its text
     * selected so that typing replaces it.
     */
    private fun initItem(variant: ProductVariantDataProduct) {
        tvProductName.text = variant.name
        tvMeasurement.text = variant.measurements.getMeasurementString()

        Glide.with(this).load(getImageUrl(variant)).error(R.drawable.ic_default_product)
            .centerCrop()
            .into(ivProductImage)

        // Clearing the chips first keeps a repeated call from duplicating tags.
        llTags.removeAllViews()
        for (tag in variant.tags){

            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The margins, padding and text size are raw numbers, not dp-converted values.
            params.setMargins(0, 0, 20, 0)
            val view = TextView(llTags.context)
            view.layoutParams = params
            view.text = tag
            view.textSize = 11f
            view.setPadding(20, 5, 20, 5)
            view.setBackgroundResource(R.drawable.back_tags)

            llTags.addView(view)
        }

        try{
            // MRP is hidden only when it equals exactly 0.0; the text below is set either way.
            if(variant.mrp == 0.0){
                tvMrp.setGone()
            }
        }catch (e : Exception){
            tvMrp.setGone()
        }

        tvMrp.text = "MRP : ₹"+variant.mrp

        // The field is prefilled with listedPrice when present, otherwise with mrp. For example,
        // listedPrice null and mrp 120.0 gives "120.0".
        if(variant.listedPrice == null){
            try {
                etSellingPrice.setText(variant.mrp.toString())
            }catch (e : Exception){

            }
        }else{
            etSellingPrice.setText(variant.listedPrice.toString())
        }
        // Selecting all means the first keystroke overwrites the prefilled price.
        etSellingPrice.selectAll()
        etSellingPrice.showKeyboard()
        // The dialog window is asked to keep the soft keyboard showing, in addition to the field
        // requesting it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    // Products with a barcode are served from the CDN when it is configured
    private fun getImageUrl(productItem: ProductVariantDataProduct): String? {
        // For barcode "890" with a CDN configured, the result is baseUrl + productSD + "890.png".
        // Without a barcode, or with no CDN object, the variant's own imageUrl is used, which may
        // be null, and Glide then shows the error drawable.
        val imageUrl: String?
        if (productItem.barcode == null) {
            imageUrl = productItem.imageUrl
        } else {
            val cdnObject = Cdn.cdnObject
            imageUrl = if (cdnObject != null)
                cdnObject.baseUrl + cdnObject.productSD + productItem.barcode + ".png"
            else
                productItem.imageUrl
        }
        return imageUrl
    }

}
