// Stand-in for Place of the Google Places SDK (6.x cannot be linked here): the place the stand-in
// AutocompleteActivity returns. Only the members the app calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    /** The kinds of data a caller may ask the autocomplete screen to return. */
    public enum Field { ID, NAME, ADDRESS, LAT_LNG, ADDRESS_COMPONENTS }

    private final String address;
    private final LatLng latLng;

    public Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    /** Null unless Field.ADDRESS was asked for. */
    public String getAddress() {
        return address;
    }

    /** Null unless Field.LAT_LNG was asked for. */
    public LatLng getLatLng() {
        return latLng;
    }
}
