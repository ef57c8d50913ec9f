/*
 * Shows one inventory product to the seller, taken either from a serialized product in the
 * launching intent or fetched by id, and draws its name, status, description, image, prices,
 * measurement spinner and tags in initProduct. Every change path (editing the selected variant,
 * editing a manual item in AddManualItemActivity, or adding a sibling catalog variant from the
 * list) sets edited and refetches through getProductById, which replaces product and reruns
 * initProduct. Network calls run in Coroutines.io and switch to Coroutines.main before touching
 * views. Once edited is set, leaving the screen reports RESULT_OK to the caller.
 */
package com.bridevik.partnerapp.ui.inventory

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.inventory.add.EditItemActions
import com.bridevik.partnerapp.ui.inventory.add.EditItemBottomSheet
import com.bridevik.partnerapp.ui.inventory.add.ReportMrpBottomSheet
import com.bridevik.partnerapp.ui.inventory.detail.OtherVariantListener
import com.bridevik.partnerapp.ui.inventory.detail.OtherVariantListingAdapter
import com.bridevik.partnerapp.ui.inventory.manual.AddManualItemActivity
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_product_detail.*
import java.net.UnknownHostException

class ProductDetailActivity : AppCompatActivity() {
    /**
     * Product being shown; stays null until it arrives as an extra or from a fetch. Its
     * selectedPosition picks which entry of variants drives the image, prices and spinner.
     */
    var product: InventoryProduct? = null
    var categoryId: String? = null
    lateinit var sellerRepository: SellerRepository
    lateinit var adapter: OtherVariantListingAdapter
    /**
     * Set after any successful change or deletion so that onBackPressed reports RESULT_OK instead
     * of the default back result.
     */
    var edited = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        // The safe cast turns a missing or mismatched extra into null, which sends the flow to the
        // id-based fetch below.
        product = intent.getSerializableExtra("product") as? InventoryProduct
        categoryId = intent.getStringExtra("categoryId")
        sellerRepository =
            SellerRepository(RestApi(NetworkConnectionInterceptor(this)))
        setToolbar()
        // If neither a product nor a productId extra is present, nothing is loaded and every
        // button ignores clicks.
        if (product != null) {
            initProduct()
        } else {
            if (intent.getStringExtra("productId") != null)
                getProductById(intent.getStringExtra("productId")!!)
        }
        setListeners()
        // Creates the adapter that getOtherVariants and showVariantAddBottomSheet later write to.
        setRecycler()

    }

    override fun onBackPressed() {
        // With edited set, RESULT_OK is stored before finishing so the caller can tell the product
        // changed.
        if (edited) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Loads catalog variants that share parentProductId. A non-empty result shows the heading and
     * list; an empty one hides both. On any of the caught errors only the progress bar is hidden,
     * and the section keeps whatever it showed before.
     */
    private fun getOtherVariants(parentProductId: String) {
        progressBarOther.setVisible()
        Coroutines.io {
            try {
                val response = sellerRepository.getOtherVariantsOfProduct(parentProductId)
                Coroutines.main {
                    progressBarOther.setGone()
                    if (response.success) {
                        if (response.data.size > 0) {
                            tvMoreVariants.setVisible()
                            rvOtherVariants.setVisible()
                            tvMoreVariants.text = "Add More Variants of " + product!!.name

                            adapter.setDataSet(response.data, product!!.name)
                        } else {
                            tvMoreVariants.setGone()
                            rvOtherVariants.setGone()
                        }
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    progressBarOther.setGone()
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBarOther.setGone()
                }

            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBarOther.setGone()
                }

            }
        }
    }

    /**
     * Opens the edit sheet in add mode for a catalog variant the seller does not list yet. On
     * success the list is cleared so old rows are not shown during the refetch, and the refetch
     * refills it through initProduct and getOtherVariants.
     */
    private fun showVariantAddBottomSheet(variantId: String) {
        val bottomSheetHome = EditItemBottomSheet()
        val args = Bundle()
        args.putString("variantId", variantId)
        args.putBoolean("addMode", true)
        bottomSheetHome.arguments = args
        bottomSheetHome.show(supportFragmentManager, "PFRAG")
        // The listener is attached after show, and the sheet only uses it once it reports an
        // update.
        bottomSheetHome.listener = object : EditItemActions {
            override fun productUpdated(addedProductId: String) {
                adapter.clearData()
                edited = true
                getProductById(product!!._id)

            }
        }
    }

    private fun setRecycler() {
        rvOtherVariants.layoutManager = LinearLayoutManager(this)
        adapter = OtherVariantListingAdapter()
        rvOtherVariants.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )

        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.shape_divider)
        // The double-bang assumes the shape_divider drawable exists; a null here would throw while
        // the screen is being set up.
        dividerItemDecoration.setDrawable(dividerDrawable!!)

        rvOtherVariants.addItemDecoration(dividerItemDecoration)

        adapter.listener = object : OtherVariantListener {

            override fun onAddClicked(variant: ProductVariantDataProduct) {
                if (product != null) {
                    // Passes the sibling variant's own id, not the current product's id, so the
                    // sheet adds that variant.
                    showVariantAddBottomSheet(variant._id)
                }
            }
        }
    }

    /**
     * Each button checks product first, so taps before loading finishes do nothing.
     */
    private fun setListeners() {
        bUpdatePrice.setOnClickListener {
            if (product != null) {
                showProductUpdateBottomSheet(product!!)
            }
        }
        bReportMRP.setOnClickListener {
            if (product != null) {
                reportMrpBottomSheet(product!!)
            }
        }
        bEditItem.setOnClickListener {
            if (product != null) {
                var intent = Intent(this, AddManualItemActivity::class.java)
                intent.putExtra("editMode", true)
                intent.putExtra("productId", product!!._id)

                // The same request code is matched in onActivityResult to trigger a refetch.
                startActivityForResult(intent, 362)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any return from the edit screen, including a cancelled
        // one, sets edited and reloads the product.
        if (requestCode == 362) {
            if (product != null) {
                edited=true
                getProductById(product!!._id)

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_product_detail, menu)

        return true
    }

    /**
     * Edits the variant at selectedPosition; without the addMode flag the sheet opens in edit mode
     * for that variant.
     */
    private fun showProductUpdateBottomSheet(product: InventoryProduct) {
        val bottomSheetHome = EditItemBottomSheet()
        val args = Bundle()
        args.putString("variantId", product.variants[product.selectedPosition]._id)
        bottomSheetHome.arguments = args
        bottomSheetHome.show(supportFragmentManager, "PFRAG")
        bottomSheetHome.listener = object : EditItemActions {
            override fun productUpdated(addedProductId: String) {
                edited = true
                // The label picks the activity's field over the parameter with the same name, so
                // the refetch uses whatever product is current when the sheet reports back.
                getProductById(this@ProductDetailActivity.product!!._id)

            }
        }
    }


    /**
     * No listener is attached, so reporting an MRP neither sets edited nor reloads the product.
     */
    private fun reportMrpBottomSheet(product: InventoryProduct) {
        val bottomSheetHome = ReportMrpBottomSheet()
        val args = Bundle()
        args.putSerializable("product", product)
        bottomSheetHome.arguments = args
        bottomSheetHome.show(supportFragmentManager, "PFRAG")
    }


    /**
     * Rebuilds the whole screen from product; it runs after the initial load, after each refetch
     * and after each spinner change, and requires product to be non-null.
     */
    fun initProduct() {
        tvProductName.text = product!!.name
        if (product!!.active) {
            tvProductStatus.setGone()
        } else {
            tvProductStatus.setVisible()
        }
        // Seller-made items get the edit button and the "Edit Variant" label and skip MRP
        // reporting and the sibling-variant list. Catalog items can report an MRP unless
        // categoryId equals FRUITS_ID or LOOSE_ITEM_ID.
        if (product!!.sellerManual) {
            bReportMRP.setGone()
            bEditItem.setVisible()
            bUpdatePrice.setText("Edit Variant")

        } else {
            if (categoryId == FRUITS_ID || categoryId == LOOSE_ITEM_ID ) {
                bReportMRP.setGone()

            } else {
                bReportMRP.setVisible()

            }
            bEditItem.setGone()
            bUpdatePrice.setText("Update Selling Price")
            // Uses originalProductId, the catalog parent, rather than _id, so siblings come from
            // the shared catalog entry.
            getOtherVariants(product!!.originalProductId)
        }
        // The description block shows only when both description and its long text are non-null;
        // otherwise the title and body are hidden together.
        if (product!!.description != null) {
            if (product!!.description!!.`long` != null) {
                tvTitleDescription.setVisible()
                tvDescription.setVisible()
                tvDescription.text = product!!.description!!.`long`
            } else {
                tvTitleDescription.setGone()
                tvDescription.setGone()
            }
        } else {
            tvTitleDescription.setGone()
            tvDescription.setGone()
        }
        if (product!!.variants.size > 0) {
            Glide.with(this)
                .load(getImageUrl(product!!.variants[product!!.selectedPosition]))
                .placeholder(R.drawable.ic_default_product)
                .error(R.drawable.ic_default_product)
                .centerCrop()
                .into(ivProductImage)
            val listedPrice = product!!.variants[product!!.selectedPosition].listedPrice
            if (listedPrice != null) {
                tvSellingPrice.setVisible()

                // Fruits add the unit: a listed price of 40 gives "Selling Price : ₹40/" followed
                // by the variant's measurement string; other categories end at "₹40".
                tvSellingPrice.text = if (categoryId == FRUITS_ID) {
                    "Selling Price : " + "₹"+listedPrice + "/" + product!!.variants[product!!.selectedPosition].measurements.getMeasurementString()
                } else {
                    "Selling Price : " + "₹"+listedPrice
                }
                val mrp = product!!.variants[product!!.selectedPosition].mrp
                if (mrp != null) {
                    // The MRP shows only as a discount: listed 45 and mrp 50 show a struck-through
                    // "MRP : ₹50", while listed 50 and mrp 50 hide it.
                    if (listedPrice < mrp) {
                        tvMRP.setVisible()
                        val cs: CharSequence = "MRP : " + "₹"+mrp
                        val text = SpannableString(cs)
                        // The span runs from 0 to cs.length, so the label and amount are both
                        // struck through.
                        text.setSpan(
                            StrikethroughSpan(),
                            0,
                            cs.length,
                            0
                        )
                        tvMRP.text = text

                    } else {
                        tvMRP.setGone()
                    }

                } else {
                    tvMRP.setGone()

                }
            } else {
                tvSellingPrice.setGone()
                tvMRP.setGone()

            }

            llSpinner.setVisible()
            // The labels are built in variants order, so a spinner position is also an index into
            // variants.
            val list = arrayListOf<String?>()
            product!!.variants.forEach{
                list.add(it.measurements.getMeasurementString())
            }

            val dataAdapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            sMeasurements.adapter = dataAdapter
            // Passing false selects the stored variant without animation, and the listener is
            // attached only after the selection is set.
            sMeasurements.setSelection(product!!.selectedPosition,false)
            sMeasurements.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // initProduct resets the adapter and selection, which can report the same
                    // position again; without this check each redraw could start another redraw.
                    if (product!!.selectedPosition != position) {
                        product!!.selectedPosition = position
                        initProduct()
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            })
        } else {
            // With no variants there is no image, price or measurement to show, so the placeholder
            // image is drawn and the price, spinner and variant buttons are hidden.
            tvSellingPrice.setGone()
            Glide.with(this)
                .load(R.drawable.ic_default_product)
                .centerCrop()
                .into(ivProductImage)
            llSpinner.setGone()
            bReportMRP.setGone()
            bUpdatePrice.setGone()
            if (product!!.sellerManual) {
                // Seller-made items keep their edit button so variants can still be added from the
                // edit screen.
                bEditItem.setVisible()
            }
        }
        // Clearing first keeps repeated initProduct calls from stacking duplicate tag chips.
        llTags.removeAllViews()
        product!!.tags.forEach { tag: String? ->
            val lparams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins and padding are in raw pixels, while the 11f text size is in sp, the
            // TextView default.
            lparams.setMargins(0, 0, 20, 0)
            val textView = TextView(llTags.context)
            textView.layoutParams = lparams
            textView.text = tag
            textView.textSize = 11f
            textView.setPadding(20, 5, 20, 5)
            textView.setBackgroundResource(R.drawable.back_tags)
            llTags.addView(textView)
        }
    }

    /**
     * With a barcode and a loaded Cdn.cdnObject, the URL is baseUrl + productSD + barcode +
     * ".png"; barcode "123" ends in "123.png". If either is missing, the variant's own imageUrl is
     * used.
     */
    private fun getImageUrl(productItem: ProductVariantDataProduct): String? {
        return if (productItem.barcode == null) {
            productItem.imageUrl
        } else {
            val cdn = Cdn.cdnObject
            if (cdn != null) {
                cdn.baseUrl + cdn
                    .productSD + productItem.barcode + ".png"
            } else {
                productItem.imageUrl
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The double-bangs rely on setSupportActionBar having installed the layout's toolbar on
        // the line above.
        supportActionBar!!.title = "Product Detail"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            // Routing Up through onBackPressed means the toolbar arrow also returns RESULT_OK
            // after edits.
            onBackPressed()
        else if (item.itemId == R.id.action_delete) {
            // Nothing to delete until the product has loaded.
            product?.let { removeProduct(it._id) }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * On success edited is set before onBackPressed, so the screen closes with RESULT_OK and the
     * caller sees the deletion. On failure the server or exception message is shown and the screen
     * stays open.
     */
    private fun removeProduct(productId: String) {
        progressBar.setVisible()

        Coroutines.io {
            try {
                val response = sellerRepository.removeProduct(productId)
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success) {
                        toast("Product Deleted")
                        edited=true
                        onBackPressed()
                    } else {
                        toast(response.errors.message)

                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)

                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)

                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }
        }
    }

    /**
     * Replaces product with the first entry of the response and redraws. An empty data list leaves
     * the current product and views unchanged, and errors only hide the progress bar and show a
     * toast.
     */
    fun getProductById(productId: String) {
        progressBar.setVisible()

        Coroutines.io {
            try {
                val response = sellerRepository.getItem(productId)
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success) {
                        if (response.data.size > 0) {
                            product = response.data[0]
                            initProduct()

                        }
                    } else {
                        toast(response.errors.message)

                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)

                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)

                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }
        }
    }
}
