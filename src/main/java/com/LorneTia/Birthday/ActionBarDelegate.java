/*
 * Adapts a FragmentActivity's platform action bar to ActionBarCallbacks, and builds a two-button
 * message dialog from a Bundle. Each action-bar method looks the bar up again on every call. When
 * getActionBar() returns null, it does nothing, returns false, or falls back to the activity.
 * getHomeAsUpIndicator reads the theme through getThemedContext, so it uses the bar's theme when
 * one exists.
 */
package com.LorneTia.Birthday;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.alarm.dialogs.DialogDismissListener;
import navigation.ActionListener;
import actionbar.ActionBarCallbacks;

public final class ActionBarDelegate implements ActionBarCallbacks {
    public final FragmentActivity activity;

    public ActionBarDelegate(FragmentActivity activity) {
        this.activity =  activity;
    }

    public void showMessageDialog(Bundle bundle) {
        int okBtnLabel = 0;
        int cancelBtnLabel = 0;
        // The activity must implement ActionListener, or this cast throws ClassCastException
        // before any dialog is built.
        ActionListener actionListener =(ActionListener) this.activity;
        String type =  bundle.getString("TYPE");
        String message =  bundle.getString("MESSAGE");
        // Type matching ignores case, and a null or unknown TYPE falls to the last pair of labels;
        // only the negative label differs between NewBdaySyncInfo and other types.
        if (type != null && type.equalsIgnoreCase("Confirmation")) {
            okBtnLabel =  2131886599;
            cancelBtnLabel =  2131886402;
        } else {
            okBtnLabel =  2131887202;
            if (type != null && type.equalsIgnoreCase("NewBdaySyncInfo")) {
                cancelBtnLabel =  2131886098;
            } else {
                cancelBtnLabel =  2131886779;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The positive button's listener gets this delegate, the type, the action listener and the
        // same bundle the caller passed in.
        builder.setMessage(message).setPositiveButton(okBtnLabel, (DialogInterface.OnClickListener)(new ConfirmClickListener(this, type, actionListener, bundle))).setNegativeButton(cancelBtnLabel, (DialogInterface.OnClickListener)(new DialogDismissListener(9)));
        AlertDialog dialog =  builder.create();
        dialog.show();
        // getButton returns null until the dialog has been shown, so the positive button's
        // visibility can only be changed after show().
        if (type != null && type.equalsIgnoreCase("NewBdaySyncInfo")) {
            Button btnOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnOk.setVisibility(8);
        }

    }


    @Override
    public void setHomeDescription(int descriptionRes) {
        ActionBar actionBar = this.activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(descriptionRes);
        }

    }

    @Override
    public void setHomeIndicator(Drawable indicator, int descriptionRes) {
        ActionBar actionBar = this.activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
            actionBar.setHomeActionContentDescription(descriptionRes);
        }

    }

    @Override
    public Context getThemedContext() {
        ActionBar actionBar = this.activity.getActionBar();
        Context ctxt;
        if (actionBar != null) {
            ctxt = actionBar.getThemedContext();
        } else {
            ctxt = this.activity;
        }

        return ctxt;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        ActionBar actionBar = this.activity.getActionBar();
        // Returns false when there is no action bar; otherwise it tests bit 4 of the display
        // options.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public Drawable getHomeAsUpIndicator() {
        TypedArray a = this.getThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable result = a.getDrawable(0);
        // The TypedArray must be recycled after reading; the drawable is null when the theme does
        // not define the attribute.
        a.recycle();
        return result;
    }
}
