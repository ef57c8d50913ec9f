/*
 * Shows a list of ContactModel entries as rows with name, number, a one-letter initial on a
 * coloured circle, and a selection marker. Row taps are reported as the holder's adapter position
 * through onClickListener. The adapter keeps the list it was given rather than a copy, so the
 * caller changes that list and then tells the adapter, appending and calling itemInserted for new
 * contacts. A contact's circle colour is picked at random on its first bind and stored on the
 * model, so later binds of the same contact reuse it.
 */
package com.bridevik.partnerapp.ui.dashboard.customers.add

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.ContactModel

import java.util.Random

/**
 * mDataSet is the caller's own list; isSelected and initialColor on its items are read here, and
 * initialColor is also written here.
 */
class CustomerInviteAdapter(private val mDataSet: ArrayList<ContactModel>) :
    RecyclerView.Adapter<CustomerInviteAdapter.DataObjectHolder>() {
    var onClickListener: OnClickListener? = null

    inner class DataObjectHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var tvContactName: TextView = itemView.findViewById<TextView>(R.id.tvContactName)

        var tvContactNumber: TextView = itemView.findViewById<TextView>(R.id.tvContactNumber)

        var tvContactInitials: TextView = itemView.findViewById<TextView>(R.id.tvContactInitials)

        /**
         * rlSelector is shown or hidden from the contact's isSelected flag on every bind.
         */
        var rlSelector: View = itemView.findViewById<View>(R.id.rlSelector)
        override fun onClick(v: View) {
            onClickListener?.onClick(adapterPosition)
        }

        init {
            itemView.setOnClickListener(this)
        }
    }

    /**
     * Only announces the last index, so it is correct only after a single contact was appended to
     * the end of the shared list.
     */
    fun itemInserted() {
        notifyItemInserted(mDataSet.size - 1)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DataObjectHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.row_customer_invite, viewGroup, false)
        return DataObjectHolder(view)
    }

    override fun onBindViewHolder(holder: DataObjectHolder, position: Int) {
        // The circle's background must be a GradientDrawable or the casts below throw. With no
        // stored colour, one of the six colorsList entries is chosen and saved to the model, so a
        // rebind after scrolling keeps the same colour.
        if (mDataSet[position].initialColor == null) {
            // Pick a random colour once and remember it for this contact
            val colorIndex = Random().nextInt(colorsList.size)
            (holder.tvContactInitials.background as GradientDrawable)
                .setColor(Color.parseColor(colorsList[colorIndex]))
            mDataSet[position].initialColor = colorsList[colorIndex]
        } else (holder.tvContactInitials.background as GradientDrawable)
            .setColor(Color.parseColor(mDataSet[position].initialColor))

        holder.tvContactName.text = mDataSet[position].contactName
        holder.tvContactNumber.text = mDataSet[position].contactNumber
        holder.tvContactInitials.text =
            getInitialsText(
                mDataSet[position].contactName,
                mDataSet[position].contactNumber
            )

        // Both branches set visibility because holders are recycled and may still show another
        // contact's marker.
        if (mDataSet[position].isSelected)
            holder.rlSelector.visibility = View.VISIBLE
        else
            holder.rlSelector.visibility = View.GONE
    }

    /**
     * Uses the name's first character if it is a letter, otherwise the number's first character.
     * For example "Ravi" gives "R", and a name "7Eleven" with number "555" gives "5". An empty
     * number throws inside substring and the catch turns that into "".
     */
    private fun getInitialsText(name: String, mobileNumber: String): String {
        return try {
            if (name.isNotEmpty() && Character.isAlphabetic(name.first().code))
                name.substring(0, 1)
            else
                mobileNumber.substring(0, 1)
        } catch (e: Exception) {
            ""
        }
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    /**
     * Property initialisers run when the adapter is constructed, so this array is filled before
     * any bind, even though it is declared after the methods.
     */
    private val colorsList =
        arrayOf("#a7b9c4", "#ec9d79", "#79c1ec", "#ff508c", "#ec7979", "#e158e7")

    interface OnClickListener {
        fun onClick(position: Int)
    }
}
