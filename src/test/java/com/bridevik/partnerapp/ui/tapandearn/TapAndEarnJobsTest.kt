package com.bridevik.partnerapp.ui.tapandearn

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.dashboard.CardStatus
import com.bridevik.partnerapp.ui.details.rows
import com.bridevik.partnerapp.ui.details.shown
import com.bridevik.partnerapp.ui.details.startedBy
import com.bridevik.partnerapp.ui.details.upi.MoneyTransferSuccessActivity
import com.bridevik.partnerapp.ui.details.upi.UpiListingActivity
import com.bridevik.partnerapp.ui.details.waitFor
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J47-J49 against the backend stand-in: its two scratch cards win (₹30, x2) and lose, in that order. */
@RunWith(RobolectricTestRunner::class)
class TapAndEarnJobsTest {

    /**
     * Every test gets a new server from setUp, and tearDown stops it; startBackend also points the
     * app's backend URL at it.
     */
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is built, before any serverHourIs call, so that tearDown can
     * restore the real default zone.
     */
    private val deviceZone = TimeZone.getDefault()
    /**
     * Both getters build a new repository, with its own RestApi and connection interceptor, on
     * every read; they act as the logged-in store because logIn saved that user.
     */
    private val users get() = UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app)
    private val sellers get() = SellerRepository(RestApi(NetworkConnectionInterceptor(app)))
    private val winningCard = "659000000000000000000001"
    private val losingCard = "659000000000000000000002"
    /**
     * The text the result screen shows after a lost tap; two tests compare against it.
     */
    private val loseMessage = "Better luck next time! Keep taking orders to win."

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(deviceZone)
        server.stop()
    }

    /**
     * The app reads the stand-in's server time as an Indian wall clock (which it is) and takes its
     * hour in the device's zone: this picks the device zone in which that hour is [hour] now.
     */
    private fun serverHourIs(hour: Int) {
        // Worked example: for hour 21 at 14 UTC, (21 - 14) * 60 = 420 minutes, so the zone is
        // UTC+7. For hour 1 at 23 UTC, floorMod turns -1320 into 120, so the zone is UTC+2 and 23
        // becomes 1.
        val utcHour = ZonedDateTime.now(ZoneOffset.UTC).hour
        val minutes = Math.floorMod((hour - utcHour) * 60, 24 * 60)
        // SimpleTimeZone takes its raw offset in milliseconds, hence minutes * 60_000.
        TimeZone.setDefault(SimpleTimeZone(minutes * 60_000, "server-hour-$hour"))
    }

    /** The Tap & Earn screen as the dashboard opens it (no extras). */
    private fun openTapAndEarn() =
        Robolectric.buildActivity(TapAndEarnActivity::class.java, Intent(app, TapAndEarnActivity::class.java)).setup().get()

    /** The result screen as a tap on the card opens it. */
    private fun openResult(status: CardStatus) = Robolectric.buildActivity(
        TapAndEarnResultActivity::class.java,
        Intent(app, TapAndEarnResultActivity::class.java).putExtra("cardStatus", status)
    ).setup().get()

    /**
     * Checks the card starts in its ready state, then taps only once scratchCardId is set, which
     * the screen fills in from its network answer.
     */
    private fun tapTheReadyCard(result: TapAndEarnResultActivity) {
        assertEquals("Tap here to check if You Won!", result.shown(R.id.tvMessage))
        waitFor("the card to be activated") { result.scratchCardId != null }
        result.findViewById<View>(R.id.cTapAndEarn)!!.performClick()
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun j47_theCardFollowsTodaysOrdersAndTheServerHourAndATapTriesIt() {
        // The card's message goes from no orders (new store) to waiting for 8pm (orders, hour 10)
        // to activated (orders, hour 21).
        logIn(app, server, mobileNumber = "9000000047") // a new store: no orders today
        serverHourIs(10)
        val morning = openTapAndEarn()
        assertEquals("Tap & Earn", morning.supportActionBar!!.title)
        // Eight pager pages, each with its own tab dot.
        assertEquals(8, morning.findViewById<ViewPager2>(R.id.viewPager2)!!.adapter!!.itemCount)
        assertEquals(8, morning.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount)
        waitFor("the grey card") { morning.shown(R.id.tvMessage) == "You have not received any order today" }

        logIn(app, server) // the demo store: orders today
        // The second login replaces the saved user; the zone is still the one for hour 10.
        val busyMorning = openTapAndEarn()
        waitFor("the active card") { busyMorning.shown(R.id.tvMessage) == "Tap Card will be activated at 8pm today" }
        serverHourIs(21)
        val evening = openTapAndEarn()
        waitFor("the ready card") { evening.shown(R.id.tvMessage) == "Tap Card is activated now" }
        evening.findViewById<View>(R.id.cTapAndEarn)!!.performClick()
        val tapped = startedBy(evening, TapAndEarnResultActivity::class.java)
        assertEquals(CardStatus.READY_FOR_CLAIM, tapped.getSerializableExtra("cardStatus"))

        // Built from the tapped Intent so that the READY_FOR_CLAIM extra reaches the result
        // screen.
        val result = Robolectric.buildActivity(TapAndEarnResultActivity::class.java, tapped).setup().get()
        tapTheReadyCard(result)
        waitFor("the win") { visible(result, R.id.cTapAndEarnWin) }
        // The first card wins 15.00 doubled, shown as ₹30.0.
        assertEquals("₹30.0", result.shown(R.id.tvWinAmount))
        assertEquals("15.00 x 2", result.shown(R.id.tvMultiplier))
        assertEquals(true, visible(result, R.id.tvEarnNow))
    }

    @Test
    fun j48_aWinIsPaidToTheChosenUpiId() {
        logIn(app, server)
        val result = openResult(CardStatus.READY_FOR_CLAIM)
        tapTheReadyCard(result)
        waitFor("the win") { visible(result, R.id.cTapAndEarnWin) }

        result.findViewById<View>(R.id.tvEarnNow)!!.performClick()
        val choice = startedBy(result, UpiListingActivity::class.java)
        assertEquals("30.0", choice.getStringExtra("amount"))
        val upi = Robolectric.buildActivity(UpiListingActivity::class.java, choice).setup().get()
        // Waits until the demo store's single UPI id is laid out as a row.
        rows(upi.findViewById<RecyclerView>(R.id.rvUpi)!!, 1)
        upi.findViewById<View>(R.id.tvEarnNow)!!.performClick()
        val picked = shadowOf(upi).resultIntent
        assertEquals("fa_0000demo000001", picked.getStringExtra("selectedAddress"))

        // Hands the picked fund account back as if UpiListingActivity had finished with RESULT_OK;
        // this starts the payout and the success screen.
        shadowOf(result).receiveResult(choice, Activity.RESULT_OK, picked)
        val paid = startedBy(result, MoneyTransferSuccessActivity::class.java)
        val success = Robolectric.buildActivity(MoneyTransferSuccessActivity::class.java, paid).setup().get()
        assertEquals("₹30.0 transferred", success.shown(R.id.tvAmountTransferred))
    }

    @Test
    fun withoutAnUpiIdEarnNowAsksForOne() {
        logIn(app, server, mobileNumber = "9000000048") // a new store: no UPI ids
        val choice = Intent(app, UpiListingActivity::class.java).putExtra("amount", "30.0").putExtra("scratchCardId", winningCard)
        val upi = Robolectric.buildActivity(UpiListingActivity::class.java, choice).setup().get()
        // The progress bar going away marks the list as loaded, here with no rows.
        waitFor("the empty list") { !visible(upi, R.id.progressBar) }
        upi.findViewById<View>(R.id.tvEarnNow)!!.performClick()
        assertEquals("Please add UPI ID", ShadowToast.getTextOfLatestToast())
        // With no UPI id the screen only shows the toast and stays open.
        assertFalse(upi.isFinishing)
    }

    @Test
    fun aCardClaimedEarlierGoesToTheUpiChoiceUntilItIsPaid() {
        logIn(app, server)
        // Claiming both cards leaves the winning one claimed but unpaid, so the result screen
        // forwards straight to the UPI choice.
        runBlocking {
            sellers.claimCard(winningCard)
            sellers.claimCard(losingCard) // nothing is active any more
        }
        val unpaid = openResult(CardStatus.READY_FOR_CLAIM)
        assertEquals("30.0", startedBy(unpaid, UpiListingActivity::class.java).getStringExtra("amount"))

        // Once the win is paid out, the same entry shows the win again but without Earn Now.
        runBlocking { sellers.redeemCardAmount(winningCard, JsonObject().apply { addProperty("fundAccountId", "fa_0000demo000001") }) }
        val paid = openResult(CardStatus.READY_FOR_CLAIM)
        waitFor("the win") { visible(paid, R.id.cTapAndEarnWin) }
        assertEquals("₹30.0", paid.shown(R.id.tvWinAmount))
        assertFalse(visible(paid, R.id.tvEarnNow))
    }

    @Test
    fun j49_afterLosingTheWinningItemAndFunGyanAreOffered() {
        logIn(app, server)
        // The earlier claim leaves the losing card active, so this tap loses.
        runBlocking { sellers.claimCard(winningCard) } // won earlier: the active card now loses
        val result = openResult(CardStatus.READY_FOR_CLAIM)
        tapTheReadyCard(result)
        waitFor("the loss") { visible(result, R.id.llLoseActions) }
        assertEquals(loseMessage, result.shown(R.id.tvMessage))
        val actions = result.findViewById<ViewGroup>(R.id.llLoseActions)!!

        // Child 0 of the lose actions opens the winning item and child 1 opens Fun Gyan.
        actions.getChildAt(0).performClick() // Today's winning item
        val item = Robolectric.buildActivity(WinningItemActivity::class.java, startedBy(result, WinningItemActivity::class.java)).setup().get()
        assertEquals("Dove Cream Beauty Bathing Bar, 100 g", item.shown(R.id.tvProductName))

        actions.getChildAt(1).performClick() // Fun Gyan
        val gyanIntent = startedBy(result, FunGyanActivity::class.java)
        val gyan = Robolectric.buildActivity(FunGyanActivity::class.java, gyanIntent).setup().get()
        waitFor("a card") { gyan.shown(R.id.tvTextEnglish).isNotEmpty() && gyan.cardId != null }
        assertFalse(visible(gyan, R.id.tvRateUs))
        gyan.findViewById<View>(R.id.tvYes)!!.performClick()
        waitFor("the answer to be sent") { visible(gyan, R.id.tvRateUs) }
        // A Yes answer is stored as feedback "1".
        assertEquals("1", users.getFunGyanFeedBack())

        val again = Robolectric.buildActivity(FunGyanActivity::class.java, gyanIntent).setup().get()
        // A new instance shows Rate Us at once, with no wait, because the stored answer is read
        // back.
        assertEquals(true, visible(again, R.id.tvRateUs)) // the choice is remembered
    }

    @Test
    fun aLostCardStaysLostForTheDay() {
        logIn(app, server)
        // The evening hour lets the dashboard card reflect the day's lost card.
        serverHourIs(21)
        runBlocking { sellers.claimCard(winningCard) }
        val first = openResult(CardStatus.READY_FOR_CLAIM)
        tapTheReadyCard(first)
        waitFor("the loss") { visible(first, R.id.llLoseActions) }

        val tapAndEarn = openTapAndEarn()
        // Waits on the view model's status rather than on text, since the lost card is told apart
        // by its CardStatus.
        waitFor("the lost card") { tapAndEarn.viewModel.getCardStatus().value == CardStatus.LOSE }
        tapAndEarn.findViewById<View>(R.id.cTapAndEarn)!!.performClick()
        val again = Robolectric.buildActivity(
            TapAndEarnResultActivity::class.java, startedBy(tapAndEarn, TapAndEarnResultActivity::class.java)
        ).setup().get()
        assertEquals(loseMessage, again.shown(R.id.tvMessage))
        assertEquals(true, visible(again, R.id.llLoseActions))
    }
}
