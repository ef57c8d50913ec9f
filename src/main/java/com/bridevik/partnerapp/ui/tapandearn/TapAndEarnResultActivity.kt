/*
 * Shows the result screen for a tap-and-earn card whose status arrives as the "cardStatus" intent
 * extra, then drives the claim and payout calls for that card. onCreate draws the card; for
 * READY_FOR_CLAIM it runs activateCard on an IO coroutine, which stores the product and scratch
 * card id or, on a failed response, falls through to checkClaimedCard. Tapping the card calls
 * claimCard, which switches to the win or lose layout. A win can open UpiListingActivity for a
 * result, and onActivityResult passes the returned address, id and amount to redeemAmount.
 * ApiException, NoInternetException and UnknownHostException are caught and shown as toasts on the
 * main thread.
 */
package com.bridevik.partnerapp.ui.tapandearn

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.ui.dashboard.dashboard.CardStatus
import com.bridevik.partnerapp.ui.details.upi.MoneyTransferSuccessActivity
import com.bridevik.partnerapp.ui.details.upi.UpiListingActivity
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast

import java.net.UnknownHostException

class TapAndEarnResultActivity : AppCompatActivity() {

    lateinit var sellerRepository: SellerRepository
    lateinit var userRepository: UserRepository
    /**
     * Replaced in onCreate by the intent extra; the non-null cast there requires the extra to be
     * present.
     */
    var cardStatus: CardStatus = CardStatus.INACTIVE
    /**
     * Set only by a successful activateCard; while it is null, tapping the card or Earn Now does
     * nothing.
     */
    var scratchCardId: String? = null
    /**
     * Comes from activateCard or, failing that, is restored from the cached JSON in setupLoseUi;
     * the win path in claimCard dereferences it with !!.
     */
    var productVariant: ProductVariantDataProduct? = null
    /**
     * Written only in the earned branch of checkClaimedCard.
     */
    var rewardAmount: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tap_and_earn_result)

        sellerRepository = SellerRepository(RestApi(NetworkConnectionInterceptor(this)))
        userRepository = UserRepository(RestApi(NetworkConnectionInterceptor(this)), null, this)
        cardStatus = intent.getSerializableExtra("cardStatus") as CardStatus

        setCardUI(cardStatus)
        // A tap anywhere on the root layout closes the screen through onBackPressed.
        findViewById<LinearLayout>(R.id.rootLayout).setOnClickListener { onBackPressed() }

        // Only these two statuses trigger extra work; LOSE shows the message that claimCard saved
        // on an earlier launch.
        if (cardStatus == CardStatus.READY_FOR_CLAIM) {
            activateCard()
        } else if (cardStatus == CardStatus.LOSE) {
            setupLoseUi(userRepository.getTapAndEarnLoseStateMessage())
        }

        // A claim needs both the READY_FOR_CLAIM status and an id from activateCard, so a tap
        // before activation returns is ignored.
        findViewById<View>(R.id.cTapAndEarn).setOnClickListener {
            if (cardStatus == CardStatus.READY_FOR_CLAIM) {
                scratchCardId?.let {
                    claimCard(it)
                }
            }

        }

    }

    override fun onBackPressed() {
        // Finishes through the activity transition, so any shared-element animation runs in
        // reverse instead of a plain finish.
        supportFinishAfterTransition()
    }

    /**
     * LOSE and any other status fall to the empty else branch and keep the layout defaults; the
     * lose image and text come from setupLoseUi instead.
     */
    fun setCardUI(status: CardStatus) {
        when (status) {
            CardStatus.INACTIVE -> {
                findViewById<ImageView>(R.id.ivCard).apply {
                    setImageResource(R.drawable.image_tap_card_default)
                }
                findViewById<TextView>(R.id.tvMessage).apply {
                    text = "You have not received any order today"
                }
            }
            CardStatus.ACTIVE -> {
                findViewById<ImageView>(R.id.ivCard).apply {
                    setImageResource(R.drawable.image_tap_card_active)
                }
                findViewById<TextView>(R.id.tvMessage).apply {
                    text = "Tap Card will be activated at 8pm today"
                }
            }
            CardStatus.READY_FOR_CLAIM -> {
                findViewById<ImageView>(R.id.ivCard).apply {
                    setImageResource(R.drawable.image_tap_card_claim)
                }
                findViewById<TextView>(R.id.tvMessage).apply {
                    text = "Tap here to check if You Won!"
                }
            }
            else -> {
            }
        }
    }

    fun openfunGyanActivity(view: View) {
        startActivity(Intent(this, FunGyanActivity::class.java))
    }

    /**
     * Does nothing until productVariant is known; putting it as an extra requires the class to be
     * Serializable or Parcelable.
     */
    fun openWinningItemActivity(view: View) {
        productVariant?.let {
            val intent = Intent(this, WinningItemActivity::class.java)
            intent.putExtra("product", it)
            startActivity(intent)
        }
    }
    /**
     * Runs on the IO dispatcher; the fields are written from that thread, and only error toasts
     * switch to main.
     */
    private fun activateCard() {
        Coroutines.io {
            try {
                val response = sellerRepository.activateCard()
                if (response.success) {
                    productVariant = response.data.entity
                    scratchCardId = response.data._id
                    // The product is cached as JSON so that setupLoseUi can rebuild it on a later
                    // launch, when productVariant is still null.
                    val json = Gson().toJson(response.data.entity)
                    userRepository.setWinningItem(json)
                } else {
                    // Any unsuccessful activation response is followed by a claimed-card lookup
                    // instead of an error message.
                    checkClaimedCard()
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    toast(e.message)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    toast(e.message)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    toast(e.message)
                }
            }
        }
    }

    private fun checkClaimedCard() {
        Coroutines.io {
            try {
                val response = sellerRepository.checkClaimedCard()
                if (response.success) {
                    // Earned cards show the win layout with amountRedeemed true, which hides Earn
                    // Now; unearned ones go straight to UPI selection with the reward amount as a
                    // string, for example 50.0 becomes "50.0".
                    if (response.data.claimedBy.earned) {
                        Coroutines.main {
                            val entity = response.data.entity
                            rewardAmount = response.data.claimedBy.rewardAmount
                            var multiplier = response.data.claimedBy.multiplier
                            setUpWinUi(true, entity, multiplier, rewardAmount!!)
                        }

                    } else {
                        startUpiFlow(response.data.claimedBy.rewardAmount.toString(), response.data._id)
                    }
                } else {
                    Coroutines.main {
                        toast(response.errors.message)
                    }
                }

            } catch (e: ApiException) {
                Coroutines.main {
                    toast(e.message)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    toast(e.message)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    toast(e.message)
                }
            }
        }
    }


    private fun claimCard(scratchCardId: String) {
        Coroutines.io {
            try {
                // Both outcomes are handled on the main thread because each one changes views.
                val response = sellerRepository.claimCard(scratchCardId)
                Coroutines.main {
                    if (response.success) {
                        setUpWinUi(false, productVariant!!, response.data.multiplier, response.data.rewardAmount)
                    } else {
                        // Saving the message lets a later launch with LOSE status show the same
                        // text through getTapAndEarnLoseStateMessage.
                        userRepository.saveTapAndEarnLoseState(response.errors.message)
                        setupLoseUi(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    toast(e.message)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    toast(e.message)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    toast(e.message)
                }
            }
        }
    }

    /**
     * The chosen address comes back in onActivityResult, matched by INTENT_UPI_SELECTION; amount
     * and id are sent so the result can echo them back.
     */
    fun startUpiFlow(amount: String, scratchCardId: String) {
        val intent = Intent(this, UpiListingActivity::class.java)
        intent.putExtra("amount", amount)
        intent.putExtra("scratchCardId", scratchCardId)
        startActivityForResult(intent, INTENT_UPI_SELECTION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Redeeming goes ahead only for this request code, RESULT_OK and a non-null data intent; a
        // cancelled selection leaves the screen as it is.
        if (requestCode == INTENT_UPI_SELECTION && resultCode == RESULT_OK && data != null) {
            // Earn Now is hidden before the redeem request starts, so the same reward cannot be
            // sent into a second selection from this screen.
            findViewById<TextView>(R.id.tvEarnNow).setGone()
            // The !! calls require UpiListingActivity to return all three extras.
            val vpa = data.getStringExtra("selectedAddress")!!
            val scratchCardId = data.getStringExtra("scratchCardId")!!
            val amount = data.getStringExtra("amount")!!
            redeemAmount(vpa, scratchCardId, amount)
        }

    }

    private fun redeemAmount(vpa: String, scratchCardId: String, amount: String) {
        Coroutines.io {
            try {
                // The request body is {"fundAccountId": vpa}, so the selected address is sent
                // under that key.
                val redeemInfo = JsonObject().apply {
                    addProperty("fundAccountId", vpa)
                }
                val response = sellerRepository.redeemCardAmount(scratchCardId, redeemInfo)
                Coroutines.main {
                    if (response.success) {
                        val intent = Intent(this, MoneyTransferSuccessActivity::class.java)
                        intent.putExtra("amount", amount)
                        startActivity(intent)
                    } else {
                        toast(response.errors.message)
                    }

                }

            } catch (e: ApiException) {
                Coroutines.main {
                    toast(e.message)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    toast(e.message)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    toast(e.message)
                }
            }
        }
    }

    /**
     * amountRedeemed controls only the visibility of Earn Now; its click handler uses the
     * scratchCardId field, not an id passed in.
     */
    private fun setUpWinUi(amountRedeemed: Boolean, productVariant: ProductVariantDataProduct, multiplier: Int, rewardAmount: Double) {
        findViewById<View>(R.id.cTapAndEarn).setGone()
        findViewById<View>(R.id.cTapAndEarnWin).setVisible()

        if (amountRedeemed) {
            findViewById<TextView>(R.id.tvEarnNow).setGone()
        } else {
            findViewById<TextView>(R.id.tvEarnNow).setVisible()
        }
        findViewById<TextView>(R.id.tvEarnNow).setOnClickListener {
            scratchCardId?.let {
                startUpiFlow(rewardAmount.toString(), it)
            }
        }

        Glide.with(this)
            .load(getImageUrl(productVariant))
            .placeholder(R.drawable.ic_default_product)
            .error(R.drawable.ic_default_product)
            .centerCrop()
            .into(findViewById<ImageView>(R.id.ivProductImage))

        findViewById<TextView>(R.id.tvWinAmount).apply {
            text = "₹${rewardAmount}"
        }

        // The base amount is worked back from the total: rewardAmount 50.0 with multiplier 2 shows
        // "25.00 x 2"; a multiplier of 1 or less hides the line.
        if (multiplier > 1) {
            findViewById<TextView>(R.id.tvMultiplier).setVisible()
            findViewById<TextView>(R.id.tvMultiplier).apply {
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                text = String.format("%.2f", (rewardAmount / multiplier)) + " x ${multiplier}"
            }
        } else {
            findViewById<TextView>(R.id.tvMultiplier).setGone()
        }
    }

    /**
     * With a barcode and a loaded Cdn.cdnObject the URL is baseUrl + productSD + barcode + ".png",
     * so base "B/", path "p/" and barcode "123" give "B/p/123.png"; otherwise the product's own
     * imageUrl is used.
     */
    private fun getImageUrl(productItem: ProductVariantDataProduct): String? {
        return if (productItem.barcode == null) {
            productItem.imageUrl
        } else {
            val cdn = Cdn.cdnObject
            if (cdn != null) {
                cdn.baseUrl + cdn.productSD + productItem.barcode + ".png"
            } else {
                productItem.imageUrl
            }
        }

    }

    /**
     * Also makes llLoseActions visible, and, if no product is known yet, restores it from the
     * cached JSON so openWinningItemActivity still has something to show. An empty cache is
     * skipped.
     */
    private fun setupLoseUi(errorMessage: String?) {
        findViewById<ImageView>(R.id.ivCard).setImageResource(R.drawable.ic_tap_earn_lose)
        findViewById<TextView>(R.id.tvMessage).apply {
            text = errorMessage
        }
        findViewById<LinearLayout>(R.id.llLoseActions).setVisible()
        if (productVariant == null) {
            val winningItem = userRepository.getWinningItem()
            if (winningItem.isNotEmpty()) {
                val winningItemProduct: ProductVariantDataProduct = Gson().fromJson(winningItem, ProductVariantDataProduct::class.java)
                productVariant = winningItemProduct
            }
        }
    }

    companion object {
        /**
         * Request code that ties the UPI selection result back to startUpiFlow.
         */
        const val INTENT_UPI_SELECTION = 242
    }

}
