/*
 * Shows categories in a RecyclerView, one row_category row each with the category name and a
 * Glide-loaded image, and sends row taps to an optional CategoryListener. The list is replaced as
 * a whole through setDataSet, which rebinds every visible row.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.util.Utils

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    var mDataSet: ArrayList<Category> = ArrayList()
    var listener: CategoryListener? = null

    /**
     * Keeps the passed list itself rather than a copy, and notifyDataSetChanged makes every row
     * rebind from it.
     */
    fun setDataSet(dataSet: ArrayList<Category>) {
        mDataSet = dataSet
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_category, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = mDataSet[position]
        holder.bind(category)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCatName: TextView = itemView.findViewById(R.id.tvCatName)
        val ivMain: ImageView = itemView.findViewById(R.id.ivMain)

        /**
         * The default product drawable serves as both placeholder and error image, so a row whose
         * image fails to load still shows a picture.
         */
        fun bind(category: Category) {
            tvCatName.text = category.name

            Glide.with(ivMain.context)
                .load(Utils.getCategoryImage(category))
                .placeholder(R.drawable.ic_default_product)
                .error(R.drawable.ic_default_product)
                .into(ivMain)

            // The listener is read when the tap happens, so one set after binding still gets
            // clicks, and while it is null taps do nothing.
            itemView.setOnClickListener {
                listener?.let { categoryListener ->
                    categoryListener.onCategoryClicked(category)
                }
            }
        }

    }

}
