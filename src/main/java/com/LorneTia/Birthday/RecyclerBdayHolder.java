/*
 * Pairs a fixed nested RecyclerView with a birthday bean that stays null until assigned and can be
 * reassigned.
 */
package com.LorneTia.Birthday;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBdayHolder {

    public final RecyclerView recyclerView;
    public RecentBdayArrayBean recentBday;

    public RecyclerBdayHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

}
