/*
 * Lets a seller browse the products of one category, grouped into horizontally listed
 * sub-categories, and add their variants to inventory. onCreate builds the repositories and the
 * view model, then asks for sub-categories. The subCatList observer picks one sub-category, which
 * resets paging and calls loadProducts, and the scroll listener then fetches further pages of
 * PAGE_SIZE items starting at FIRST_PAGE. Tapping add opens EditItemBottomSheet in add mode. On
 * success, the added variant is dropped from its row and a dialog may offer to open the product's
 * detail screen.
 */
package com.bridevik.partnerapp.ui.inventory.fruits

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.ui.inventory.ProductDetailActivity
import com.bridevik.partnerapp.ui.inventory.SubCatActions
import com.bridevik.partnerapp.ui.inventory.SubCatAdapter
import com.bridevik.partnerapp.ui.inventory.add.EditItemActions
import com.bridevik.partnerapp.ui.inventory.add.EditItemBottomSheet
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.MarginItemDecoration
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_add_fruits.*
import kotlinx.android.synthetic.main.dialog_add_success_fruits.view.*
import java.net.UnknownHostException

/**
 * Compared against the incoming catId only to choose the toolbar title.
 */
const val FRUITS_ID="5e7b4f93ea8f4665c71a0283"

class AddFruitsActivity : AppCompatActivity() {
    lateinit var viewModel: AddFruitsViewModel

    lateinit var sellerRepository: SellerRepository
    lateinit var userRepository: UserRepository

    lateinit var adapterSubCat: SubCatAdapter
    lateinit var adapterProducts: FruitsListAdapter

    var productDataSet = arrayListOf<InventoryProduct>()

    var productsLayoutManager: LinearLayoutManager? = null
    /**
     * Offset sent with each request and advanced by PAGE_SIZE after every full page, so successive
     * loads ask for 0, 10, 20 and so on.
     */
    var FIRST_PAGE = 0
    var PAGE_SIZE = 10

