/*
 * Lists one category's inventory: a horizontal strip of sub-categories above a paged product list,
 * with a brand filter and per-product action sheets. The current category, sub-category and
 * selected brand live on the view model's SellerRepository, and each change to them is followed by
 * viewModel.reload(), which refills the list the product adapter observes. When the sub-categories
 * arrive, one is selected automatically, which triggers a reload. Results from the filter, detail
 * and manual-edit screens are told apart by request code in onActivityResult.
 */
package com.bridevik.partnerapp.ui.inventory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.StoreBrand
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.Brand
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.inventory.add.EditItemActions
import com.bridevik.partnerapp.ui.inventory.add.EditItemBottomSheet
import com.bridevik.partnerapp.ui.inventory.add.ReportMrpBottomSheet
import com.bridevik.partnerapp.ui.inventory.manual.AddManualItemActivity
import com.bridevik.partnerapp.ui.inventory.manual.ProductManualMenuBottomSheet
import com.bridevik.partnerapp.util.MarginItemDecoration
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast

import kotlinx.android.synthetic.main.activity_product_listing.*

const val FRUITS_ID = "5e7b4f93ea8f4665c71a0283"
/**
 * Together with FRUITS_ID, marks a category whose product action sheet gets isFruitsAndVeg set to
 * true.
 */
const val LOOSE_ITEM_ID = "5f228dd5450ccd146abbaadd"
/**
 * These request codes must stay distinct, since onActivityResult tells the three result sources
 * apart only by them.
 */
const val INTENT_ADD_MANUAL = 361
const val INTENT_EDIT = 362
const val INTENT_FILTER = 363

class ProductListingActivity : AppCompatActivity() {

