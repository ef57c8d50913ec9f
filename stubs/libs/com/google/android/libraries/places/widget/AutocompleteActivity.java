// Stand-in for AutocompleteActivity of the Google Places SDK (6.x cannot be linked here). With no
// place search or geocoder at hand, the user types the place as "latitude, longitude"; OK returns it
// (RESULT_OK) with only the fields the caller asked for, the typed text as its address. Back cancels.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;

public class AutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText query = new EditText(this);
        query.setHint("Latitude, longitude");
        query.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> pick(query));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(query);
        content.addView(ok);
        setContentView(content);
    }

    private void pick(EditText query) {
        String text = query.getText().toString().trim();
        String[] parts = text.split(",");
        double lat, lng;
        try {
            if (parts.length != 2) throw new NumberFormatException();
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            query.setError("Enter latitude, longitude");
            return;
        }
        ArrayList<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent result = new Intent();
        if (fields == null || fields.contains(Place.Field.LAT_LNG.name())) {
            result.putExtra(Autocomplete.EXTRA_LAT, lat).putExtra(Autocomplete.EXTRA_LNG, lng);
        }
        if (fields == null || fields.contains(Place.Field.ADDRESS.name())) {
            result.putExtra(Autocomplete.EXTRA_ADDRESS, text);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
