/*
 * Lists customer feedback in a RecyclerView, one row per FeedBack item, showing its text and how
 * many customers gave it.
 */
package com.bridevik.partnerapp.ui.dashboard.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.FeedBack

class FeedbackAdapter : RecyclerView.Adapter<FeedbackAdapter.ViewHolder>() {

    var mDataSet : ArrayList<FeedBack> = ArrayList()

    /**
     * Stores the given list as is and rebinds all rows.
     */
    fun setDataSet(dataSet : ArrayList<FeedBack>){
        this.mDataSet = dataSet
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_feedback, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(feedBack: FeedBack) {
            // Views are looked up on every bind rather than held in fields. For a count of 3, the
            // second line reads "Feedback from 3 Customers".
            itemView.findViewById<TextView>(R.id.tvFeedback).text = feedBack.text
            itemView.findViewById<TextView>(R.id.tvFeedbackCount).text = "Feedback from "+feedBack.count+" Customers"
        }

    }

}
