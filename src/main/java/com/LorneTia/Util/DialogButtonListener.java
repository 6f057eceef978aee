/*
 * Handles a button in the alarm-issue dialog. A choice of 5 hands off to
 * AlarmIssueHelper.showAlarmIssue, and any other choice sets NeverShowAlarmIssueAgain and clears
 * AlarmIssue. Action 1 then also opens a bug-report email with the app's version in the subject,
 * and every action ends by dismissing the dialog.
 */
package com.LorneTia.Util;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import alarm.AlarmIssueHelper;

import com.LorneTia.R;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * 1 also sends a bug report; 0 and every other value only handle the choice.
     */
    public final int action;
    /**
     * Only compared with 5.
     */
    public final int choice;
    public final FragmentActivity activity;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public DialogButtonListener(int choice, FragmentActivity activity, SharedPreferences.Editor editor,
                                Dialog dialog, int action) {
        this.action = action;
        this.choice = choice;
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = this.dialog;
        final SharedPreferences.Editor editor = this.editor;
        final FragmentActivity activity = this.activity;
        final int choice = this.choice;
        switch (action) {
            case 0:
                if (choice == 5)
                    AlarmIssueHelper.showAlarmIssue(activity);
                else {
                    // apply updates the preferences in memory at once and writes them to disk in
                    // the background, so the dialog can close without waiting.
                    editor.putBoolean("NeverShowAlarmIssueAgain", true);
                    editor.putBoolean("AlarmIssue", false);
                    editor.apply();
                }
                dialog.dismiss();
                break;
            case 1:
                if (choice == 5)
                    AlarmIssueHelper.showAlarmIssue(activity);
                else {
                    editor.putBoolean("NeverShowAlarmIssueAgain", true);
                    editor.putBoolean("AlarmIssue", false);
                    editor.apply();
                }
                // Looks up this app's own package; if that fails, the subject carries an empty
                // version.
                final String version;
                {
                    String versionName = "";
                    try {
                        PackageInfo pInfo = activity.getPackageManager()
                                .getPackageInfo(activity.getPackageName(), 0);
                        versionName = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    version = versionName;
                }
                // SENDTO with a bare mailto URI limits handlers to email apps, and the recipient
                // goes in EXTRA_EMAIL.
                final Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse("mailto:"));
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Report bug(Version Number: " + version + ") -GooglePlay");
                //user has an email app
                if (AppUtils.hasEmailApp(activity)) {
                    activity.startActivity(Intent.createChooser(i, activity.getResources().getString(R.string.send_email)));
                    // The slide animation applies to the chooser just started.
                    activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                } else {
                    //user has no email app
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.cannot_find_email_app),
                            Toast.LENGTH_LONG).show();
                }
                // The dialog closes whether or not an email app was found.
                dialog.dismiss();
                break;
            default:
                if (choice == 5)
                    AlarmIssueHelper.showAlarmIssue(activity);
                else {
                    editor.putBoolean("NeverShowAlarmIssueAgain", true);
                    editor.putBoolean("AlarmIssue", false);
                    editor.apply();
                }
                dialog.dismiss();
        }
    }
}
