/*
 * Manages the tap-and-earn card for the current server day, and publishes loading flags, error
 * messages and card status as LiveData for a screen to observe. Calling getServerTime starts the
 * whole chain: it fetches and stores the server timestamp, clears saved tap-and-earn data when the
 * server day has changed, and then requests today's order count. That count arrives through a
 * NoResponseBodyException, whose message is passed to setCardStatus. setCardStatus combines the
 * count, the server hour and the saved lose flag to pick a CardStatus. Network failures are turned
 * into message posts.
 */
package com.bridevik.partnerapp.ui.tapandearn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.ui.dashboard.dashboard.CardStatus
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.NoResponseBodyException
import com.bridevik.partnerapp.util.Utils
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class TapAndEarnViewModel(
    val userRepository: UserRepository,
    val sellerRepository: SellerRepository
) : ViewModel() {

    var loading = MutableLiveData<Boolean>()
    var messages = MutableLiveData<String>()
    var tapCardStatus = MutableLiveData<CardStatus>()
    /**
     * Raw timestamp from the last successful getServerTime; setCardStatus returns at once while it
     * is null, so a card status can only appear after that call succeeds.
     */
    var serverDateTime: String? = null

    /**
     * The three getters expose the mutable fields as read-only LiveData; values are posted from IO
     * coroutines, and postValue delivers them to observers on the main thread.
     */
    fun getLoadingStatus(): LiveData<Boolean> {
        return loading
    }

    fun getMessagesStatus(): LiveData<String> {
        return messages
    }

    fun getCardStatus(): LiveData<CardStatus> {
        return tapCardStatus
    }

    fun getServerTime() {
        loading.postValue(true)
        Coroutines.io {
            try {
                val response = sellerRepository.getServerTime()
                loading.postValue(false)
                if (response.success) {
                    serverDateTime = response.data
                    // Order matters here: the saved day is checked and replaced before orders are
                    // counted, and serverDateTime is already set when the count leads to
                    // setCardStatus.
                    handleSavedTapAndEarnData(serverDateTime!!)
                    getTodaysOrderCount()
                } else {
                    messages.postValue(response.errors.message)
                }
            } catch (e: ApiException) {
                loading.postValue(false)
                messages.postValue(e.message)
            } catch (e: NoInternetException) {
                loading.postValue(false)
                messages.postValue(e.message)
            } catch (e: UnknownHostException) {
                loading.postValue(false)
                messages.postValue(e.message)
            }
        }
    }

    // Clears the stored tap-and-earn data when the server day differs from the saved one
    private fun handleSavedTapAndEarnData(serverDateTime: String) {
        val oldServerTime = userRepository.getServerTime();
        // An empty saved time means there is nothing to compare against, so the new time is only
        // stored.
        if (oldServerTime.isNotEmpty()) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("IST")

            val currentServerDate = dateFormat.parse(serverDateTime)
            val oldServerDate = dateFormat.parse(oldServerTime)

            val currentServerCal = Calendar.getInstance()
            currentServerCal.time = currentServerDate!!
            // Zeroing hour through millisecond keeps only the day. Times of 23:50 and 00:10 the
            // next day therefore differ and trigger a clear, while 08:00 and 22:00 on the same day
            // do not.
            currentServerCal[Calendar.HOUR_OF_DAY] = 0
            currentServerCal[Calendar.MINUTE] = 0
            currentServerCal[Calendar.SECOND] = 0
            currentServerCal[Calendar.MILLISECOND] = 0
            val currentDate = currentServerCal.time

            val oldServerCal = Calendar.getInstance()
            oldServerCal.time = oldServerDate!!
            oldServerCal[Calendar.HOUR_OF_DAY] = 0
            oldServerCal[Calendar.MINUTE] = 0
            oldServerCal[Calendar.SECOND] = 0
            oldServerCal[Calendar.MILLISECOND] = 0
            val oldDate = oldServerCal.time
            if (currentDate.compareTo(oldDate) != 0) {
                userRepository.clearTapAndEarnData()
            }
        }
        // Stored on every call, so the next comparison uses this run's server time.
        userRepository.setServerTime(serverDateTime)
    }

    fun getTodaysOrderCount() {
        loading.postValue(true)
        Coroutines.io {
            try {
                val isoDateTimeStart: String = Utils.isoDateTimeStart
                val isoDateTimeEnd: String = Utils.isoDateTimeEnd
                // A normal return leaves the card status as it is; only the
                // NoResponseBodyException branch below reaches setCardStatus.
                sellerRepository.getOrderCountToday(isoDateTimeStart, isoDateTimeEnd)
                loading.postValue(false)
            } catch (e: NoResponseBodyException) {
                loading.postValue(false)
                // The order count is delivered as the exception message
                if (e.message != null) {
                    val orderCount = e.message!!.toInt()
                    setCardStatus(orderCount)
                }
            } catch (e: ApiException) {
                loading.postValue(false)
                messages.postValue(e.message)
            } catch (e: NoInternetException) {
                loading.postValue(false)
                messages.postValue(e.message)
            } catch (e: UnknownHostException) {
                loading.postValue(false)
                messages.postValue(e.message)
            }
        }
    }

    fun setCardStatus(orderCount: Int) {
        if (serverDateTime == null) {
            return
        }
        // The helper's result is read as the current server hour, and a non-numeric result posts
        // no status.
        val currentHour = Utils.getFormattedDate(0, serverDateTime!!, 6)
        val hour: Int? = currentHour.toIntOrNull()
        if (hour != null) {
            // Before hour 20, a count of 0 gives INACTIVE and 3 gives ACTIVE. From 20 to 24 the
            // count is ignored, and the saved lose flag picks LOSE or READY_FOR_CLAIM. A negative
            // count before 20 posts nothing.
            if (orderCount == 0 && hour < 20) {
                tapCardStatus.postValue(CardStatus.INACTIVE)
            } else if (orderCount > 0 && hour < 20) {
                tapCardStatus.postValue(CardStatus.ACTIVE)
            } else if (hour in 20..24) {
                if (userRepository.getTapAndEarnLoseState()) {
                    tapCardStatus.postValue(CardStatus.LOSE)
                } else {
                    tapCardStatus.postValue(CardStatus.READY_FOR_CLAIM)
                }
            }
        }
    }
}
