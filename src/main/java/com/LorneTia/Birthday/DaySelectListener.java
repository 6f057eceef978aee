/*
 * Dialog click handler that passes items and the stored position to the activity's
 * requestAppPermissions, then dismisses the dialog.
 */
package com.LorneTia.Birthday;

import android.content.DialogInterface;

import navigation.ActionListener;

public final class DaySelectListener implements DialogInterface.OnClickListener {
    public final int position;
    public final String[] items;
    public final SpecialDaysMainFragment fragment;

    public DaySelectListener(SpecialDaysMainFragment fragment, String[] items, int position) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The host activity is cast and saved on the fragment on each click, so it must implement
        // ActionListener.
        this.fragment.actionListener = (ActionListener)this.fragment.getActivity();
        this.fragment.actionListener.requestAppPermissions(items, this.position);
        dialog.dismiss();
    }
}
