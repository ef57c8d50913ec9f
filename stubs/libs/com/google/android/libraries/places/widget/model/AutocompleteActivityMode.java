// Stand-in for AutocompleteActivityMode of the Google Places SDK (6.x cannot be linked here). The
// stand-in AutocompleteActivity always fills the screen.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN }
