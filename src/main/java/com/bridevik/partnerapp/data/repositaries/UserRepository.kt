/*
 * Puts the app's backend calls and its locally stored user state behind one class. Each network
 * method passes a RestApi or ExternalApi call as a lambda to apiRequest from SafeApiRequest and
 * returns the typed response. Image upload takes two steps: getSignedUrl asks the backend for an
 * upload URL, and uploadImage then sends a local file to that URL through ExternalApi. The other
 * members read and write single keys through a new AppPreferencesHelper built from the stored
 * Context on every access, so the class keeps no state of its own between calls.
 */
package com.bridevik.partnerapp.data.repositaries

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.ExternalApi
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.SafeApiRequest
import com.bridevik.partnerapp.data.network.response.CDNResponse
import com.bridevik.partnerapp.data.network.response.CoreResponse
import com.bridevik.partnerapp.data.network.response.Data
import com.bridevik.partnerapp.data.network.response.DiscountListResponse
import com.bridevik.partnerapp.data.network.response.FaqResponse
import com.bridevik.partnerapp.data.network.response.InviteUserResponse
import com.bridevik.partnerapp.data.network.response.OtpResponse
import com.bridevik.partnerapp.data.network.response.OtpValidateResponse
import com.bridevik.partnerapp.data.network.response.SignedUrlResponse
import com.bridevik.partnerapp.data.network.response.StoreBrandResponse
import com.bridevik.partnerapp.data.network.response.StoreResponse
import com.bridevik.partnerapp.data.network.response.VideoListResponse
import java.io.File
import java.util.HashSet
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Both API handles are nullable, but every network method dereferences them with !!, so a null
 * handle passed here fails only when one of those methods is called, with a NullPointerException.
 */
