/*
 * Turns a tap on a row's own view into an item click on the list that holds it, so the list's
 * item-click handling runs with the row's position and id.
 */
package com.LorneTia.Util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;

    public final BaseAdapter adapter;

    public final ViewGroup parent;

    public final int position;

    public ItemClickListener(BaseAdapter adapter, ViewGroup parent, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 expects an ActionIconAdapter inside an AdapterView, and any other kind a
        // ReminderListAdapter inside a ListView; a mismatched pair throws ClassCastException on
        // click.
        switch(kind){
            case 0:
                final ActionIconAdapter cIconAdapt = (ActionIconAdapter) adapter;
                final AdapterView<ActionIconAdapter> aView =
                        (AdapterView<ActionIconAdapter>) parent;
                aView.performItemClick(v, position, cIconAdapt.getItemId(position));
                return;
            default:
                final ReminderListAdapter cListAdapt = (ReminderListAdapter) adapter;
                final ListView lView = (ListView) parent;
                lView.performItemClick(v, position, cListAdapt.getItemId(position));
        }
    }
}
