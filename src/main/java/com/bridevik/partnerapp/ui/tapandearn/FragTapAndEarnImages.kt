/*
 * Shows one image page from a fixed list of eight tap-and-earn image URLs. The fragment inflates
 * its layout, reads a page index from its arguments, then has Glide load the URL at that index
 * into the ivMain ImageView. The list is not in numeric file order: index 5 is 8.jpg.
 */
package com.bridevik.partnerapp.ui.tapandearn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R

class FragTapAndEarnImages : Fragment() {
    /**
     * Stays 1 only when the fragment has no arguments bundle at all; valid indices run 0 to 7.
     */
    var pageNo = 1
    val imagesUrl = arrayListOf(
        "https://assets.example/app-assets/tap-and-earn/1.jpg",
        "https://assets.example/app-assets/tap-and-earn/2.jpg",
        "https://assets.example/app-assets/tap-and-earn/3.jpg",
        "https://assets.example/app-assets/tap-and-earn/4.jpg",
        "https://assets.example/app-assets/tap-and-earn/5.jpg",
        "https://assets.example/app-assets/tap-and-earn/8.jpg",
        "https://assets.example/app-assets/tap-and-earn/6.jpg",
        "https://assets.example/app-assets/tap-and-earn/7.jpg"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.frag_tap_and_earn_images, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when "page" is missing, so a bundle without that key shows
            // the first image rather than the second.
            pageNo = it.getInt("page")
        }
        Glide.with(view.context).load(imagesUrl[pageNo]).into(requireView().findViewById<ImageView>(R.id.ivMain))
    }
}
