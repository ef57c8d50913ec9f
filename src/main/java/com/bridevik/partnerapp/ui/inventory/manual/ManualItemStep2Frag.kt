/*
 * Shows the variants (measurements) of one product from the "productId" argument and lets the user
 * add, edit or remove them, then finish with a completion dialog. onActivityCreated builds the
 * view model on a SellerRepository/RestApi chain, registers this fragment as its
 * ManualStep2Actions listener, wires the list and observers, then loads measurements and the
 * product. Adding or editing goes through AddMeasurementDialog started for a result, and a
 * RESULT_OK reply reloads the product so the list refreshes. Removal and editing are reached from
 * a per-row bottom sheet, and productId is shared by every call that hits the repository.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.databinding.ManualItemStep2FragmentBinding
import com.bridevik.partnerapp.ui.inventory.ProductDetailActivity
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import java.io.Serializable

// Request code for the add/edit measurement screen
const val INTENT_ADD_MEASUREMENT = 364

/**
 * Implements ManualStep2Actions so the view model can call back into the screen for dialogs,
 * submit and closing.
 */
class ManualItemStep2Frag : Fragment(), ManualStep2Actions {
    private lateinit var viewModel: ManualItemStep2ViewModel
    lateinit var binding: ManualItemStep2FragmentBinding
    lateinit var adapter:MeasurementAdapter
    /**
     * Read from arguments; later uses apply !!, so a missing "productId" argument throws a
     * NullPointerException when the product is first loaded.
     */
    var productId:String?=null
    companion object {
        fun newInstance() = ManualItemStep2Frag()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ManualItemStep2FragmentBinding.inflate(inflater,container,false)
        return binding.root
    }
    /**
     * Order matters: setRecycler must run before setObserver because the variants observer calls
     * the lateinit adapter, and observers are attached before the loads so their results reach the
     * views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory = ManualItemStep2VMFactory(
            SellerRepository(
                RestApi(
                    NetworkConnectionInterceptor(
                        requireContext()
                    )
                )
            )
        )
        // Scoped to this fragment, so the view model survives configuration changes while the
        // fragment does.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ManualItemStep2ViewModel::class.java)
        viewModel.listener = this
        binding.setLifecycleOwner(this)
        binding.viewmodel = viewModel
        productId = arguments?.getString("productId")
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // AddManualItemActivity.
        viewModel.editMode=(activity as AddManualItemActivity).editMode
        setRecycler()
        setObserver()
        viewModel.getMeasurements()
        viewModel.getManualItem(productId!!)
        // Edit mode submits changes to an existing product, otherwise the button adds a new one.
        binding.tvNext.text =  if(viewModel.editMode) "Submit" else "Add Item to My Inventory"
    }

    private fun setRecycler() {
        binding.rvVariants.layoutManager=LinearLayoutManager(requireContext())
         adapter = MeasurementAdapter()
        binding.rvVariants.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            RecyclerView.VERTICAL
        )
        // Throws if the shape_divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_divider)!!)
        binding.rvVariants.addItemDecoration(dividerItemDecoration)
        adapter.listener = object :ProductActions{
            override fun onMenuClicked(position: Int, product: ProductVariantDataProduct) {
                showBottomSheetProductActions(position, product)
            }
        }
    }
    fun showBottomSheetProductActions(position: Int, variant: ProductVariantDataProduct){
        val fragment: ProductManualMenuBottomSheet = ProductManualMenuBottomSheet()
        fragment.show(parentFragmentManager, "PFRAG")
        fragment.onItemClickListener = object : ItemClickListener {
            override fun onEditItemClicked() {
            }

            override fun onEditVariantClicked() {
                showAddMeasurementDialog(variant)
            }

            override fun onRemoveClicked() {
                // Removing the only variant removes the whole product
                if(viewModel.product?.variants?.size==1){
                    viewModel.removeProduct(productId!!)
                }
                else
                viewModel.removeProductVariation(variant._id,productId!!)
            }

        }
    }

    private fun setObserver() {
        viewModel.showLoading().observe(viewLifecycleOwner, Observer {
            if (it) binding.progressBar.setVisible() else binding.progressBar.setGone()
        })
        viewModel.showMessage().observe(viewLifecycleOwner, Observer {
            requireContext().toast(it)
        })
        // Requires viewModel.product with a non-null name before variants are emitted, otherwise
        // the !! throws.
        viewModel.variants.observe(viewLifecycleOwner, Observer {
            adapter.setDataSet(it,viewModel.product?.name!!)
        })
    }

    /**
     * Passes the measurement catalogue and productId to AddMeasurementDialog; an existing variant
     * means edit mode, otherwise a new variant is created with an optional default image.
     */
    override fun showAddMeasurementDialog(variant: ProductVariantDataProduct?) {
        var varData:ProductVariantDataProduct?=null
        var defaultImage:String?=null
        // Any exception here, such as variants not yet loaded, is swallowed and leaves
        // defaultImage null.
        try {
            // The last variant's image is offered as default for a new one
            if(viewModel.variants.value!!.size>0) {
                // With 3 variants this takes index 2, the last one, and offers its imageUrl.
                varData = viewModel.variants.value?.get(viewModel.variants.value!!.size - 1)
                defaultImage = varData!!.imageUrl
            }
        }catch (e:Exception){}
        val i = Intent(requireContext(), AddMeasurementDialog::class.java)
        // The cast requires the measurements object to be Serializable at runtime or it throws
        // ClassCastException.
        i.putExtra("measurements", viewModel.measurements as Serializable)
        i.putExtra("productId", productId)
        if(variant!=null) {
            i.putExtra("variant", variant as Serializable)
        }
        else
            if(defaultImage!=null){
                i.putExtra("defaultImageUrl", defaultImage)
            }
        // The reply arrives in onActivityResult under INTENT_ADD_MEASUREMENT.
        startActivityForResult(i, INTENT_ADD_MEASUREMENT)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override fun onSubmitClicked() {
        showAddOtherDialog()
    }

    /**
     * Not cancelable, so the user must pick one of three actions, and each one finishes the host
     * activity: add another item, close, or view the added product.
     */
    private fun showAddOtherDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setCancelable(false)
        val layoutView: View = layoutInflater.inflate(R.layout.dialog_manual_added, null)
        dialogBuilder.setView(layoutView)
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
        layoutView.findViewById<TextView>(R.id.tvAddMode).setOnClickListener {
            alertDialog.dismiss()
            // Starts a fresh AddManualItemActivity with no productId, so the next item begins
            // empty.
            startActivity(Intent(requireContext(),AddManualItemActivity::class.java))
            activity?.finish()
        }
        layoutView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            alertDialog.dismiss()
            activity?.finish()
        }
        layoutView.findViewById<MaterialButton>(R.id.bViewAddedItem).setOnClickListener {
            alertDialog.dismiss()
            // finish() only schedules the close, so the fragment's context is still available for
            // the following startActivity.
            activity?.finish()
            val i = Intent(context, ProductDetailActivity::class.java)
            i.putExtra("productId", productId)
            // Sent as an empty string rather than left out.
            i.putExtra("categoryId", "")
            startActivity(i)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result reloads the product; a cancelled dialog leaves the list as it
        // is.
        if(requestCode== INTENT_ADD_MEASUREMENT && resultCode== RESULT_OK){
            viewModel.getManualItem(productId!!)
        }
    }
}
