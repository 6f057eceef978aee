package com.LorneTia.Birthday;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import navigation.ActionListener;

/**
 * Positive button of the host's message dialogs; the dialog TYPE picks the action. Reminder
 * messages (SupportUtils): DELETE_TASK and COMPLETE_TASK open screens 7 and 15 with the dialog's
 * bundle, LISTVIEW_INFO the settings (30). Special-day messages (ActionBarDelegate): LOGOUT,
 * DELETE, MULTIPLE_DELETE and NoBirthday open event screens 8, 9, 29 and 39; Confirmation opens
 * the calendar app's store page. Other types only close the dialog.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String type;
    public final ActionListener listener;
    public final Bundle args;
    public final boolean eventMessage;

    public ConfirmClickListener(String type, ActionListener listener, Bundle args, Activity activity) {
        this.activity = activity;
        this.type = type == null ? "" : type;
        this.listener = listener;
        this.args = args;
        this.eventMessage = false;
    }

    public ConfirmClickListener(ActionBarDelegate delegate, String type, ActionListener listener, Bundle args) {
        this.activity = delegate.activity;
        this.type = type == null ? "" : type;
        this.listener = listener;
        this.args = args;
        this.eventMessage = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!eventMessage) {
            if (type.equalsIgnoreCase("DELETE_TASK")) {
                listener.showScreen(7, args);
            } else if (type.equalsIgnoreCase("COMPLETE_TASK")) {
                listener.showScreen(15, args);
            } else if (type.equalsIgnoreCase("LISTVIEW_INFO")) {
                listener.showScreen(30, null);
                activity.overridePendingTransition(2130772029, 2130772030);
            }
        } else if (type.equalsIgnoreCase("LOGOUT")) {
            listener.showEventScreen(8, null);
        } else if (type.equalsIgnoreCase("DELETE")) {
            listener.showEventScreen(9, args);
        } else if (type.equalsIgnoreCase("MULTIPLE_DELETE")) {
            listener.showEventScreen(29, args);
        } else if (type.equalsIgnoreCase("NoBirthday")) {
            listener.showEventScreen(39, null);
            activity.overridePendingTransition(2130772010, 2130772026);
        } else if (type.equalsIgnoreCase("Confirmation")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.calendar")));
        }
        dialog.dismiss();
    }
}
