/*
 * Shows one onboarding page. The page index, read from the "page" argument, picks a caption from
 * contentArray and a picture from imagesArray, and the main heading alternates by even or odd
 * index. A button on every page opens VideoListingActivity.
 */
package com.bridevik.partnerapp.ui.login.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.ui.details.VideoListingActivity

class FragOnBoarding : Fragment() {
    /**
     * Used only when no arguments are attached; with arguments, a missing "page" key reads as 0.
     */
    var pageNo = 1
    /**
     * Indexed in step with imagesArray, so both must keep the same five entries for indices 0 to
     * 4.
     */
    private val contentArray = arrayListOf(
        "Orders with One Step Registration",
        "Orders Even without Uploading Inventory",
        "Daily Rewards on Daily Orders",
        "Benefit from Local Delivery Network",
        "One Tap Notification for Item Availability"
    )
    private val imagesArray = arrayListOf(
        R.drawable.image_onboard_1,
        R.drawable.image_onboard_2,
        R.drawable.image_onboard_3,
        R.drawable.image_onboard_4,
        R.drawable.image_onboard_5
    )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            pageNo = it.getInt("page")
        }

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val ivImage = view.findViewById<ImageView>(R.id.ivImage)
        // A pageNo outside 0..4 throws here, before the image is set.
        tvTitle.text = contentArray[pageNo]

        requireView().findViewById<TextView>(R.id.tvTitleMain).apply {
            // Even pages 0, 2 and 4 get the minimum-effort heading; odd pages 1 and 3 get the
            // zero-commission one.
            text = if (pageNo % 2 == 0) "Online Orders with Minimum Effort" else "Online Orders with Zero Commission"
        }
        ivImage.setImageResource(imagesArray[pageNo])

        requireView().findViewById<MaterialButton>(R.id.bHowItWorks)
            .setOnClickListener {
                startActivity(
                    Intent(
                        context,
                        VideoListingActivity::class.java
                    )
                )
            }
    }
}
