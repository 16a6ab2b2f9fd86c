/*
 * Backs a dialog list in which each row shows a text with an icon to its left. The text and icon
 * arrays are matched by index, so icon i is drawn beside text i.
 */
package com.valdeza.pro.voice.recorder.player;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ActionMenuAdapter extends ArrayAdapter {
    private List icons;

    public ActionMenuAdapter(Context context, String[] textarr, Integer[] iconsarr) {
        super(context, android.R.layout.select_dialog_item, textarr);
        // getView looks up an icon for every row position, so iconsarr needs at least as many
        // entries as textarr.
        icons = Arrays.asList(iconsarr);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TextView textview = (TextView) row.findViewById(android.R.id.text1);
        textview.setCompoundDrawablesWithIntrinsicBounds(((Integer) icons.get(position)).intValue(), 0, 0, 0);
        // 12 dp of padding between icon and text, for example 24 px at density 2.
        textview.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, getContext().getResources().getDisplayMetrics()));
        return row;
    }
}
