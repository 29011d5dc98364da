/*
 * A String array adapter for spinners. Its drop-down rows are inflated through
 * ThemedSpinnerAdapter.Helper, so they follow the theme passed to setDropDownViewTheme. Both the
 * closed view and the drop-down rows use simple_list_item_1 and its text1 TextView.
 */
package com.melridor.facex.ui.samples;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ThemedSpinnerAdapter;

public class ThemedArrayAdapter extends ArrayAdapter<String> implements ThemedSpinnerAdapter {
    private final ThemedSpinnerAdapter.Helper inflaterHelper;

    public ThemedArrayAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
        inflaterHelper = new ThemedSpinnerAdapter.Helper(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only new rows go through the helper's themed
        // inflater.
        if (convertView == null) {
            convertView = inflaterHelper.getDropDownViewInflater()
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        TextView text = convertView.findViewById(android.R.id.text1);
        text.setText(getItem(position));

        return convertView;
    }

    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        // Only rows inflated after this call get the new theme. Rows that are recycled keep the
        // theme they were built with.
        inflaterHelper.setDropDownViewTheme(theme);
    }

    @Override
    public Resources.Theme getDropDownViewTheme() {
        return inflaterHelper.getDropDownViewTheme();
    }
}
