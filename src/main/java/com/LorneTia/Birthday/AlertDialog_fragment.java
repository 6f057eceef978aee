package com.LorneTia.Birthday;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.alarm.dialogs.ConfirmDialogClickListener2;
import app.alarm.dialogs.DialogActionListener;
import navigation.ActionListener;

/**
 * Confirmation dialog of the special-days screens: shows MESSAGE; the positive button acts on
 * TYPE (LOGOUT, DELETE, MULTIPLE_DELETE, NoBirthday, Confirmation; ConfirmDialogClickListener2
 * kind 1), the negative one closes it (DialogActionListener kind 5).
 */
public class AlertDialog_fragment extends DialogFragment {
    public ActionListener actionListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        actionListener = getActivity() instanceof ActionListener ? (ActionListener) getActivity() : null;
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String type = arguments.getString("TYPE", "");
        return new AlertDialog.Builder(getActivity())
                .setMessage(arguments.getString("MESSAGE"))
                .setPositiveButton(getResources().getString(2131887202), new ConfirmDialogClickListener2(this, type, arguments, 1))
                .setNegativeButton(getResources().getString(2131886779), new DialogActionListener(5, this))
                .create();
    }

    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }
}
