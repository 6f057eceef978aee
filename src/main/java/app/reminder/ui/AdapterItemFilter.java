/*
 * Filters the StringFilterAdapter's unfiltered strings by case-insensitive substring.
 * performFiltering collects the matches from allItems, and publishResults replaces the adapter's
 * displayed contents with them and refreshes once.
 */
package app.reminder.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class AdapterItemFilter extends Filter {

    public final StringFilterAdapter adapter;

    public AdapterItemFilter(StringFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final CharSequence convertResultToString(Object result) {
        return result.toString();
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        StringFilterAdapter target = this.adapter;
        // Notifications are paused so that clear and addAll do not each redraw; the single
        // notifyDataSetChanged below refreshes once.
        target.setNotifyOnChange(false);
        target.clear();
        if (results != null) {
            Object values = results.values;
            if (values instanceof List) {
                target.addAll((List) values);
            }
        }

        target.notifyDataSetChanged();
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        ArrayList matches = new ArrayList();
        // A null constraint yields an empty result, which empties the list; an empty constraint
        // matches every non-null item because contains("") is true.
        if (constraint != null) {
            // Both sides are lowercased with Locale.ROOT, so the query Ann matches the item
            // joANNa.
            String query = constraint.toString().toLowerCase(Locale.ROOT);
            Iterator iterator = ((ArrayList<String>) adapter.allItems).iterator();

            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                if (item != null) {
                    if (item.toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(item);
                    }
                }
            }
        }

        Filter.FilterResults results = new Filter.FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }
}
