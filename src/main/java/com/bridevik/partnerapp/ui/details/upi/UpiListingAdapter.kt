/*
 * Shows the UPI address of each fund account in a list and tracks one selected row. setDataSet
 * swaps in a new list and redraws it. Tapping a row stores that row's position in selectedPosition
 * and redraws every row, so only the selected row gets the color_ccc background and the rest are
 * white. selectedUPI reads the account back at that position.
 */
package com.bridevik.partnerapp.ui.details.upi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.FundAccount

class UpiListingAdapter : RecyclerView.Adapter<UpiListingAdapter.ViewHolder>() {
    var mDataSet: ArrayList<FundAccount> = arrayListOf()
    /**
     * Starts at 0, so the first row is highlighted and returned by selectedUPI as soon as data is
     * set.
     */
    var selectedPosition: Int = 0

    val selectedUPI: FundAccount?
        get() {
            // Returns null for an empty list; for example, with three accounts and
            // selectedPosition 2 it returns the third account.
            return if (mDataSet.size > 0)
                mDataSet.get(selectedPosition)
            else
                null
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_upi, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    fun setDataSet(fundAccounts: ArrayList<FundAccount>) {
        mDataSet = fundAccounts
        // A full refresh is used because the whole list reference is replaced rather than edited.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(fundAccount: FundAccount) {
            val tvUpiAddress = itemView.findViewById<TextView>(R.id.tvUpiAddress)
            tvUpiAddress.text = fundAccount.vpa.address

            // adapterPosition is compared with the shared selectedPosition, so the highlight
            // follows the selection, not the recycled view.
            if (adapterPosition == selectedPosition) {
                itemView.findViewById<TextView>(R.id.tvUpiAddress)
                    .setBackgroundColor(itemView.context.resources.getColor(R.color.color_ccc))
            } else {
                itemView.findViewById<TextView>(R.id.tvUpiAddress)
                    .setBackgroundColor(itemView.context.resources.getColor(android.R.color.white))
            }
            itemView.setOnClickListener {
                // notifyDataSetChanged rebinds every visible row, which turns the previously
                // selected row back to white.
                selectedPosition = adapterPosition
                notifyDataSetChanged()
            }
        }
    }


}
