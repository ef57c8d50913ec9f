/*
 * Shows one image full screen, loaded with Glide from the "imageUrl" intent extra, and closes when
 * the root layout is tapped.
 */
package com.bridevik.partnerapp.ui.details

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R

class ImageViewerActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_image_viewer)
		val imageUrl = intent.getStringExtra("imageUrl")
		// Without the extra, nothing is loaded into ivMain.
		imageUrl?.let {
			Glide.with(this).load(imageUrl).into(findViewById<ImageView>(R.id.ivMain))
		}

		val rlLayout = findViewById<RelativeLayout>(R.id.rlRootLayout)

		rlLayout.setOnClickListener {
			finish()
		}
	}
}
