/*
 * Shows a paged list of products for one brand, named by the launching intent's "brandSlug" and
 * "brandName" extras, and lets the seller add a product's selected variant to inventory. onCreate
 * builds the repositories, the toolbar and the list, then fetches the first page. The scroll
 * listener fetches later pages through the same loadProducts, gated by isProductLoading and
 * isLastPage. FIRST_PAGE holds the offset sent to the repository and grows by PAGE_SIZE after each
 * full page. Tapping add opens EditItemBottomSheet in add mode; on success the added variant is
 * dropped from its row, and a confirmation dialog appears unless the user chose to hide it.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.ui.inventory.ProductDetailActivity
import com.bridevik.partnerapp.ui.inventory.add.EditItemActions
import com.bridevik.partnerapp.ui.inventory.add.EditItemBottomSheet
import com.bridevik.partnerapp.ui.inventory.fruits.AddFruitsActions
import com.bridevik.partnerapp.ui.inventory.fruits.FruitsListAdapter
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import java.net.UnknownHostException

class BrandWiseProductListing : AppCompatActivity() {

    /**
     * Offset for the next request, not a page number: it starts at 0 and grows by PAGE_SIZE after
     * each full page, e.g. 0, 10, 20.
     */
    var FIRST_PAGE = 0
    var PAGE_SIZE = 10
    lateinit var adapterProducts: FruitsListAdapter
    /**
     * True while a fetch is in flight; the scroll listener checks it so a second request is not
     * started for the same offset.
     */
    var isProductLoading = false
    /**
     * Set once a page comes back with fewer than PAGE_SIZE rows; after that, scrolling no longer
     * fetches.
     */
    var isLastPage = false
    /**
     * Shared by setRecycler and the scroll listener, which reads its child count, item count and
     * first visible position.
     */
    var productsLayoutManager: LinearLayoutManager? = null
    var brandSlug: String? = null
    var brandName: String? = null
    lateinit var userRepository: UserRepository
    lateinit var sellerRepository: SellerRepository
    /**
     * Replaced, not appended, by the items of the latest successful page; the rows on screen live
     * in the adapter.
     */
    var productDataSet: ArrayList<InventoryProduct> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_wise_product_listing)
        // The repositories and the adapter must exist before loadProducts runs, because the
        // response handler writes into adapterProducts; onCreate keeps that order.
        userRepository =
            UserRepository(RestApi(NetworkConnectionInterceptor(this)), null, this)
        sellerRepository = SellerRepository(RestApi(NetworkConnectionInterceptor(this)))
        // loadProducts unwraps brandSlug with !!, so the intent must carry this extra.
        brandSlug = intent.getStringExtra("brandSlug")
        brandName = intent.getStringExtra("brandName")
        setToolbar()
        setRecycler()
        loadProducts()
    }

    private fun setRecycler() {
        productsLayoutManager = LinearLayoutManager(this)
        val rvProducts = findViewById<RecyclerView>(R.id.rvProducts)
        rvProducts.layoutManager = productsLayoutManager
        adapterProducts = FruitsListAdapter()
        rvProducts.adapter = adapterProducts
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)

        divider.setDrawable(
            ContextCompat.getDrawable(this, R.drawable.shape_divider)!!
        )
        rvProducts.addItemDecoration(divider)
        rvProducts.addOnScrollListener(recyclerViewOnScrollListener)
        // The adapter reports add taps with the row's product and adapter position, which the
        // bottom sheet callback later uses to update that row.
        adapterProducts.listener = object : AddFruitsActions {
            override fun onAddClicked(product: InventoryProduct, position: Int) {
                showProductAddBottomSheet(product, position)
            }

        }
    }

    private fun showProductAddBottomSheet(product: InventoryProduct, position: Int) {
        val editItemBottomSheetFragment = EditItemBottomSheet()
        val args = Bundle()
        // Passes the id of the variant currently selected in the row; addMode tells the sheet to
        // add it rather than edit it.
        args.putString("variantId", product.variants[product.selectedPosition]._id)
        args.putBoolean("addMode", true)
        editItemBottomSheetFragment.arguments = args
        editItemBottomSheetFragment.show(this.supportFragmentManager, "PFRAG")

        editItemBottomSheetFragment.listener = object : EditItemActions {
            override fun productUpdated(addedProductId: String) {
                // Drops the variant just added so it cannot be added again, and resets the
                // selection to the first remaining one. With variants [a, b, c] and b selected,
                // the row then shows a from [a, c]; when the last variant goes, the whole row is
                // removed.
                product.variants.removeAt(product.selectedPosition)
                product.selectedPosition = 0
                if (product.variants.size == 0) {
                    adapterProducts.removeItem(position)
                } else {
                    adapterProducts.notifyItemChanged(position)
                }


                // This flag holds the user's "don't show" choice, which the checkbox in
                // showAddSuccessDialog writes.
                if (!userRepository.addViaBrandDialogVisibility) {
                    showAddSuccessDialog(addedProductId)
                }

            }

        }
    }

    private fun showAddSuccessDialog(productId: String) {
        val dialog = AlertDialog.Builder(this)
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_add_success_fruits, null, false)
        dialog.setView(dialogView)
        // The dialog is created before its listeners are wired so the view and close actions can
        // dismiss it.
        val alertDialog: AlertDialog = dialog.create()
        dialogView.findViewById<TextView>(R.id.tvMessage).text =
            "Product Variant has been added successfully to your Inventory. You can add more variants of this Product from Product detail page."
        alertDialog.show()
        dialogView.findViewById<AppCompatCheckBox>(R.id.cbDontShow)
            .setOnCheckedChangeListener { _, isChecked ->
                userRepository.setAddViaBrandDialogDialogVisibility(isChecked)
            }
        dialogView.findViewById<TextView>(R.id.tvViewProduct)
            .setOnClickListener {
                alertDialog.dismiss()
                // Opens the detail page of the added product with an empty categoryId.
                val intent = Intent(this, ProductDetailActivity::class.java)
                intent.putExtra("productId", productId)
                intent.putExtra("categoryId", "")
                startActivity(intent)
            }
        dialogView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            alertDialog.dismiss()
        }

    }

    private val recyclerViewOnScrollListener = object : RecyclerView.OnScrollListener() {
        // Only defers to the base class; paging is driven from onScrolled.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)


            // childCount is the number of rows currently laid out, itemCount the adapter total.
            val visibleItemCount = productsLayoutManager!!.childCount
            val totalItemCount = productsLayoutManager!!.itemCount
            val pastVisibleItems =
                productsLayoutManager!!.findFirstVisibleItemPosition()
            // Load the next page once the end of the list is reached
            if (!isProductLoading && !isLastPage) {
                // The last row is on screen when first visible position plus visible count reaches
                // the total, e.g. 3 + 7 >= 10. A first position of -1 means nothing is laid out,
                // and no fetch starts before a full first page has come back; rows removed after
                // adding leave that unchanged.
                if (visibleItemCount + pastVisibleItems >= totalItemCount && pastVisibleItems >= 0 && FIRST_PAGE >= PAGE_SIZE) {
                    loadProducts()
                }
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // brandName comes from the intent; a missing extra shows as "Products from null".
        supportActionBar!!.title = "Products from $brandName"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen; every item still reaches the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadProducts() {
        val progressBar = findViewById<View>(R.id.progressBar)
        // The progress bar and isProductLoading are set on the main thread before switching to IO,
        // so a scroll event arriving meanwhile does not start a duplicate fetch.
        progressBar.setVisible()
        isProductLoading = true
        Coroutines.io {
            try {
                val productsResponse =
                    sellerRepository.getProductViaBrand(brandSlug!!, FIRST_PAGE, PAGE_SIZE)
                Coroutines.main {
                    isProductLoading = false
                    findViewById<View>(R.id.progressBar).setGone()
                    if (productsResponse.success) {
                        productDataSet = productsResponse.data
                        adapterProducts.addProducts(productsResponse.data)
                        // A full page means more may follow, so the offset moves on: 10 rows at
                        // offset 0 give offset 10. A short page, e.g. 4 rows, marks the end. An
                        // exactly full last page costs one more request, which then comes back
                        // short.
                        if (productsResponse.data.size == PAGE_SIZE) {
                            FIRST_PAGE += PAGE_SIZE
                        } else {
                            isLastPage = true
                        }
                    } else {
                        // On an unsuccessful response the offset and isLastPage stay unchanged, so
                        // the next scroll to the end asks for the same offset again.
                        toast(this, productsResponse.errors.message)
                    }
                }

            } catch (e: ApiException) {
                isProductLoading = false
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).setGone()
                    toast(this, e.message)
                }
            } catch (e: NoInternetException) {
                isProductLoading = false
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).setGone()
                    toast(this, e.message)
                }
            } catch (e: UnknownHostException) {
                isProductLoading = false
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).setGone()
                    toast(this, e.message)
                }

            }
        }
    }
}
