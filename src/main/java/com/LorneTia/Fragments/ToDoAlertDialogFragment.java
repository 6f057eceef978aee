/*
 * Builds a two-button alert dialog from the fragment arguments: "MESSAGE" gives the text and
 * "TYPE" picks the labels. A type equal to "LISTVIEW_INFO", in any letter case, gets one pair of
 * label strings; any other or missing type gets the other pair. The positive button passes the
 * type and the whole argument bundle to ConfirmDialogClickListener2, and the negative button uses
 * DialogActionListener.
 */
package com.LorneTia.Fragments;

import app.alarm.dialogs.ConfirmDialogClickListener2;
import app.alarm.dialogs.DialogActionListener;

import navigation.ActionListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ToDoAlertDialogFragment extends DialogFragment {
    public ActionListener listener;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The hosting activity must implement ActionListener, or this cast throws
        // ClassCastException when the dialog is created.
        this.listener = (ActionListener) getActivity();
        Bundle arguments = getArguments();
        String type = arguments.getString("TYPE");
        String message = arguments.getString("MESSAGE");
        String positiveLabel;
        String negativeLabel;
        if (type != null && type.equalsIgnoreCase("LISTVIEW_INFO")) {
            positiveLabel = getActivity().getResources().getString(2131887039);
            negativeLabel = getActivity().getResources().getString(2131886579);
        } else {
            positiveLabel = getActivity().getResources().getString(2131887202);
            negativeLabel = getActivity().getResources().getString(2131886779);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setPositiveButton(positiveLabel, new ConfirmDialogClickListener2(this, type, arguments, 0)).setNegativeButton(negativeLabel, new DialogActionListener(2, this));
        return builder.create();
    }
}
