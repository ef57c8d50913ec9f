/*
 * Unwraps Retrofit responses. apiRequest returns the body of a successful call or throws an
 * exception carrying the backend's message or the status code; a null Response throws "No
 * response".
 */
package com.bridevik.partnerapp.data.network

import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.NoResponseBodyException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/** Name of the response header in which the backend sends the result of a HEAD count. */
const val COUNT_HEADER = "X-Total-Count"

abstract class SafeApiRequest {

    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>?): T {
        val response = call() ?: throw ApiException("No response")
        if (response.isSuccessful) {
            // A success with no body, such as a HEAD count, throws NoResponseBodyException
            // carrying X-Total-Count, or "0" when that header is absent.
            return response.body()
                ?: throw NoResponseBodyException(response.headers()[COUNT_HEADER] ?: "0")
        }
        val error = response.errorBody()?.string()
        // An empty or non-JSON error body, or one without errors.message, throws JSONException.
        // For example, a 500 with an HTML page becomes "Error Code: 500".
        val message = try {
            JSONObject(error ?: "").getJSONObject("errors").getString("message")
        } catch (e: JSONException) {
            "Error Code: ${response.code()}"
        }
        throw ApiException(message)
    }
}
