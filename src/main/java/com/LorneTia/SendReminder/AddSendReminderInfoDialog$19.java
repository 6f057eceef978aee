/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package com.LorneTia.SendReminder;

import android.app.Dialog;
import android.view.View;

class AddSendReminderInfoDialog$19 implements View.OnClickListener {

    public final Dialog dialog;

    public AddSendReminderInfoDialog$19(Dialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
