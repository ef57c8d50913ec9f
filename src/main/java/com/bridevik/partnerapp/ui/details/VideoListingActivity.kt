/*
 * Shows a "How It Works Video" list: the list is loaded through UserRepository on a background
 * coroutine, and tapping a row opens YouTubePlayerActivity with that video's id. In onCreate, the
 * repository and the adapter must both exist before getVideos runs, because both are lateinit and
 * the background job uses them. Every result, whether data, an error message or a caught
 * exception, is handed back to the main thread, where the progress bar is hidden and the list or a
 * toast is shown.
 */
package com.bridevik.partnerapp.ui.details

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_video_listing.*
import java.net.UnknownHostException

class VideoListingActivity : AppCompatActivity() {
    lateinit var userRepository: UserRepository
    lateinit var adapter: VideoListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_listing)
        val api = RestApi(NetworkConnectionInterceptor(this))
        // The repository is assigned here, before getVideos, because reading a lateinit field
        // before it is set throws.
        userRepository = UserRepository(api, null, this)
        setToolbar()
        // Must run before getVideos, since the main-thread callback calls adapter.setDataSet on
        // the lateinit adapter.
        setRecycler()
        getVideos()

    }

    private fun setRecycler() {
        rvMain.layoutManager = LinearLayoutManager(this)
        adapter = VideoListAdapter()
        rvMain.adapter = adapter
        // The id is passed under the key "videoId", which YouTubePlayerActivity reads in its
        // onCreate.
        adapter.listener = (object : VideoClickListener {
            override fun onVideoClicked(videoId: String) {
                startActivity(
                    Intent(
                        this@VideoListingActivity,
                        YouTubePlayerActivity::class.java
                    ).putExtra("videoId", videoId)
                )
            }
        })
    }

    private fun getVideos() {

        setVisible(progressBar)
        // The repository call runs off the main thread, so each view change below is wrapped in
        // Coroutines.main.
        Coroutines.io() {
            try {
                val result = userRepository.getVideoList()
                Coroutines.main() {
                    setGone(progressBar)
                    if (result.success) {
                        adapter.setDataSet(result.data)
                        // An empty list shows a toast and closes the screen, so the user is never
                        // left on a blank list.
                        if (result.data.size == 0) {
                            toast(this@VideoListingActivity, "Videos Coming Soon")
                            finish()
                        }
                    } else {
                        toast(
                            this@VideoListingActivity, result.errors.message
                        )
                    }
                }
            } catch (ex: ApiException) {
                Coroutines.main() {
                    setGone(progressBar)
                    toast(this@VideoListingActivity, ex.message)
                }
            } catch (ex: NoInternetException) {
                Coroutines.main() {
                    setGone(progressBar)
                    toast(this@VideoListingActivity, ex.message)
                }
            } catch (ex: UnknownHostException) {
                Coroutines.main() {
                    setGone(progressBar)
                    toast(this@VideoListingActivity, ex.message)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)

    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle("How It Works Video")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true);

    }
}
