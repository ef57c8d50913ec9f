/*
 * Holds a user's city and two address lines and joins them into one display string.
 */
package com.bridevik.partnerapp.data.model

data class AddressUser(
    var city: String,
    var line1: String,
    var line2: String
) {
    /**
     * Non-empty parts are joined in the order line1, line2, city; for example, "1 A St" with an
     * empty line2 and city "B" gives "1 A St, B", and an empty city leaves a trailing ", ".
     */
    val addressString: String
        get() {
            val data = StringBuilder()
            if (line1.isNotEmpty()) {
                data.append(line1)
                data.append(", ")
            }
            if (line2.isNotEmpty()) {
                data.append(line2)
                data.append(", ")
            }
            if (city.isNotEmpty()) {
                data.append(city)
            }
            return data.toString()
        }
}
