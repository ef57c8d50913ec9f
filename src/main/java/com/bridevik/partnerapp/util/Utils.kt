/*
 * Collects stateless helpers for the app: opening store pages and share sheets through implicit
 * intents, creating a timestamped image file in app-specific storage, parsing and re-rendering
 * date strings, normalising phone numbers, building category image URLs and deriving avatar
 * initials. Only getCategoryImage reads shared state, Cdn.cdnObject. The other helpers work from
 * their arguments and the clock. sendWhatsappMessage relies on reformatNumber for the phone part
 * of its link, and generateMessage hands its text to sendGenericMessage.
 */
package com.bridevik.partnerapp.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.text.format.DateFormat
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.network.response.Category
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utils {

    /**
     * Opens the running app's own listing through the market: scheme; if no activity handles that
     * scheme, the ActivityNotFoundException is swallowed and nothing happens.
     */
    fun launchMarket(context: Context) {
        val uri = Uri.parse("market://details?id=" + context.getPackageName())
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Same as launchMarket, but it targets the fixed package id in the URI instead of the running
     * app's package.
     */
    fun launchMarketCustomerApp(context: Context) {
        val uri = Uri.parse("market://details?id=com.bridevik")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
        }


    }

    fun launchMarketDeliveryApp(context: Context) {
        val uri = Uri.parse("market://details?id=com.bridevik.delivery")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
        }

    }

    /**
     * Sends plain text through ACTION_SEND with no chooser and no catch, so a device with no text
     * handler makes startActivity throw ActivityNotFoundException.
     */
    fun shareApp(context: Context) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "Download BrideVik Store App to help your customers place online orders in an Easy & Organized way! Zero Commission. Zero Effort. https://play.google.com/store/apps/details?id=com.bridevik.partnerapp"
            )

            type = "text/plain"
        }
        context.startActivity(sendIntent)
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory, and createTempFile inserts a
     * generated string between prefix and suffix, so two calls in the same second still get
     * distinct names. If getExternalFilesDir returns null, createTempFile uses the default
     * temporary directory. Failure surfaces as IOException rather than a null return.
     */
    @Throws(IOException::class)
    fun getPictureFile(context: Context): File? {
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())

        val imageFileName = "waarranty_$timeStamp"

        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * Parses dateTime with the input pattern chosen by dateFormat (0 to 5), then re-renders it
     * with the pattern chosen by returnFormat (1 to 6). Any other dateFormat throws
     * NullPointerException before parsing. Parsing always runs, so input that does not match the
     * pattern throws ParseException even when returnFormat falls to the else branch and the
     * original string would be returned.
     */
    fun getFormattedDate(dateFormat: Int, dateTime: String, returnFormat: Int): String {
        var formatter: SimpleDateFormat? = null
        if (dateFormat == 0)
            formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        else if (dateFormat == 1)
            formatter = SimpleDateFormat("yyyy-MM-dd")
        else if (dateFormat == 2)
            formatter = SimpleDateFormat("dd MMM")
        else if (dateFormat == 3)
            formatter = SimpleDateFormat("dd MMM yy")
        else if (dateFormat == 4)
            formatter = SimpleDateFormat("HH:mm")
        else if (dateFormat == 5)
            formatter = SimpleDateFormat("hh:mm aa")

        val timezoneString: String
        if (formatter != null)
            timezoneString = "IST"

        else
            throw NullPointerException()

        // Input is read in the zone with ID "IST", but DateFormat.format renders in the device's
        // default zone. So dateFormat 4 with "09:30" and returnFormat 6 gives "09" only when the
        // two zones share an offset.
        formatter.timeZone = TimeZone.getTimeZone(timezoneString)
        val date = formatter.parse(dateTime)
        val returnDate: String

        // returnFormat 3 gives a compact 24-hour time, such as "0930" for 9:30, and 6 gives only
        // the 24-hour hour.
        when (returnFormat) {
            1 -> returnDate = DateFormat.format("dd/MM/yyyy", date).toString()
            2 -> returnDate = DateFormat.format("dd MMM yyyy", date).toString()

            3 -> returnDate = DateFormat.format("HHmm", date).toString()

            4 -> returnDate = DateFormat.format("dd MMM yyyy | hh:mm aa", date).toString()

            5 -> returnDate = DateFormat.format("hh:mm aa", date).toString()

            6 -> returnDate = DateFormat.format("HH", date).toString()


            else -> returnDate = dateTime
        }
        return returnDate
    }

    /**
     * Today at 00:00:00 in the device's default zone, formatted with the same ISO-like pattern
     * that getFormattedDate accepts as dateFormat 0.
     */
    val isoDateTimeStart: String
        get() {
            val date = Date()
            val cal = Calendar.getInstance()
            cal.time = date
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            val time = cal.time
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(time)
        }


    /**
     * Built like isoDateTimeStart, but with the hour set to 20, giving today at 20:00:00 local
     * time.
     */
    val isoDateTimeEnd: String
        get() {

            val date = Date()
            val cal = Calendar.getInstance()
            cal.time = date
            cal[Calendar.HOUR_OF_DAY] = 20
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            val time = cal.time

            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(time)
        }

    fun generateMessage(
        context: Context,
        url: String,
        shopName: String?,
        mobileNumber: String?
    ) {

        // The "with <shop>" clause is dropped when shopName is null, and url always comes last.
        val message = "Invitation to Connect Online\n\n" +
                "Please register on BrideVik App using link below to start placing hassle-free online grocery orders ${if (shopName != null) "with $shopName" else ""}\n\n" +
                "You can also share this link with your neighbours to help them connect with this Store.\n" +
                "Use mobile number $mobileNumber to add this store in your Store list\n\n" +
                "Download App : $url"

        sendGenericMessage(context, message)
    }

    /**
     * Does nothing when the com.whatsapp package is not installed. With a contact, it opens a send
     * link whose phone parameter is "+91" followed by reformatNumber(contact). The message is
     * Uri.encode'd, so newlines and ampersands survive as one query value. If reformatNumber
     * returns "", only the prefix remains. Without a contact, it sends plain text restricted to
     * that package, so the user picks the chat.
     */
    fun sendWhatsappMessage(context: Context, message: String, contact: String?) {

        val whatsappInstalled = whatsappInstalledOrNot(context, "com.whatsapp")

        if (whatsappInstalled) {
            if (contact != null) {
                val sendIntent = Intent("android.intent.action.VIEW")
                sendIntent.setData(
                    Uri.parse(
                        "http://api.whatsapp.com/send?phone=+91"
                                + reformatNumber(contact) + "&text=" + Uri.encode(message)
                    )
                )
                context.startActivity(sendIntent)
            } else {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, message)
                    type = "text/plain"
                    this.setPackage("com.whatsapp")
                }
                context.startActivity(sendIntent)
            }
        }

    }

    /**
     * A package counts as installed when getPackageInfo succeeds; NameNotFoundException is the
     * only failure caught.
     */
    private fun whatsappInstalledOrNot(context: Context, packageName: String): Boolean {

        val pm = context.getPackageManager()

        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    /**
     * Shows the system's plain-text share targets; like shareApp, it has no chooser and no catch
     * around startActivity.
     */
    fun sendGenericMessage(context: Context, message: String) {

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }
        context.startActivity(sendIntent)
    }

    /**
     * Same check as whatsappInstalledOrNot, reading packageManager through the Kotlin property.
     */
    private fun appInstalled(context: Context, packageName: String): Boolean {
        val pm: PackageManager = context.packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Normalises a phone number to 10 digits, or returns "" when that fails. Example: "+91
     * 98765-43210" loses its spaces, dashes and parentheses to become "+919876543210" (13
     * characters), and the prefix rule keeps the last 10, "9876543210". Only those separators are
     * removed, so other characters stay in and count toward the length.
     */
    fun reformatNumber(number: String): String {
        var cellNumber = number.replace("[\\s\\-()]".toRegex(), "")

        // Strip a +91 / 91 / 091 country prefix, keeping the last 10 digits
        if (cellNumber.length > 10 && (cellNumber.startsWith("+91") || cellNumber.startsWith("91") || cellNumber.startsWith(
                "091"
            ))
        ) {
            // The prefix rule needs more than 10 characters, so an 11-character "91234567890" also
            // qualifies and becomes "1234567890".
            cellNumber = cellNumber.substring(cellNumber.length - 10)
        }

        if (cellNumber.length == 10) {
            // a 10-digit number starting with 0 is invalid, so return an empty string
            return if (cellNumber.startsWith("0")) {
                ""
            } else cellNumber
        }

        // 11 digits: drop the leading digit; any other length gives an empty string
        if (cellNumber.length == 11) {
            // Reached only by 11-character numbers whose prefix was not stripped. For example,
            // "09876543210" gives "9876543210". The dropped character and the remaining first
            // digit are not checked.
            return cellNumber.substring(1)
        }

        return ""
    }


    /**
     * When Cdn.cdnObject is set, the URL is baseUrl + categorySD + id + ".png", where id is
     * originalCategoryId if present and otherwise _id. Without a CDN object, it returns
     * category.image as is.
     */
    fun getCategoryImage(category: Category): String? {
        var url: String? = null
        val cdnObject = Cdn.cdnObject
        if (cdnObject != null) {
            url =

                cdnObject.baseUrl + cdnObject.categorySD + (if (category.originalCategoryId != null) category.originalCategoryId else category._id) + ".png"


        } else {
            url = category.image
        }

        return url
    }

    /**
     * Returns up to two upper-case initials. It falls back to the first character of mobileNumber,
     * or to "" when both inputs are missing. Example: "jane doe" gives "JD". Any exception inside
     * the try, such as the empty second word produced by "Ann " or the empty first word from a
     * leading space, is caught and falls back to the mobile number.
     */
    fun getInitialsText(name: String?, mobileNumber: String?): String {
        var text: String = ""

        try {

            // An empty name skips splitting, and the mobile fallback keeps its first character as
            // is, without upper-casing.
            if (name == null || name.isEmpty()) {
                if (mobileNumber == null)
                    return text
                text = mobileNumber.substring(0, 1)

                return text
            }

            //Split name with space to get first & upto second word
            val words = name.split(" ");
            if (words.size == 1) {
                return words[0].substring(0, 1).toUpperCase(Locale.ROOT)

            } else {
                return words[0].substring(0, 1).toUpperCase(Locale.ROOT) + words[1]
                    .substring(0, 1).toUpperCase()
            }

        } catch (e: Exception) {
            if (mobileNumber == null)
                return text
            text = mobileNumber.substring(0, 1)


        }
        return text

    }
}
