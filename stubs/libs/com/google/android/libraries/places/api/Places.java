// Stand-in for Places of the Google Places SDK (com.google.android.libraries.places:places; 6.x is on
// Maven Central but cannot be linked here). It only keeps the API key; nothing is asked of Google.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient() {
        };
    }
}
