/*
 * Shows a list of categories in a bottom sheet. The list is either passed in the arguments or
 * fetched from the seller repository as sub categories of a category id. onViewCreated reads the
 * arguments, builds the repository and sets up the recycler, then either fills the adapter
 * directly or starts the fetch. Tapping a row passes its position to the outer listener and closes
 * the sheet, and tapping the title also closes it.
 */
package com.bridevik.partnerapp.ui.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.bottom_sheet_category.*
import java.net.UnknownHostException

class CategoryListingBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read from the "categoryId" argument and used only when no list is passed.
     */
    var categoryId: String? = null
    /**
     * Chooses between the two repository calls. It defaults to false when the key is missing, but
     * stays null when there are no arguments at all.
     */
    var showAllCat: Boolean? = null
    var listener: CategoryListingListener? = null
    var dataSet: ArrayList<Category>? = null
    /**
     * Both lateinit fields are assigned in onViewCreated, so nothing may touch them before it
     * runs.
     */
    lateinit var adapter: CategoryListAdapter
    lateinit var sellerRepository: SellerRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_sheet_category,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryId = arguments?.getString("categoryId")
        showAllCat = arguments?.getBoolean("showAllCat", false)
        dataSet =
            arguments?.getSerializable("categoryList") as ArrayList<Category>?

        val api = RestApi(NetworkConnectionInterceptor(requireContext()))
        sellerRepository = SellerRepository(api)

        // This must run before the branch below, because both paths call adapter.setDataSet.
        setRecycler()
        // Without a passed list, the sub categories are loaded for the given category
        if (dataSet == null)
            // If neither a list nor an id is given, the recycler stays empty and no request is
            // made.
            categoryId?.let { getSubCategories(it) }
        else
            adapter.setDataSet(dataSet!!)

        tvTitle.setOnClickListener {
            dismiss()
        }
    }

    private fun setRecycler() {
        rvCategory.layoutManager = LinearLayoutManager(context)
        adapter = CategoryListAdapter()
        rvCategory.adapter = adapter
        adapter.listener = object : CategoryListingListener {
            override fun onCategoryClicked(selectedPosition: Int) {
                // The value is the row index in the adapter's current list, not a category id, so
                // the listener must map it back itself.
                listener?.onCategoryClicked(selectedPosition)
                dismiss()
            }

        }
        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_divider
            )!!
        )
        rvCategory.addItemDecoration(dividerItemDecoration)
    }

    private fun getSubCategories(id: String) {
        progressBar.setVisible()
        Coroutines.io {
            try {
                // categoryId came from the arguments, so they exist and getBoolean has set
                // showAllCat to a non-null value.
                val responsePayload = if (showAllCat!!) sellerRepository.getSubCatFromCatAll(id)
                else sellerRepository.getSubCatFromCat(id)
                Coroutines.main {
                    // The request can finish after the view is destroyed, so this returns before
                    // the synthetic view lookups are touched.
                    if (view == null) return@main
                    progressBar.setGone()
                    if (responsePayload.success) {
                        adapter.setDataSet(responsePayload.data)
                    } else {
                        context?.toast(responsePayload.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    if (view == null) return@main
                    context?.toast(e.message)
                    progressBar.setGone()
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    if (view == null) return@main
                    context?.toast(e.message)
                    progressBar.setGone()
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    if (view == null) return@main
                    context?.toast(e.message)
                    progressBar.setGone()
                }
            }
        }
    }
}
