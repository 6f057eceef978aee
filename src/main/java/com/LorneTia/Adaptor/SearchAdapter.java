/*
 * Supplies auto-complete suggestions from a fixed list of strings. The filter treats the typed
 * text as a case-insensitive substring and matches it against a copy taken at construction. When
 * anything matches, it replaces the adapter's contents with the matches. getView then renders
 * whatever the adapter's list holds, one text view per row.
 */
package com.LorneTia.Adaptor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.LorneTia.gen.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ArrayAdapter<String> {
    /**
     * As with any Filter, performFiltering runs on a background thread and publishResults on the
     * UI thread.
     */
    public Filter suggestionFilter  = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return resultValue.toString();
        }

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<String> suggestions = new ArrayList<>();
                for (int i = 0; i < tempItems.size(); i++) {
                    // Case-insensitive substring test: typing "ca" matches both "Cat" and
                    // "Locate".
                    if (tempItems.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(tempItems.get(i));
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, which publishResults treats
                // as no change.
                return new FilterResults();
            }
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            @SuppressWarnings("unchecked")
            List<String> filterList         = (ArrayList<String>) results.values;
            // With no matches the current list is kept, so the previous suggestions stay shown.
            if (results.count > 0) {
                // clear and add change the list passed to the constructor, which items also refers
                // to, so getView reads the filtered entries.
                clear();
                for (String listItem : filterList) {
                    add(listItem);
                    notifyDataSetChanged();
                }
            }
        }
    };
    private final Activity mContext;
    private final List<String> items;
    private final List<String> tempItems;
    private final List<String> suggestions;
    private int id;

    public SearchAdapter(Activity context, int layoutResourceId, List<String> data) {
        super(context, layoutResourceId, data);

        mContext    = context;
        items       = data;
        // A full copy is kept aside, so each filter run starts from every original string even
        // after clear has emptied data.
        tempItems   = new ArrayList<>(data);
        suggestions = new ArrayList<>();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return suggestionFilter;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View searchsuggestionView   = convertView;
        ViewHolder holder;

        if (searchsuggestionView == null){
            LayoutInflater inflater =  mContext.getLayoutInflater();
            searchsuggestionView    = inflater.inflate(R.layout.auto_search_suggestion, parent, false);

            holder                  = new ViewHolder();

            holder.mSearchSuggestionText
                                    = searchsuggestionView.findViewById(R.id.uSearchSuggestionText);

            searchsuggestionView.setTag(holder);
        }

        // items is the adapter's own list, so after a filter run it holds the matches, not the
        // originals.
        String searchSuggestion     = items.get(position);
        if(searchSuggestion != null){
            holder                  = (ViewHolder)searchsuggestionView.getTag();
            holder.mSearchSuggestionText.setText(searchSuggestion);
        }

        return searchsuggestionView;
    }

    public static class ViewHolder{
        public TextView  mSearchSuggestionText;
    }
}
