/*
 * Runs the first step of adding or editing a manual inventory item, where the user picks a main
 * category, a category and a sub-category from three linked pickers. The view model loads data and
 * calls back through ManualStep1Action: showMainCatList, showCatList and showSubCatList fill the
 * pickers one level at a time, and each selection asks the view model for the next level. In edit
 * mode, the main-category callback requests the stored product, and initData pre-selects its main
 * category. The same chain then pre-selects the product's second and third categories as each list
 * arrives. The three category lists are kept as fields so that spinner positions can be mapped
 * back to Category objects.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.databinding.ManualItemStep1FragmentBinding
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.dialog_main_category.view.*

class ManualItemStep1Frag : Fragment(), ManualStep1Action {
    private lateinit var binding: ManualItemStep1FragmentBinding
    private lateinit var viewModel: ManualItemStep1ViewModel
    lateinit var repository: SellerRepository
    // Receives showStep2 from this fragment so the host can move on with the product id.
    var listener: Step1Actions? = null
    // Cached results of the last load for each level; they stay null until the matching show
    // callback runs.
    var mainCatList: ArrayList<Category>? = null
    var catList: ArrayList<Category>? = null
    var subCatList: ArrayList<Category>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ManualItemStep1FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The field is set from this api, while the factory below gets the local repository built
        // from api1.
        val api = RestApi(NetworkConnectionInterceptor(requireContext()))
        repository = SellerRepository(api)
        val api1 = RestApi(NetworkConnectionInterceptor(requireContext()))
        val repository = SellerRepository(api1)
        val factory = ManualItemStep1VMFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(ManualItemStep1ViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        // Edit mode and product id come from the host activity, so this fragment must be hosted by
        // AddManualItemActivity or the cast throws.
        viewModel.editMode = (activity as AddManualItemActivity).editMode
        viewModel.productId = (activity as AddManualItemActivity).productId

        viewModel.listener = this
        // Observers and the click handler are attached before getMainCategories so that loading
        // and message updates from that first request are seen.
        setObserver()
        initSpinner()

        viewModel.getMainCategories()
    }

    private fun setObserver() {
        viewModel.showLoading().observe(viewLifecycleOwner, Observer {
            if (it) {
                binding.progressBar.setVisible()
            } else {
                binding.progressBar.setGone()
            }
        })

        viewModel.showMessage().observe(viewLifecycleOwner, Observer {
            context?.toast(it)
        })
    }

    private fun initSpinner() {
        binding.sMainCategory.setOnClickListener {
            showMainCategoryDialog()
        }
    }

    // Builds a new dialog on every click and fills its list from mainCatList at that moment.
    private fun showMainCategoryDialog() {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = layoutInflater.inflate(R.layout.dialog_main_category, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.show()

        val adapter = CategoryAdapter()
        dialogView.rvCategory.layoutManager = LinearLayoutManager(context)
        dialogView.rvCategory.adapter = adapter
        val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecorator.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_divider
            )!!
        )
        dialogView.rvCategory.addItemDecoration(itemDecorator)
        // If the main categories have not arrived yet, no data set is given to the adapter.
        mainCatList?.let {
            adapter.setDataSet(it)
        }

        // Picking a main category closes the dialog, shows its name, stores it and starts loading
        // its child categories, which ends in showCatList.
        adapter.listener = object : CategoryListener {
            override fun onCategoryClicked(category: Category) {
                alertDialog.dismiss()
                binding.sMainCategory.text = category.name
                viewModel.selectedMainCategory = category
                viewModel.getCategories(category._id)
            }
        }
    }

    override fun showStep2(productId: String) {
        listener?.showStep2(productId)
    }

    override fun showMainCatList(data: ArrayList<Category>) {
        mainCatList = data
        // The product can only be mapped to main-category positions once mainCatList exists, so it
        // is requested only after that list arrives; productId must be non-null in edit mode.
        if (viewModel.editMode) {
            viewModel.getManualItem(viewModel.productId!!)
        }
    }

    override fun showCatList(data: ArrayList<Category>) {
        // The callback can come after the fragment is detached, and requireContext below would
        // then throw.
        if (activity == null)
            return
        catList = data

        val list = ArrayList<String?>()
        // The placeholder sits at spinner index 0, so spinner position pos maps to data[pos - 1].
        list.add("Select Category *")
        for (category in data) {
            list.add(category.name)
        }

        val adapter =
            object : ArrayAdapter<String?>(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                list
            ) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent)
                    val tv = view as TextView
                    // Grey marks the placeholder row in the dropdown, and every real category row
                    // is black.
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY)
                    } else {
                        tv.setTextColor(Color.BLACK)
                    }
                    return view
                }
            }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.llCategory.setVisible()
        binding.sCategory.adapter = adapter
        binding.sCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Choosing the placeholder clears both the category and sub-category choices and
                // hides the sub-category row.
                if (pos > 0) {
                    viewModel.selectedCategory = data[pos - 1]
                    viewModel.getSubCategories(data[pos - 1]._id)
                } else {
                    viewModel.selectedCategory = null
                    viewModel.selectedSubCategory = null
                    binding.llSubCategory.setGone()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // In edit mode, this selects the product's second category, and the selection change loads
        // its sub-categories. With no product or fewer than two categories, the exception is
        // swallowed and the placeholder stays selected.
        try {
            binding.sCategory.setSelection(
                getSpinnerPos(viewModel.product!!.categories.get(1)._id, catList),
                true
            )
        } catch (e: Exception) {

        }
    }

    override fun showSubCatList(data: ArrayList<Category>) {
        if (activity == null)
            return

        subCatList = data
        val list = ArrayList<String?>()
        list.add("Select Sub-category")
        // Builds the labels in data order after the placeholder, so label index i + 1 matches
        // data[i].
        for (i in data.withIndex()) {
            list.add(data[i.index].name)
        }
        val adapter =
            object : ArrayAdapter<String?>(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                list
            ) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent)
                    val tv = view as TextView
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY)
                    } else {
                        tv.setTextColor(Color.BLACK)
                    }
                    return view
                }
            }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.llSubCategory.setVisible()
        binding.sSubCategory.adapter = adapter
        binding.sSubCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Position 0 is the placeholder and clears the sub-category.
                if (pos > 0)
                    viewModel.selectedSubCategory = data[pos - 1]
                else
                    viewModel.selectedSubCategory = null
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Pre-selects the product's third category when one exists, and otherwise leaves the
        // placeholder.
        try {
            binding.sSubCategory.setSelection(
                getSpinnerPos(viewModel.product!!.categories.get(2)._id, subCatList),
                true
            )
        } catch (e: Exception) {

        }
    }

    // Spinner position of the category with the given id (index 0 is the placeholder), or 0 if not found
    private fun getSpinnerPos(selectedId: String, data: ArrayList<Category>?): Int {
        // Example: for data [A, B, C] and the id of B, the match is at index 1 and the result is
        // 2. A null list or an unknown id gives 0.
        data?.let {
            for ((index, subCat) in data.withIndex()) {
                if (subCat._id == selectedId) {
                    return index + 1
                }
            }
        }
        return 0
    }

    // Fills the view model's name and description fields from the loaded product, then starts the
    // category chain from the product's first category.
    override fun initData(product: InventoryProduct) {
        viewModel.productName = product.name

        // A failure while reading the long description leaves the description unchanged.
        try {
            viewModel.description = product.description?.long
        } catch (e: Exception) {

        }

        try {
            binding.sMainCategory.text = product.categories.get(0).name
            // selectedPos - 1 turns the spinner position back into a list index. An unknown id
            // gives 0, and get(-1) throws, so the catch skips the selection and the category load.
            val selectedPos = getSpinnerPos(viewModel.product!!.categories.get(0)._id, mainCatList)
            viewModel.selectedMainCategory = mainCatList?.get(selectedPos - 1)
            viewModel.getCategories(mainCatList?.get(selectedPos - 1)!!._id)
        } catch (e: Exception) {

        }

        // Rebinds all data-binding expressions so the name and description set above appear in the
        // views.
        binding.invalidateAll()
    }

    companion object {
        /**
         * Takes no arguments because edit mode and the product id are read from the host activity.
         */
        fun newInstance() = ManualItemStep1Frag()
    }
}
