/*
 * Feeds a RecyclerView-backed pager with image URLs. setItem swaps the whole list and redraws
 * everything, and getItemCount reports its size. Each holder inflates the same
 * frag_tap_and_earn_images layout the single-page fragment uses, and Glide loads its URL into
 * ivMain.
 */
package com.bridevik.partnerapp.ui.tapandearn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R

class HowItWorksAdapter :
    RecyclerView.Adapter<HowItWorksAdapter.CategoryViewHolder>() {

    /**
     * Assigning this directly does not notify the adapter; setItem does both steps.
     */
    var list: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun setItem(list: List<String>) {
        // Keeps the caller's list reference as given, then forces a full rebind because no
        // item-level diff is computed.
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.frag_tap_and_earn_images, parent, false
            )
        )

        fun bind(url: String) {
            Glide.with(itemView.context).load(url).into(itemView.findViewById<ImageView>(R.id.ivMain))
        }
    }
}