    lateinit var viewModel: ProductListingViewModel
    lateinit var sellerRepository: SellerRepository
    lateinit var adapterSubCat: SubCatAdapter
    lateinit var adapterProducts: ProductAdapter
    var categoryId: String? = null
    /**
     * Index of the sub-category to select first, taken from the selectedPosition extra; zero when
     * the extra is absent, and replaced by zero if the loaded list is too short.
     */
    var defaultSelectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_listing)

        val categoryName = intent.getStringExtra("categoryName")
        setToolbar(categoryName)

        val restApi = RestApi(NetworkConnectionInterceptor(this))
        sellerRepository = SellerRepository(restApi)
        val factory = ProductVMFactory(sellerRepository)

        // The ids go to the repository handed to the factory, so a view model built now starts on
        // this category with no sub-category chosen.
        sellerRepository.subCatId = ""
        categoryId = intent.getStringExtra("categoryId")
        defaultSelectedPosition = intent.getIntExtra("selectedPosition", 0)
        sellerRepository.catId = categoryId

        viewModel = ViewModelProvider(this, factory).get(ProductListingViewModel::class.java)
        // A view model kept over a rotation reads its own repository, so choices go there.
        sellerRepository = viewModel.sellerRepository

        // setRecycler must run before setObservers: the observers feed adapterProducts and
        // adapterSubCat, which are lateinit and only created there. ProductAdapter also reads
        // categoryId, which is set above.
        setRecycler()
        setObservers()

        // Get the sub-categories from this category id
        categoryId?.let { viewModel.getSubCategories(it) }
        setListeners()
        // Kotlin's nullable equals returns false for a null categoryId, so the filter icon is
        // hidden only in the fruits category.
        if(categoryId.equals(FRUITS_ID, ignoreCase = false)) {
            ivFilter.setGone()
        }
    }

    private fun setListeners() {
        // The filter screen gets the current sub-category and, when a brand is chosen, that
        // brand's slug; its answer returns through onActivityResult as INTENT_FILTER.
        ivFilter.setOnClickListener {
            val intent = Intent(this, InventoryFilterActivity::class.java)
            intent.putExtra("subCatSlug", sellerRepository.subCatId)
            if (sellerRepository.selectedBrandObject != null)
                intent.putExtra("selectedBrandSlug", sellerRepository.selectedBrandObject!!.brandSlug)
            startActivityForResult(
                intent,
                INTENT_FILTER
            )
        }
        tvToolbarTitle.setOnClickListener {
            finish()
        }
        // The selected-brand label acts as a clear button: reselecting the current sub-category
        // runs onSubCatSelectedAction, which drops the brand and reloads.
        tvSelectedBrand.setOnClickListener {
            onSubCatSelectedAction(adapterSubCat.mSelectedPosition, sellerRepository.subCatId!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes: INTENT_FILTER is the brand filter, INTENT_EDIT the product detail,
        // INTENT_ADD_MANUAL the manual item editor.
        when {
            requestCode == INTENT_FILTER && resultCode == Activity.RESULT_OK -> {
                rlFilterLayout.setVisible()
                ivFilter.setImageResource(R.drawable.ic_filter_selected)
                // The brand is stored before reload is called, so the repository already holds it
                // when the reload starts.
                sellerRepository.selectedBrandObject = data?.getSerializableExtra("selectedBrand") as Brand
                viewModel.reload()
                tvSelectedBrand.text = "${sellerRepository.selectedBrandObject!!.brandName}  X"
            }
            requestCode == INTENT_EDIT -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.reload()
                }
            }
            // Unlike INTENT_EDIT, this reloads for any result code, including a cancelled edit.
            requestCode == INTENT_ADD_MANUAL -> {
                viewModel.reload()
            }
        }
    }

    private fun setObservers() {
        // Each new paged list replaces the adapter's, and ProductAdapter's DiffUtil callback
        // decides which rows change.
        viewModel.getProductList().observe(this, Observer {
            adapterProducts.submitList(it)
        })

        viewModel.initialLoading.observe(this, Observer {
            progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.statusMessages.observe(this, Observer {
            toast(it)
        })

        viewModel.messages.observe(this, Observer {
            toast(it)
        })

        // For example, with defaultSelectedPosition 3, a list of five selects index 3 and a list
        // of two falls back to index 0. An empty list selects nothing and triggers no reload.
        viewModel.subCatList.observe(this, Observer {
            adapterSubCat.setDataSet(it)
            if (it.isNotEmpty()) {
                if (it.size > defaultSelectedPosition)
                    onSubCatSelectedAction(defaultSelectedPosition, it[defaultSelectedPosition].slug)
                else
                    onSubCatSelectedAction(0, it[0].slug)
            }
        })

        // The store-brand placeholder shows only when the result is empty and the brand filter is
        // the store's own brand, matched by _id; every other case hides it.
        viewModel.isDataEmpty.observe(this, Observer {
            if (it) {
                if (sellerRepository.selectedBrandObject != null) {
                    if (sellerRepository.selectedBrandObject!!._id == StoreBrand.storeBrandObject?._id) {
                        tvPlaceholderStoreBrands.setVisible()
                    } else {
                        tvPlaceholderStoreBrands.setGone()
                    }
                } else {
                    tvPlaceholderStoreBrands.setGone()
                }
            } else {
                tvPlaceholderStoreBrands.setGone()
            }
        })
    }

    private fun setToolbar(categoryName: String?) {
        setSupportActionBar(toolbar)
        tvToolbarTitle.text = categoryName
        // setSupportActionBar runs first, so supportActionBar is set for these two calls.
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

        rvProducts.layoutManager = LinearLayoutManager(this)
        adapterProducts = ProductAdapter(categoryId)
        rvProducts.adapter = adapterProducts
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider)!!)
        rvProducts.addItemDecoration(itemDecoration)

        adapterProducts.listener = object : ProductActions {
            override fun onProductClicked(product: InventoryProduct, imageView: ImageView) {
                // The clicked row's image is passed as a shared element named productImage, so the
                // detail screen can animate it from the list.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this@ProductListingActivity,
                    imageView,
                    "productImage"
                )
                val intent = Intent(this@ProductListingActivity, ProductDetailActivity::class.java)
                intent.putExtra("product", product)
                intent.putExtra("categoryId", categoryId)
                startActivityForResult(intent, INTENT_EDIT, options.toBundle())
            }

            override fun onMenuClicked(position: Int, product: InventoryProduct) {
                // Items the seller added manually get the sheet that offers item editing; all
                // others get the standard sheet.
                if (product.sellerManual) {
                    showBottomSheetProductActionsManual(position, product)
                } else {
                    showBottomSheetProductActions(position, product)
                }
            }
        }
    }

    fun showBottomSheetProductActions(position: Int, product: InventoryProduct) {
        val bottomSheet = ProductMenuBottomSheet()
        val bundle = Bundle()
        // isFruitsAndVeg is true for either the fruits category or the loose-item category.
        bundle.putBoolean("isFruitsAndVeg", categoryId == FRUITS_ID || categoryId == LOOSE_ITEM_ID)
        bottomSheet.arguments = bundle
        bottomSheet.show(supportFragmentManager, "PFRAG")
        // The listener is set after show; since show commits its fragment transaction
        // asynchronously, the listener is in place before the sheet's views are created.
        bottomSheet.onItemClickListener = object : ItemClickListener {
            override fun onReportClicked() {
                reportMrpBottomSheet(product)
            }

            override fun onRemoveClicked() {
                viewModel.removeProduct(product._id)
            }

            override fun onUpdateClicked() {
                showProductUpdateBottomSheet(product)
            }
        }
    }

    private fun reportMrpBottomSheet(product: InventoryProduct) {
        val bottomSheet = ReportMrpBottomSheet()
        val bundle = Bundle()
        bundle.putSerializable("product", product)
        bottomSheet.arguments = bundle
        bottomSheet.show(supportFragmentManager, "PFRAG")
    }

    fun showBottomSheetProductActionsManual(position: Int, product: InventoryProduct) {
        val bottomSheet = ProductManualMenuBottomSheet()
        val bundle = Bundle()
        bundle.putBoolean("showEditItem", true)
        bottomSheet.arguments = bundle
        bottomSheet.show(supportFragmentManager, "PFRAG")
        bottomSheet.onItemClickListener = object : com.bridevik.partnerapp.ui.inventory.manual.ItemClickListener {
            override fun onRemoveClicked() {
                viewModel.removeProduct(product._id)
            }

            override fun onEditVariantClicked() {
                showProductUpdateBottomSheet(product)
            }

            override fun onEditItemClicked() {
                // Editing reuses the manual add screen in edit mode, keyed by product id; its
                // result reloads the list whatever the result code.
                val intent = Intent(this@ProductListingActivity, AddManualItemActivity::class.java)
                intent.putExtra("editMode", true)
                intent.putExtra("productId", product._id)
                startActivityForResult(intent, INTENT_ADD_MANUAL)
            }
        }
    }

    private fun showProductUpdateBottomSheet(product: InventoryProduct) {
        val bottomSheet = EditItemBottomSheet()
        val bundle = Bundle()
        // The edit sheet works on the variant the row's spinner currently shows, found through the
        // product's selectedPosition.
        bundle.putString("variantId", product.variants[product.selectedPosition]._id)
        bottomSheet.arguments = bundle
        bottomSheet.show(supportFragmentManager, "PFRAG")
        bottomSheet.listener = object : EditItemActions {
            override fun productUpdated(addedProductId: String) {
                viewModel.reload()
            }
        }
    }

    /**
     * Every sub-category change clears the brand filter in both the UI and the repository, then
     * moves the highlight to position and scrolls it into view.
     */
    fun onSubCatSelectedAction(position: Int, id: String) {
        rlFilterLayout.setGone()
        ivFilter.setImageResource(R.drawable.ic_filter)
        sellerRepository.selectedBrandObject = null
        adapterSubCat.mSelectedPosition = position
        rvSubCat.scrollToPosition(position)
        // Redrawing the whole strip updates both the previously and the newly highlighted chip.
        adapterSubCat.notifyDataSetChanged()
        // The id is stored before reload is called, so the repository holds the new sub-category
        // when the reload starts.
        sellerRepository.subCatId = id
        viewModel.reload()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen, as tapping the toolbar title does.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