    lateinit var categoryId: String
    var defaultSelectedPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fruits)
        // The catId extra is required; the !! throws when the activity is started without it.
        categoryId = intent.getStringExtra("catId")!!
        if (categoryId == FRUITS_ID) setToolbar("Add Fruits & Vegetables")
        else setToolbar("Add Loose Items")
        // Index of the sub-category to open first, or 0 when the extra is absent.
        defaultSelectedPosition = intent.getIntExtra("selectedPosition", 0)

        val networkConnectionInterceptor = NetworkConnectionInterceptor(this)
        val api = RestApi(networkConnectionInterceptor)
        sellerRepository = SellerRepository(api)

        // userRepository gets its own interceptor and RestApi instance; it also holds the
        // don't-show flag for the success dialog.
        val networkConnectionInterceptor2 = NetworkConnectionInterceptor(this)
        val api2 = RestApi(networkConnectionInterceptor2)
        userRepository = UserRepository(api2, null, this)

        val factory = AddFruitsVMFactory(sellerRepository)
        viewModel = ViewModelProvider(this, factory).get(AddFruitsViewModel::class.java)

        // subCatId starts empty and is replaced when the observer selects a sub-category, so
        // tapping tvSelectedBrand before then reloads with this empty id.
        viewModel.subCatId = ""
        viewModel.catId = categoryId

        setRecycler()
        setObservers()

        // No products are requested here; the first product load happens only once sub-categories
        // arrive and the observer selects one.
        viewModel.getSubCategories(categoryId)
        setListeners()
    }

    private fun setListeners() {
        tvToolbarTitle.setOnClickListener {
            finish()
        }
        // Re-selecting the current sub-category reloads its products from the first page.
        tvSelectedBrand.setOnClickListener {
            onSubCatSelectedAction(adapterSubCat.mSelectedPosition, viewModel.subCatId!!)
        }
    }

    private fun setObservers() {
        viewModel.statusMessages.observe(this, Observer {
            toast(it)
        })
        viewModel.subCatList.observe(this, Observer {
            adapterSubCat.setDataSet(it)
            if (it.isNotEmpty()) {
                // Fall back to the first sub category when the requested one is out of range
                if (it.size > defaultSelectedPosition)
                    onSubCatSelectedAction(defaultSelectedPosition, it[defaultSelectedPosition].slug)
                else
                    onSubCatSelectedAction(0, it[0].slug)
            }
        })
    }

    private fun setToolbar(name: String) {
        setSupportActionBar(toolbar)
        tvToolbarTitle.text = name
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    private fun setRecycler() {
        rvSubCat.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        adapterSubCat = SubCatAdapter()
        rvSubCat.adapter = adapterSubCat
        rvSubCat.addItemDecoration(MarginItemDecoration(16))
        adapterSubCat.listener = object : SubCatActions {
            override fun onSubCatSelected(position: Int, id: String) {
                onSubCatSelectedAction(position, id)
            }
        }

        productsLayoutManager = LinearLayoutManager(this)
        rvProducts.layoutManager = productsLayoutManager
        adapterProducts = FruitsListAdapter()
        rvProducts.adapter = adapterProducts
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(
            this@AddFruitsActivity,
            R.drawable.shape_divider
        )
        dividerItemDecoration.setDrawable(drawable!!)
        rvProducts.addItemDecoration(dividerItemDecoration)
        rvProducts.addOnScrollListener(recyclerViewOnScrollListener)

        adapterProducts.listener = object : AddFruitsActions {
            override fun onAddClicked(product: InventoryProduct, position: Int) {
                showProductAddBottomSheet(product, position)
            }
        }
    }

    /**
     * Adds the variant currently selected on the product: the bottom sheet gets that variant's id
     * and addMode true, and reports success through productUpdated.
     */
    private fun showProductAddBottomSheet(product: InventoryProduct, position: Int) {
        val pickerFragment = EditItemBottomSheet()
        var args = Bundle()
        args.putString("variantId", product.variants[product.selectedPosition]._id)
        args.putBoolean("addMode", true)
        pickerFragment.arguments = args
        pickerFragment.show(supportFragmentManager, "PFRAG")
        pickerFragment.listener = object : EditItemActions {
            override fun productUpdated(addedProductId: String) {
                // The added variant leaves the row and the selection resets to the first remaining
                // variant. For example, with 3 variants and index 1 added, 2 remain and index 0 is
                // selected; adding the last variant takes the removeItem branch for the whole row.
                product.variants.removeAt(product.selectedPosition)
                product.selectedPosition = 0
                if (product.variants.size == 0)
                    adapterProducts.removeItem(position)
                else
                    adapterProducts.notifyItemChanged(position)
                // The dialog appears only while addFruitsDialogVisibility is false, and the
                // dialog's checkbox sets that flag.
                if (!userRepository.addFruitsDialogVisibility)
                    showAddSuccessDialog(addedProductId)

            }
        }
    }

    private fun showAddSuccessDialog(addedProductId: String) {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_add_success_fruits, null, false)
        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.show()
        // Checking the box stores true so later adds skip the dialog; unchecking it stores false
        // again.
        view.cbDontShow.setOnCheckedChangeListener { buttonView, isChecked ->
            userRepository.addFruitsDialogVisibility = isChecked
        }
        // Opens the detail screen for the product just added, within the category this screen
        // shows.
        view.tvViewProduct.setOnClickListener {
            alertDialog.dismiss()
            var intent =
                Intent(this@AddFruitsActivity, ProductDetailActivity::class.java)
            intent.putExtra("productId", addedProductId)
            intent.putExtra("categoryId", categoryId)
            startActivity(intent)
        }
        view.ivClose.setOnClickListener {
            alertDialog.dismiss()
        }


    }


    /**
     * Selection, offset, page size and isLastPage are all reset and the list cleared before
     * loadProducts. Otherwise the new sub-category would be fetched from the old offset, and a
     * leftover isLastPage would stop its later pages from loading.
     */
    fun onSubCatSelectedAction(position: Int, id: String) {
        adapterSubCat.mSelectedPosition = position
        adapterSubCat.notifyDataSetChanged()
        rvSubCat.scrollToPosition(position)
        viewModel.subCatId = id
        FIRST_PAGE = 0
        PAGE_SIZE = 10
        viewModel.isLastPage = false
        adapterProducts.clear()
        loadProducts()
    }

    private val recyclerViewOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = productsLayoutManager!!.childCount
                val totalItemCount = productsLayoutManager!!.itemCount
                val firstVisibleItemPosition = productsLayoutManager!!.findFirstVisibleItemPosition()
                if (!viewModel.isProductLoading && !viewModel.isLastPage) {
                    // Loads the next page once the last item is on screen and at least a full page
                    // is listed. For example, 4 visible from position 6 of 10 gives 10 >= 10 and
                    // 10 >= PAGE_SIZE, so it loads; a first page of only 7 items never triggers
                    // this.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= PAGE_SIZE
                    ) {
                        loadProducts()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        }

    /**
     * Fetches one page for viewModel.subCatId and catId inside Coroutines.io and applies it on the
     * main thread. isProductLoading is set first so the scroll listener does not start a second
     * request in the meantime.
     */
    fun loadProducts() {
        viewModel.isProductLoading = true
        progressBar.setVisible()
        Coroutines.io {
            try {
                val productsData = sellerRepository.getProductsFromSubCatAdd(
                    viewModel.subCatId!!,
                    viewModel.catId!!, FIRST_PAGE, PAGE_SIZE
                )
                viewModel.isProductLoading = false
                Coroutines.main {
                    progressBar.setGone()
                    if (productsData.success) {
                        // productDataSet holds only the latest page, while the adapter receives
                        // each page through addProducts.
                        productDataSet = productsData.data
                        adapterProducts.addProducts(productsData.data)

                        // The placeholder shows only when the very first page comes back empty; a
                        // later empty page just ends paging.
                        if (FIRST_PAGE == 0 && productsData.data.size == 0)
                            placeholder.setVisible()
                        else placeholder.setGone()

                        // For example, a page of 10 with PAGE_SIZE 10 moves FIRST_PAGE from 0 to
                        // 10, while a page of 7 sets isLastPage and stops further scroll loads.
                        if (productsData.data.size == PAGE_SIZE) FIRST_PAGE += PAGE_SIZE else viewModel.isLastPage =
                            true
                    } else {
                        // Errors go to messages, which setObservers shows as a toast through
                        // statusMessages.
                        viewModel.messages.postValue(productsData.errors.message)
                    }
                }

            } catch (e: ApiException) {
                Coroutines.main {
                    progressBar.setGone()
                }
                viewModel.isProductLoading = false
                viewModel.messages.postValue(e.message)
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.setGone()
                }
                viewModel.isProductLoading = false
                viewModel.messages.postValue(e.message)
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBar.setGone()
                }
                viewModel.isProductLoading = false
                viewModel.messages.postValue(e.message)
            }
        }
    }

    /**
     * Home finishes the activity, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)

    }
}
