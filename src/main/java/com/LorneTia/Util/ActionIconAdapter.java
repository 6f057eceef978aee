/*
 * Shows action labels as rows, each with a leading icon from a parallel array and a blank trailing
 * drawable, both tinted to match the text. The row at the selected position gets one color and the
 * rest another, and taps go through ItemClickListener to the parent list.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.LorneTia.R;

public final class ActionIconAdapter extends ArrayAdapter<String> {

    public final int[] icons;

    public final int selected;

    public ActionIconAdapter(Context context, String[] actions, int[] icons, int selected) {
        super(context, R.layout.reminder_sheet_action, actions);
        // getView reads icons at each row position, so the two arrays must match in length.
        if (actions.length != icons.length)
            throw new IllegalArgumentException("Every action needs an icon");
        this.icons = icons;
        this.selected = selected;
    }

    public Drawable tintedIcon(int resId, int color) {
        // mutate keeps the tint off other users of the same resource; the 24dp bounds (66 px at
        // density 2.75) are required by setCompoundDrawablesRelative.
        final Drawable icon = getContext().getDrawable(resId).mutate();
        icon.setTint(color);
        final int size = Math.round(24f * getContext().getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        return icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        final int color = getContext().getColor(position == selected
                ? R.color.reminder_selected_icon : R.color.reminder_paused_text);
        view.setTextColor(color);
        view.setOnClickListener(new ItemClickListener(this, parent, position, 0));

        view.setCompoundDrawablesRelative(
                tintedIcon(icons[position], color), null, tintedIcon(R.drawable.empty, color),
                null);
        return view;
    }
}
