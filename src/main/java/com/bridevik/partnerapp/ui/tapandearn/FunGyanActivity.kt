/*
 * Shows one fun-fact card, picked at random from those the server returns, with an image plus
 * English and Hindi text, and lets the user send one like or dislike for it. onCreate builds the
 * repositories, starts the fetch, and reads the stored answer from UserRepository to decide
 * whether the yes/no buttons start highlighted or get listeners that post feedback. Network calls
 * run inside Coroutines.io and every UI change goes through Coroutines.main. cardId links the
 * shown card to the feedback request, and a successful request stores "1" or "0" so the next
 * launch shows that answer instead of asking again.
 */
package com.bridevik.partnerapp.ui.tapandearn

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.FunGyan
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_fun_gyan.*
import java.net.UnknownHostException

class FunGyanActivity : AppCompatActivity() {

    lateinit var sellerRepository: SellerRepository
    lateinit var userRepository: UserRepository

    /**
     * Set only by initUI, so it stays null until a fetch returns at least one card; the yes/no
     * listeners ignore taps while it is null.
     */
    var cardId : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = RestApi(NetworkConnectionInterceptor(this))
        sellerRepository = SellerRepository(api)
        val api2 = RestApi(NetworkConnectionInterceptor(this))
        userRepository = UserRepository(api2,null,this)
        // The layout must be inflated before setToolbar and the synthetic view references below,
        // because they look up views in it.
        setContentView(R.layout.activity_fun_gyan)
        setToolbar()
        getFunGyan()
        tvRateUs.setOnClickListener { Utils.launchMarket(this@FunGyanActivity) }
        // Stored feedback: "1" liked, "0" disliked, anything else means not given yet
        val feedback = userRepository.getFunGyanFeedBack()
        if(feedback.equals("0")){
            tvNo.setTextColor(resources.getColor(android.R.color.white))
            tvNo.setBackgroundResource(R.drawable.back_no_selected)
            tvRateUs.setGone()
        }else if(feedback.equals("1")){
            tvYes.setTextColor(resources.getColor(android.R.color.white))
            tvYes.setBackgroundResource(R.drawable.back_yes_selected)
            tvRateUs.setVisible()
        }else{
            // Only this branch attaches the yes/no listeners, so once an answer is stored the
            // buttons just show it and cannot post again.
            tvRateUs.setGone()
            setListeners()
        }
    }

    private fun setListeners() {
        tvNo.setOnClickListener {
            cardId?.let {id->
                setFunGyanFeedBack(id,false)
            }
        }
        tvYes.setOnClickListener {
            cardId?.let {id->
                setFunGyanFeedBack(id,true)
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle("Fun Gyan")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each of the handled outcomes hides progressBar on the main thread: a success, a failed
     * response (which shows its error message), or one of the three caught exceptions. A
     * successful but empty list hides the bar and shows no card or message.
     */
    fun getFunGyan(){
        progressBar.setVisible()
        Coroutines.io {
            try{
                val response = sellerRepository.getfunGyan()
                Coroutines.main {
                    progressBar.setGone()
                    if(response.success){
                        if(response.data.isNotEmpty()){
                            // With one card it is shown directly. With more, random() picks any
                            // one; for example, with 4 cards each has a 1 in 4 chance.
                            if(response.data.size==1){
                                initUI(response.data[0])
                            }else{
                                initUI(response.data.random())
                            }
                        }
                    }else{
                        toast(response.errors.message)
                    }
                }
            }catch (e: ApiException){
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }catch (e: NoInternetException){
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }catch (e: UnknownHostException){
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }
        }
    }
    /**
     * Posts {"liked": true} or {"liked": false} for the given card. A failed response or a caught
     * exception only shows a toast and leaves the buttons clickable, so the user can try again.
     */
    fun setFunGyanFeedBack(cardId : String ,liked : Boolean){
        progressBar.setVisible()
        Coroutines.io {
            val jsonObject = JsonObject()
            jsonObject.addProperty("liked",liked)

            try{
                val response = sellerRepository.setFunGyanFeedback(cardId,jsonObject)
                Coroutines.main {
                    progressBar.setGone()
                    if(response.success){
                        // Both buttons are disabled after a successful post so the same card
                        // cannot get a second answer during this visit.
                        tvNo.isClickable=false
                        tvYes.isClickable=false
                        if(liked){
                            tvYes.setTextColor(resources.getColor(android.R.color.white))
                            tvYes.setBackgroundResource(R.drawable.back_yes_selected)
                            tvRateUs.setVisible()
                            // The persisted value is what onCreate reads on the next launch to
                            // restore this state.
                            userRepository.setFunGyanFeedBack("1")
                        }
                        else{
                            tvNo.setTextColor(resources.getColor(android.R.color.white))
                            tvNo.setBackgroundResource(R.drawable.back_no_selected)
                            userRepository.setFunGyanFeedBack("0")
                        }
                    }else{
                        toast(response.errors.message)
                    }
                }
            }catch (e: ApiException){
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }catch (e: NoInternetException){
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }catch (e: UnknownHostException){
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }
        }
    }
    fun initUI(funGyan: FunGyan){
        // Glide loads the image asynchronously, so the text below appears without waiting for it.
        Glide.with(this).load(funGyan.imageURL).into(ivMain)
        // From here on, the yes/no listeners can send feedback for this card.
        cardId = funGyan._id
        tvTextEnglish.text = funGyan.content.english
        tvTextHindi.text = funGyan.content.hindi
    }
}
