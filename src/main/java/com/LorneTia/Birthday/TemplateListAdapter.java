package com.LorneTia.Birthday;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Greeting templates, each shown with its NAME placeholder replaced by the contact's name; the
 * items themselves keep the placeholder.
 */
public class TemplateListAdapter extends ArrayAdapter<String> {
    public final String name;

    public TemplateListAdapter(Context context, int resource, String[] templates, String name) {
        super(context, resource, templates);
        this.name = name == null ? "" : name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        if (text != null) text.setText(getItem(position).replace("NAME", name));
        return view;
    }
}
