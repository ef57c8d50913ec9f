/*
 * Shows sub-categories as selectable rows, highlighting the row at mSelectedPosition and reporting
 * row clicks through listener. setDataSet swaps in a new list and redraws every row. Each bind
 * reads mSelectedPosition to choose the selected or unselected styling, so a caller that changes
 * the selection must also refresh the rows for the highlight to move.
 */
package com.bridevik.partnerapp.ui.inventory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.Category

class SubCatAdapter : RecyclerView.Adapter<SubCatAdapter.ViewHolder>(){

    var mDataSet: ArrayList<Category> = ArrayList()
    /**
     * Must be assigned before any row is clicked, because the click handler calls it without a
     * check.
     */
    lateinit var listener: SubCatActions
    /**
     * Index of the highlighted row. It is 0 by default, so the first row starts selected, and
     * nothing in this adapter changes it.
     */
    var mSelectedPosition : Int = 0

    fun setDataSet(dataSet: ArrayList<Category>){
        // Keeps the caller's list object itself rather than a copy.
        this.mDataSet = dataSet
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_sub_cat, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = mDataSet[position]
        holder.bind(currentItem)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val llSubCat: LinearLayout = itemView.findViewById(R.id.llSubCat)
        val tvSubCatName: TextView = itemView.findViewById(R.id.tvSubCatName)

        fun bind(category: Category) {

            tvSubCatName.text = category.name
            if (adapterPosition == mSelectedPosition){
                llSubCat.setBackgroundResource(R.drawable.back_sub_cat_selected)
                tvSubCatName.setTextColor(tvSubCatName.context.resources.getColor(android.R.color.white))
            }else{
                llSubCat.setBackgroundResource(R.drawable.back_sub_cat_unselected)
                tvSubCatName.setTextColor(tvSubCatName.context.resources.getColor(R.color.color_777777))
            }

            itemView.setOnClickListener {
                // Reads adapterPosition when the click happens, so the reported index follows the
                // row's current place; the category's slug is sent with it.
                listener.onSubCatSelected(adapterPosition, category.slug)
            }
        }
    }
}
