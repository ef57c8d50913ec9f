// Stand-in for SearchableSpinner of com.toptoche.searchablespinner:searchablespinnerlibrary, which no
// registry serves. A working android.widget.Spinner (adapter, selection and OnItemSelectedListener are
// the framework's own) whose tap opens a dialog listing the adapter's items as text, with a search box
// that filters them; picking one selects it. The adapter's drop-down views are never asked for.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context, MODE_DIALOG);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.spinnerStyle);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        // Dialog mode: the framework's drop-down would otherwise open on a drag.
        super(context, attrs, defStyleAttr, MODE_DIALOG);
    }

    @Override
    public boolean performClick() {
        final SpinnerAdapter adapter = getAdapter();
        if (adapter == null) return false;
        Context context = getContext();
        final List<Integer> shown = new ArrayList<>();
        final ArrayAdapter<String> items =
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        EditText search = new EditText(context);
        search.setHint("Search");
        search.setSingleLine(true);
        ListView list = new ListView(context);
        list.setAdapter(items);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(shown.get(position), true);
            dialog.dismiss();
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                filter(adapter, s.toString(), shown, items);
            }
        });
        filter(adapter, "", shown, items);
        dialog.show();
        return true;
    }

    /** Lists the adapter's items whose text contains the query (any case), remembering their positions. */
    private static void filter(SpinnerAdapter adapter, String query, List<Integer> shown, ArrayAdapter<String> items) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<String> labels = new ArrayList<>();
        shown.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            String label = String.valueOf(adapter.getItem(i));
            if (label.toLowerCase(Locale.ROOT).contains(q)) {
                shown.add(i);
                labels.add(label);
            }
        }
        items.clear();
        items.addAll(labels);
    }
}
