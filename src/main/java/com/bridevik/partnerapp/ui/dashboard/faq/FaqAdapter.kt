/*
 * Shows FAQ entries as expandable cards in a RecyclerView. Each row's question, answer and open or
 * closed look come from the Faq it is bound to, and only expandState decides whether the answer
 * shows. A tap does not change that state here. It passes the row's position to the FaqListener,
 * so the owner must assign listener before any card is tapped.
 */
package com.bridevik.partnerapp.ui.dashboard.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.Faq
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible

class FaqAdapter : RecyclerView.Adapter<FaqAdapter.ViewHolder>() {

    var mDataSet: ArrayList<Faq> = ArrayList()
    lateinit var listener: FaqListener

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    fun setDataSet(dataSet: ArrayList<Faq>) {
        this.mDataSet = dataSet
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_faq, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvFaqQuestion = itemView.findViewById(R.id.tvFaqQuestion) as TextView
        val tvFaqAnswer = itemView.findViewById(R.id.tvFaqAnswer) as TextView
        val ivStatus = itemView.findViewById(R.id.ivStatus) as ImageView
        val cvMain = itemView.findViewById(R.id.cvMain) as MaterialCardView

        fun bind(faq : Faq){

            tvFaqQuestion.text = faq.question
            tvFaqAnswer.text = faq.answer

            // Both branches set colour, answer visibility and icon, so a recycled view never keeps
            // the previous row's look: expanded rows get the primary colour, a shown answer and a
            // minus icon, while collapsed rows get the grey colour, a gone answer and a plus icon.
            if (faq.expandState){
                tvFaqQuestion.setTextColor(itemView.context.resources.getColor(R.color.colorPrimary))
                tvFaqAnswer.setVisible()
                ivStatus.setImageResource(R.drawable.ic_minus)
            }
            else{
                tvFaqQuestion.setTextColor(itemView.context.resources.getColor(R.color.color_444444))
                tvFaqAnswer.setGone()
                ivStatus.setImageResource(R.drawable.ic_plus)
            }

            cvMain.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // matches the row's current place in the list.
                listener.onFaqClicked(adapterPosition)
            }

        }

    }

}