class UserRepository(
    private val api: RestApi?,
    private val externalApi: ExternalApi?,
    private val context: Context
) : SafeApiRequest() {

    suspend fun generateOtp(body: JsonObject): OtpResponse {
        return apiRequest { api!!.generateOtp(body) }
    }

    suspend fun getCdnDetails(): CDNResponse {
        return apiRequest { api!!.getCdnDetails() }
    }

    suspend fun getStoreBrand(): StoreBrandResponse {
        return apiRequest { api!!.getStoreBrand() }
    }

    suspend fun getVideoList(): VideoListResponse {
        return apiRequest { api!!.getVideos() }
    }

    suspend fun validateOtp(body: JsonObject): OtpValidateResponse {
        return apiRequest { api!!.validateOtp(body) }
    }

    suspend fun updateSellerData(body: StoreRequestModel): CoreResponse {
        return apiRequest { api!!.updateSellerData(body) }
    }

    suspend fun getSellerDetails(): StoreResponse {
        // Calls the same endpoint as getSellerDetailsWithFilter and getUsersFeedback, and differs
        // only in the argument it passes.
        return apiRequest { api!!.getSellerDetails("") }
    }

    suspend fun getSellerDetailsWithFilter(fields: String): StoreResponse {
        return apiRequest { api!!.getSellerDetails(fields) }
    }

    suspend fun sendFeedback(body: JsonObject): CoreResponse {
        return apiRequest { api!!.sendFeedback(body) }
    }

    suspend fun patchSellerData(body: StoreRequestModel): CoreResponse {
        return apiRequest {
            api!!.patchSellerData(body)
        }
    }

    suspend fun updateFcm(body: JsonObject): CoreResponse {
        return apiRequest {
            api!!.updateFcm(body)
        }
    }

    suspend fun addUpiId(body: JsonObject): CoreResponse {
        return apiRequest {
            api!!.addUpiId(body)
        }
    }

    suspend fun getUserInviteId(): InviteUserResponse {
        return apiRequest { api!!.getUserInviteId() }
    }

    suspend fun getUsersFeedback(): StoreResponse {
        return apiRequest { api!!.getSellerDetails("userFeedback") }
    }

    suspend fun getDiscountList(): DiscountListResponse {
        return apiRequest { api!!.getDiscountList() }
    }

    /**
     * The result is typed Void?, so callers get no response body from this call or from
     * getPendingBarcodeCount.
     */
    suspend fun getCustomerCount(): Void? {
        return apiRequest { api!!.getCustomerCount(null) }
    }

    suspend fun getPendingBarcodeCount(): Void? {
        return apiRequest { api!!.getPendingBarcodesCount() }
    }

    suspend fun getFaqs(language: String): FaqResponse {
        return apiRequest { api!!.getFaqs(language) }
    }

    suspend fun addAndInviteCustomer(requestObject: JsonObject): CoreResponse {
        return apiRequest { api!!.addAndInviteCustomer(requestObject) }
    }

    suspend fun addAndInviteDeliveryBoys(requestObject: JsonObject): CoreResponse {
        return apiRequest { api!!.addAndInviteDeliveryBoys(requestObject) }
    }

    suspend fun getSignedUrl(): SignedUrlResponse {
        // The file name and content type are fixed, so every signed URL requested here is for a
        // JPEG, and uploadImage sends with the same image/jpeg type.
        val jsonObject = JsonObject()
        jsonObject.addProperty("fileName", "product.jpg")
        jsonObject.addProperty("contentType", "image/jpeg")
        return apiRequest { api!!.getPreSignedImageUrl(jsonObject) }
    }

    // Uploads the local image file to the pre-signed URL
    suspend fun uploadImage(signedUrl: String, imageUri: Uri) {
        // File is built from the Uri path alone, so a Uri with no path throws a
        // NullPointerException at the !! before any request is made.
        val file = File(imageUri.path!!)
        val requestFile: RequestBody =
            file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        apiRequest { externalApi!!.updateImage(signedUrl, requestFile) }
    }

    /**
     * Writes the token before the mobile number, and the number goes through the mobileNumber
     * setter into preferences, so afterwards loginStatus reads true as long as data.token is
     * non-empty.
     */
    fun saveUser(data: Data) {
        AppPreferencesHelper(context).setAccessToken(data.token)
        this.mobileNumber = data.store.mobileNumber
    }

    /**
     * Computed on every read rather than cached, so it follows any later token change at once.
     */
    val loginStatus: Boolean
        get() {
            val token = AppPreferencesHelper(context).getAccessToken()
            // A token that is null or empty both count as logged out, for example a stored ""
            // gives false.
            return !(token == null || token.isEmpty())
        }

    var onBoardingStatus:Boolean
        get() = AppPreferencesHelper(context).getValueBoolean("PREF_KEY_ONBOARDING_STATUS")
        set(value) = AppPreferencesHelper(context).setValueBoolean("PREF_KEY_ONBOARDING_STATUS", value)

    /**
     * Backed only by the preference key, with no field, so saveUser and direct assignment write
     * the same stored value.
     */
    var mobileNumber: String
        get() = AppPreferencesHelper(context).getValueString("PREF_KEY_MOBILE_NO")
        set(value) = AppPreferencesHelper(context).setValueString("PREF_KEY_MOBILE_NO", value)

    var addFruitsDialogVisibility: Boolean
        get() = AppPreferencesHelper(context).getValueBoolean("PREF_KEY_DIALOG_ADD_FRUITS")
        set(checked) = AppPreferencesHelper(context).setValueBoolean(
            "PREF_KEY_DIALOG_ADD_FRUITS",
            checked
        )

    /**
     * Read-only here; the matching write goes through setAddViaBrandDialogDialogVisibility, which
     * uses the same key.
     */
    val addViaBrandDialogVisibility: Boolean
        get() = AppPreferencesHelper(context).getValueBoolean("PREF_KEY_DIALOG_ADD_VIA_BRAND")

    fun setAddViaBrandDialogDialogVisibility(checked: Boolean) {
        AppPreferencesHelper(context).setValueBoolean("PREF_KEY_DIALOG_ADD_VIA_BRAND", checked)
    }

    fun saveStatsLocal(value: String) {
        AppPreferencesHelper(context).setValueString("PREF_KEY_STATS", value)
    }

    /**
     * Stores the whole set as one Gson JSON string under a single key, so each save replaces the
     * earlier set rather than merging with it.
     */
    fun saveBarCodes(data: HashSet<String>) {
        val gson = Gson()
        val json = gson.toJson(data)
        AppPreferencesHelper(context).setValueString("PREF_KEY_BARCODES", json)
    }


    // Falls back to an empty set when the stored value can't be parsed
    fun getBarCodes(): HashSet<String> {
        return try {
            val gson = Gson()
            val json = AppPreferencesHelper(context).getValueString("PREF_KEY_BARCODES")
            // The anonymous TypeToken subclass keeps the generic HashSet<String> type at runtime,
            // which Gson needs to rebuild the set's element type.
            val type = object : TypeToken<HashSet<String>>() {}.type
            // If Gson returns null, the cast to the non-null HashSet<String> throws, and the catch
            // below turns that into an empty set as well.
            gson.fromJson<HashSet<String>>(json, type) as HashSet<String>
        } catch (e: Exception) {
            HashSet()
        }
    }

    /**
     * Leaves the key present with an empty value rather than removing it, and getBarCodes turns
     * whatever that parses to into an empty set.
     */
    fun removeAllBarCodes() {
        AppPreferencesHelper(context).setValueString("PREF_KEY_BARCODES", "")
    }

    fun getStatsFromLocal(): String {
        return AppPreferencesHelper(context).getValueString("PREF_KEY_STATS")
    }

    fun getOpenCount(): Int {
        return AppPreferencesHelper(context).getValueInt("PREF_KEY_APP_OPEN_COUNT")
    }

    fun incrementOpenCount() {
        // Reads the stored count and writes back one more, so a stored 3 becomes 4.
        val count = getOpenCount() + 1
        AppPreferencesHelper(context).setValueInt("PREF_KEY_APP_OPEN_COUNT", count)
    }

    fun setOpenCount(value: Int) {
        AppPreferencesHelper(context).setValueInt("PREF_KEY_APP_OPEN_COUNT", value)
    }

    /**
     * Sets the flag and its message together, so getTapAndEarnLoseState and
     * getTapAndEarnLoseStateMessage stay in step until clearTapAndEarnData resets both.
     */
    fun saveTapAndEarnLoseState(loseMessage: String) {
        AppPreferencesHelper(context).setValueBoolean("PREF_KEY_LOSE_STATE", true)
        AppPreferencesHelper(context).setValueString("PREF_KEY_LOSE_STATE_MESSAGE", loseMessage)
    }

    fun setFunGyanFeedBack(response: String) {
        AppPreferencesHelper(context).setValueString("PREF_KEY_FUN_GYAN", response)
    }

    fun getFunGyanFeedBack(): String {
        return AppPreferencesHelper(context).getValueString("PREF_KEY_FUN_GYAN")
    }

    fun getTapAndEarnLoseState(): Boolean {
        return AppPreferencesHelper(context).getValueBoolean("PREF_KEY_LOSE_STATE")
    }

    fun getTapAndEarnLoseStateMessage(): String {
        return AppPreferencesHelper(context).getValueString("PREF_KEY_LOSE_STATE_MESSAGE")
    }

    /**
     * Stores the server time as the given string, with no parsing or checking.
     */
    fun setServerTime(serverTime: String) {
        AppPreferencesHelper(context).setValueString("PREF_KEY_SERVER_TIME", serverTime)
    }

    fun getServerTime(): String {
        return AppPreferencesHelper(context).getValueString("PREF_KEY_SERVER_TIME")
    }

    /**
     * Resets the lose flag, its message and the FunGyan feedback together, but leaves the winning
     * item and server time as they are.
     */
    fun clearTapAndEarnData() {
        AppPreferencesHelper(context).setValueBoolean("PREF_KEY_LOSE_STATE", false)
        AppPreferencesHelper(context).setValueString("PREF_KEY_LOSE_STATE_MESSAGE", "")
        AppPreferencesHelper(context).setValueString("PREF_KEY_FUN_GYAN", "")
    }

    fun setWinningItem(product: String) {
        AppPreferencesHelper(context).setValueString("PREF_KEY_WINNING_PRODUCT", product)
    }

    fun getWinningItem(): String {
        return AppPreferencesHelper(context).getValueString("PREF_KEY_WINNING_PRODUCT")
    }

    fun getDeliveryPopupCheckStatus(): Boolean {
        return AppPreferencesHelper(context).getValueBoolean("PREF_KEY_POPUP_DELIVERY")
    }

    fun setDeliveryPopupCheckStatus(value: Boolean) {
        AppPreferencesHelper(context).setValueBoolean("PREF_KEY_POPUP_DELIVERY", value)
    }
}
