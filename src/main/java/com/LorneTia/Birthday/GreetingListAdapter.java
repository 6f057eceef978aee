/*
 * Shows greeting templates in a list and replaces the NAME placeholder in each one with a fixed
 * name before display. Rows are recycled through a NameViewHolder stored as the view's tag.
 */
package com.LorneTia.Birthday;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public final class GreetingListAdapter extends ArrayAdapter<String> {

    public final String[] names;
    public final FragmentActivity activity;
    public final String name;

    public GreetingListAdapter(FragmentActivity activity, String[] names, String name) {
        super(activity, 2131492950, names);
        this.names = names;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NameViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            rowView =  this.activity.getLayoutInflater().inflate(2131492950, parent, false);
            holder = new NameViewHolder();
            holder.nameView = (TextView) rowView.findViewById(2131296553);
            rowView.setTag(holder);
        }

        // Templates are indexed directly from names; a null template returns the row without
        // setting its text.
        String item = this.names[position];
        if (item != null) {
            holder = (NameViewHolder)rowView.getTag();
            // The name must not be null. With an empty name, NAME followed by a comma is removed
            // first, so "Hi NAME, enjoy" becomes "Hi  enjoy" without a stray comma; otherwise only
            // NAME is replaced.
            if (this.name.equalsIgnoreCase("")) {
                item = item.replace("NAME,", this.name);
                item = item.replace("NAME", this.name);
            } else {
                item = item.replace("NAME", this.name);
            }

            holder.nameView.setText(item);
        }

        return rowView;
    }
}
