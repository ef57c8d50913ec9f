/*
 * Shows categories as rows with a name and an image. Glide loads the image from the address that
 * Utils.getCategoryImage returns for the category, with a default product drawable shown while
 * loading and on error. setDataSet replaces the list and redraws it. A tap is reported to the
 * optional listener by row position, not by the Category object.
 */
package com.bridevik.partnerapp.ui.inventory

import android.util.Log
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

class CategoryListAdapter : RecyclerView.Adapter<CategoryListAdapter.ViewHolder>() {

    var mDataSet: ArrayList<Category> = arrayListOf()
    /**
     * Optional; while it is null, row taps do nothing.
     */
    var listener: CategoryListingListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_category_bottom, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    fun setDataSet(data: ArrayList<Category>) {
        mDataSet = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused on each bind, not searched again
         * every time.
         */
        val tvCategoryTitle = itemView.findViewById<TextView>(R.id.tvCategoryTitle)
        val ivMain = itemView.findViewById<ImageView>(R.id.ivMain)

        fun bind(category: Category) {

            tvCategoryTitle.text = category.name
            // Logs the same image address that is passed to Glide below.
            Log.d("Imageurl", "bind: " + Utils.getCategoryImage(category))

            Glide.with(ivMain.context)
                .load(Utils.getCategoryImage(category))
                .placeholder(R.drawable.ic_default_product)
                .error(R.drawable.ic_default_product)
                .into(ivMain)
            itemView.setOnClickListener {
                // Only the position is passed, so the listener must look up the Category in
                // mDataSet itself; adapterPosition is read at tap time.
                listener?.onCategoryClicked(adapterPosition)
            }

        }
    }
}
