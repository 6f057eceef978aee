/*
 * Confirms a sound picked from a SoundListAdapter. It stops the preview, saves the sound name and
 * audio value under task or birthday keys chosen by type, and closes the dialog.
 */
package app.alarm.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.reminder.ui.SoundListAdapter;
import com.LorneTia.Fragments.CustomSettingFragment;

public final class SoundChoiceClickListener implements View.OnClickListener {

    public final CustomSettingFragment fragment;
    public final SoundListAdapter soundHelper;
    public final int type;
    public final String soundName;
    public final String audioName;
    public final Dialog dialog;
    public SoundChoiceClickListener (CustomSettingFragment fragment, SoundListAdapter soundHelper, int type, String soundName, String audioName, Dialog dialog)
    {
        this.fragment = fragment;
        this.soundHelper = soundHelper;
        this.type = type;
        this.soundName = soundName;
        this.audioName = audioName;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        // Stopped before saving, so the preview ends even though the dialog is only dismissed
        // afterwards.
        soundHelper.stopPlayback();
        SharedPreferences.Editor editor = fragment.preferences.edit();
        // type 1 writes the task keys and any other value writes the birthday keys, so one click
        // never writes both pairs.
        if (type == 1) {
            editor.putString("TASK_SOUND_NAME", soundName);
            editor.putString("Audio", audioName);
        } else {
            editor.putString("BIRTHDAY_SOUND_NAME", soundName);
            editor.putString("notificationSound", audioName);
        }
        editor.apply();
        dialog.dismiss();
    }
}
