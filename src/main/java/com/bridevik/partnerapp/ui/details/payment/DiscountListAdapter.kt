package com.bridevik.partnerapp.ui.details.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.bridevik.partnerapp.R

/**
 * Single-choice list. Rows match mSelectedValue by string equality, so duplicate entries show as
 * checked together.
 */
class DiscountListAdapter: RecyclerView.Adapter<DiscountListAdapter.ViewHolder>() {

    private var mDataSet: ArrayList<String> = arrayListOf()
    var mSelectedValue: String = ""
    /**
     * Must be assigned before any row is clicked, because the click handler calls it without a
     * check.
     */
    lateinit var actions: DiscountListActions

    /**
     * Keeps the passed list itself rather than a copy, and redraws every row.
     */
    fun setDataSet(dataSet: ArrayList<String>) {
        this.mDataSet = dataSet
        notifyDataSetChanged()
    }

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(text: String){
            // The checked state is set on every bind because row views are recycled.
            itemView.findViewById<MaterialCheckBox>(R.id.cbMain).isChecked = mDataSet[adapterPosition] == mSelectedValue
            itemView.findViewById<MaterialCheckBox>(R.id.cbMain).text = text
            // When this listener runs, the checkbox has already toggled itself, so isChecked is
            // the new state.
            itemView.findViewById<MaterialCheckBox>(R.id.cbMain).setOnClickListener {
                // Reports the new selection, or an empty value when the row was unchecked
                if (!itemView.findViewById<MaterialCheckBox>(R.id.cbMain).isChecked) {
                    itemView.findViewById<MaterialCheckBox>(R.id.cbMain).isChecked = false
                    mSelectedValue = ""
                } else {
                    itemView.findViewById<MaterialCheckBox>(R.id.cbMain).isChecked = true
                    mSelectedValue = mDataSet[adapterPosition]
                }
                actions.onItemClicked(mSelectedValue)
            }
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountListAdapter.ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_discount, parent, false)

        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: DiscountListAdapter.ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = mDataSet.size

}
