/*
 * Shows a non-cancellable reminder dialog built from four string extras of a Bundle: the message,
 * the label and URL of a link button, and a text that is toasted when the user declines.
 */
package com.LorneTia.gen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class AlertDialogManager {

    /**
     * Reads the keys NODE_MSG, NODE_RedirectBtnName, NODE_RedirectUrl and NODE_NoActionMsg, the
     * same names UpdateAppPushMessage writes. The context must be able to host a window, because
     * AlertDialog.show needs one.
     */
    public static void showPushNotificationDialog(final Context context, Bundle bundle)
    {
        final String msg = bundle.getString("NODE_MSG");
        final String redirectBtnName = bundle.getString("NODE_RedirectBtnName");
        final String redirectUrl = bundle.getString("NODE_RedirectUrl");
        final String noActionMsg = bundle.getString("NODE_NoActionMsg");

        Dialog pushNotificationDialog = new Dialog(context);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // setCancelable(false) keeps the dialog open on back presses and outside taps, so only one
        // of the three buttons can close it.
        builder.setMessage(msg)
                .setTitle("To Do Reminder")
                .setIcon(context.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(redirectBtnName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opening the link is wrapped because a null URL, or one no app can
                        // handle, makes the parse or startActivity throw. The dialog is dismissed
                        // either way.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(context.getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
                    // Later and No thanks behave the same: each only toasts the no-action text and
                    // closes, and neither schedules anything.
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(context, noActionMsg, Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.noThanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(context, noActionMsg, Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
