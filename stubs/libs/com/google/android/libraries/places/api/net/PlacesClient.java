// Stand-in for PlacesClient of the Google Places SDK (6.x cannot be linked here). The app only keeps
// the client and calls none of its methods, so it has none.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
