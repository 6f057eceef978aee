package com.LorneTia.Birthday;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import app.reminder.ui.ReminderListAdapter2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Flattens named sections into one list. Each section is a header row followed by its adapter's
 * rows, in the order sections were added.
 */
public final class SectionedAdapter extends BaseAdapter {

    public final FragmentActivity activity;
    public final LinkedHashMap sections;
    public final ArrayList sectionTitles;
    public ReminderListAdapter2 headerAdapter;

    public SectionedAdapter(FragmentActivity activity
    ) {
        super();
        this.activity = activity;
        this.sections = new LinkedHashMap();
        this.sectionTitles = new ArrayList();
    }

    public final void addSection(String name, Adapter adapter) {
        this.sectionTitles.add(name);
        // The header adapter is rebuilt over every title on each add; header n is title n.
        headerAdapter = new ReminderListAdapter2(activity,
                this.sectionTitles, 1);
        this.sections.put(name, adapter);
    }

    @Override
    public final int getCount() {
        // Example: sections of 2 and 3 rows give (2 + 1) + (3 + 1) = 7 rows.
        int total = 0;
        for (Object item : this.sections.values()) {
            total += ((Adapter) item).getCount() + 1; // Add number of rows in
            // the section & 1 for
            // section header
        }
        return total;
    }

    /**
     * Returns the row object at the given position.
     *
     * @param position absolute position of this row in list view
     * @return matched object from section index if at the position otherwise
     * return object by querying current section.
     */
    @Override
    public final Object getItem(int position) {
        // With sections A of 2 rows and B of 3: position 0 is "A", 1 and 2 are A's items 0 and 1,
        // 3 is "B", 4 to 6 are B's items. Past the end it returns null.
        for (Object section : this.sections.keySet()) {
            Adapter currentRow = (Adapter) sections.get(section);
            int size = 1 + currentRow.getCount();

            // Check if position falls in this section
            if (position == 0)
                return section;
            if (position < size)
                return currentRow.getItem(position - 1);

            // Otherwise jump into next section
            position -= size;
        }
        return null;
    }

    @Override
    public final int getViewTypeCount() {

        // Total count SectionedAdapter's types + 1
        int total = 1;
        // Each section gets its own block of type numbers after the header's 0. Sections with 1
        // and 2 types give 4 types: A uses 1, and B uses 2 and 3.
        for (Object item : this.sections.values()) {
            total += ((Adapter) item).getViewTypeCount();
        }
        return total;
    }

    @Override
    public final int getItemViewType(int position) {

        // Header View type is 0
        int type = 1;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = (Adapter) sections.get(section);
            int size = 1 + adapter.getCount();

            // Check if position falls in this section
            if (position == 0) {
                return 0;    // Header View Type
            }
            if (position < size) {
                return type + adapter.getItemViewType(position - 1);
            }

            // Otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        // Positions past the end get -1.
        return -1;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Headers cannot be clicked or selected; out-of-range positions count as enabled.
        return (getItemViewType(position) != 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = (Adapter) sections.get(section);
            int size = 1 + adapter.getCount();

            // Check if position falls in this section
            if (position == 0) {
                // convertView is passed on as given. The list reuses only views of the same type,
                // so headers get header views.
                return headerAdapter.getView(sectionnum, convertView, parent);
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            // Otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the flat position, so it changes when rows are added before it.
        return position;
    }

}
