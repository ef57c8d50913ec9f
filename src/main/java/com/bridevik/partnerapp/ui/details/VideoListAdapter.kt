/*
 * Shows VideoObject items in a RecyclerView. setDataSet replaces the list and redraws every row,
 * and onCreateViewHolder inflates row_video. onBindViewHolder has the ViewHolder fill the title,
 * description and a Glide-loaded thumbnail, and each row's click passes that item's videoId to the
 * optional listener.
 */
package com.bridevik.partnerapp.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.VideoObject

class VideoListAdapter : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setDataSet is called.
     */
    private var mDataSet: ArrayList<VideoObject> = ArrayList()

    var listener: VideoClickListener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(videoObject: VideoObject) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = videoObject.title
            itemView.findViewById<TextView>(R.id.tvDescription).text = videoObject.description
            Glide.with(itemView).load(videoObject.thumbnail).into(itemView.findViewById<ImageView>(R.id.ivMain))
            // The listener is read at click time, so one set after binding still receives clicks;
            // a null listener ignores them.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onVideoClicked(videoObject.videoId)
                }
            })
        }
    }

    fun setDataSet(dataSet: ArrayList<VideoObject>) {
        // The caller's list is kept by reference rather than copied.
        mDataSet = dataSet
        // Rebinds every visible row, since no finer change information is tracked.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_video, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }


}
