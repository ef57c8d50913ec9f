/*
 * Renders pending barcodes as a vertical list of rows, each showing one barcode's text. The
 * activity swaps the whole list in through setDataSet, which triggers a full rebind.
 * onBindViewHolder then passes the item at each position to the holder's bind.
 */
package com.bridevik.partnerapp.ui.inventory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.Barcode

class PendingBarcodesAdapter: RecyclerView.Adapter<PendingBarcodesAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until the first setDataSet.
     */
    var mDataSet: ArrayList<Barcode> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_pending_barcodes, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = mDataSet.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvBarcode = itemView.findViewById<TextView>(R.id.tvBarcode)

        fun bind(barcode: Barcode) {
            tvBarcode.text = barcode.barcode

        }
    }

    fun setDataSet(dataSet: ArrayList<Barcode>){
        // Stores the caller's list by reference, so later changes to it appear on the next bind.
        mDataSet = dataSet
        notifyDataSetChanged()
    }
}
