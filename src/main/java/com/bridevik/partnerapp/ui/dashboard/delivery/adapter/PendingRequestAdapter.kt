/*
 * A RecyclerView adapter that lists pending delivery requests, with a live countdown on each row
 * until the request expires. onBindViewHolder fills in the row's text and works out the
 * milliseconds left, once per order, from createdAt plus expiryMinutes. It then starts a
 * CountDownTimer for that holder, and the timer writes the time left back into the order every
 * second. Each bound holder is kept in a set, so setDataSet and cancelTimers can stop their
 * timers. A timer that reaches zero asks the listener to refresh, unless the order had already
 * expired when it was bound.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.DeliveryOrder
import com.bridevik.partnerapp.util.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PendingRequestAdapter : RecyclerView.Adapter<PendingRequestAdapter.ViewHolder>() {
    /**
     * Timers read and write this list by the position they were bound with, so replace it through
     * setDataSet so that those timers are cancelled first.
     */
    var mDataSet: ArrayList<DeliveryOrder> = ArrayList()
    var listener: PendingRequestActions? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_pending_delivery_request, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Recycled holders are the same objects, so the set does not grow with duplicates; holders
        // are never removed from it.
        boundHolders.add(holder)
        holder.bind(mDataSet[position])
        // A recycled holder may still have a timer from another position, and that timer would
        // keep writing to the same tvTimer.
        holder.countDownTimer?.cancel()
        // The value is stored on the order, so a later rebind resumes from the last tick instead
        // of parsing createdAt again.
        if (mDataSet[position].timeRemaining == null) {
            mDataSet[position].timeRemaining = getCountdownTime(
                mDataSet[position].createdAt,
                mDataSet[position].expiryMinutes.toLong()
            )
        }

        // An order already expired when bound shows "Expired" without asking for another refresh,
        // so a server that still lists it as pending is not polled in a loop.
        val expiredAtBind = mDataSet[position].timeRemaining!! <= 0
        holder.countDownTimer =
            object : CountDownTimer(mDataSet[position].timeRemaining!!, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    mDataSet[position].timeRemaining = millisUntilFinished
                    Log.d("onTick", "onTick: $millisUntilFinished")
                    // Convert milliseconds to minutes and seconds
                    val minutes = millisUntilFinished / 1000 / 60
                    val seconds = millisUntilFinished / 1000 % 60

                    val textCountDown =
                        holder.itemView.findViewById<TextView>(R.id.tvTimer)
                    textCountDown.text = "$minutes : $seconds sec"
                }

                override fun onFinish() {
                    mDataSet[position].timeRemaining =0
                    val textCountDown =
                        holder.itemView.findViewById<TextView>(R.id.tvTimer)
                    textCountDown.text =
                        "Expired"
                    if (!expiredAtBind) listener?.refreshList()
                }
            }
        holder.countDownTimer?.start()
    }

    fun getCountdownTime(createdAt: String, expiryMinutes: Long): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        // The 'Z' in the pattern is a quoted literal, so the zone set here decides which instant
        // the string stands for.
        dateFormat.timeZone = TimeZone.getTimeZone("IST")
        // parse throws ParseException if createdAt does not match the pattern.
        val date: Date = dateFormat.parse(createdAt)
        // With expiryMinutes 10, 600000 ms are added; the result is negative once the expiry time
        // has passed.
        val expiryDate = Date(date.time + (expiryMinutes * 60 * 1000))
        val currentDate = Calendar.getInstance().time
        Log.d("currentDate", "getCountdownTime: $currentDate")
        return expiryDate.time - currentDate.time
    }

    /** Holders that may run a countdown; their timers stop when the list is replaced or hidden. */
    private val boundHolders = mutableSetOf<ViewHolder>()

    fun cancelTimers() {
        boundHolders.forEach { it.countDownTimer?.cancel() }
    }

    fun setDataSet(dataSet: ArrayList<DeliveryOrder>) {
        // Timers index the old list by position, so they must not tick into the new one.
        cancelTimers()
        mDataSet = dataSet
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var countDownTimer: CountDownTimer? = null
        @SuppressLint("SetTextI18n")
        fun bind(deliveryOrder: DeliveryOrder) {
            itemView.findViewById<TextView>(R.id.tvStatus).text = deliveryOrder.status
            itemView.findViewById<TextView>(R.id.tvStatus)
                .setTextColor(Color.parseColor("#" + deliveryOrder.statusColorCode))

            itemView.findViewById<TextView>(R.id.tvRequestSentTo).text =
                "Request Sent to : ${deliveryOrder.deliveryBoys.size} Persons "
            itemView.findViewById<TextView>(R.id.tvTime).text =
                "Request Sent at : " + Utils.getFormattedDate(
                    0,
                    deliveryOrder.createdAt, 5
                )
        }


    }
}
