/*
 * Shows a list of strings that AdapterItemFilter narrows by substring. ArrayAdapter gets its own
 * copy of the list, which the filter clears and refills, while allItems keeps a second copy as the
 * fixed search source.
 */
package app.reminder.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class StringFilterAdapter extends ArrayAdapter<String> implements Filterable {

    public final FragmentActivity fragment;
    // unfiltered copy of the items the filter searches in
    public final ArrayList<String> allItems;

    /**
     * One filter serves the adapter's whole lifetime, and getFilter returns this same instance.
     */
    public final AdapterItemFilter filter = new AdapterItemFilter(this);

    public StringFilterAdapter(FragmentActivity fragment, ArrayList list) {
        // Two separate copies are made, so clearing the displayed list during filtering leaves
        // allItems and the caller's list intact.
        super(fragment, 2131492903, new ArrayList(list));
        this.fragment = fragment;
        allItems = new ArrayList<String>(list);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = fragment.getLayoutInflater().inflate(2131492903, parent, false);
            LabelViewHolder holder = new LabelViewHolder();
            holder.label = (TextView) convertView.findViewById(2131297306);
            convertView.setTag(holder);
        }

        // getItem reads the filtered list, so positions refer to the current matches.
        String label = getItem(position);
        if (label != null) {
            ((LabelViewHolder) convertView.getTag()).label.setText(label);
        }

        return convertView;
    }
}
