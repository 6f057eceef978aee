/*
 * Handles two kinds of click, chosen by constructor: mode 0 for tapping a sound row and mode 1 for
 * closing the sound dialog. Mode 0 moves the single selection, stores the chosen sound's type,
 * name and uri in prefs, and plays a preview. Mode 1 stops the preview, shows the saved sound name
 * in the settings screen, rebuilds notification channels on API 26 and later, and dismisses the
 * dialog. Fields are reused by mode: soundItem holds a ResultInfo or a CustomSettingFragment,
 * holder a RadioViewHolder or a Dialog, and position a row index or a sound type.
 */
package app.reminder.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import app.reminder.util.ReminderUtils;

import com.LorneTia.Beans.ResultInfo;
import com.LorneTia.Fragments.CustomSettingFragment;

import java.util.Iterator;

public final class SoundSelectListener implements View.OnClickListener {

    public final SoundListAdapter adapter;
    public final int position;
    public final Object soundItem;
    public final Object holder;
    public final int mode;

    public SoundSelectListener(SoundListAdapter adapter, RadioViewHolder holder, int position, ResultInfo soundItem) {
        this.mode = 0;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.soundItem = soundItem;
    }

    /**
     * Here position is a sound type: 1 refreshes the task sound text, and anything else refreshes
     * the birthday one.
     */
    public SoundSelectListener(CustomSettingFragment settingFragment, SoundListAdapter adapter, int position, Dialog dialog) {
        this.mode = 1;
        this.soundItem = settingFragment;
        this.adapter = adapter;
        this.position = position;
        this.holder = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SoundListAdapter soundAdapter = this.adapter;
                int previousPosition = soundAdapter.selectedPosition;
                ResultInfo sound;
                // With selectedPosition 0 no button is remembered, so every item's success flag is
                // cleared; otherwise only the remembered button is unchecked and its item cleared.
                // Example: choosing row 3 and then row 5 unchecks row 3's button and sets
                // items[3].success to false.
                if (previousPosition == 0) {
                    Iterator iterator = soundAdapter.items.iterator();

                    while (iterator.hasNext()) {
                        sound = (ResultInfo) iterator.next();
                        if (sound.success) {
                            sound.success = false;
                        }
                    }
                } else {
                    RadioButton previousButton = soundAdapter.selectedButton;
                    if (previousButton != null) {
                        previousButton.setChecked(false);
                        sound = (ResultInfo) soundAdapter.items.get(soundAdapter.selectedPosition);
                        sound.success = false;
                    }
                }

                RadioViewHolder radioHolder = (RadioViewHolder) this.holder;
                radioHolder.radio.setChecked(true);
                soundAdapter.selectedButton = radioHolder.radio;
                soundAdapter.selectedPosition = this.position;
                sound = (ResultInfo) this.soundItem;
                String soundUri = sound.data;
                String soundName = sound.message;
                sound.success = true;
                SharedPreferences.Editor editor = soundAdapter.prefs.edit();
                // eventType 1 writes REMINDER_SOUND_TYPE, TASK_SOUND_NAME and Audio; other values
                // write the birthday keys and notificationSound.
                if (soundAdapter.eventType == 1) {
                    editor.putInt("REMINDER_SOUND_TYPE", soundAdapter.soundTypeValue);
                    editor.putString("TASK_SOUND_NAME", soundName);
                    editor.putString("Audio", soundUri);
                } else {
                    editor.putInt("BIRTHDAY_SOUND_TYPE", soundAdapter.soundTypeValue);
                    editor.putString("BIRTHDAY_SOUND_NAME", soundName);
                    editor.putString("notificationSound", soundUri);
                }

                editor.apply();
                Log.e("mSoundURIPath==>", soundUri);
                // The old preview is stopped and released before a new player is created, so only
                // one plays at a time.
                soundAdapter.stopPlayback();
                Uri uri = Uri.parse(soundUri);

                // play a preview of the chosen sound
                try {
                    // MediaPlayer.create returns null when the uri cannot be opened; start then
                    // throws, and the catch logs it.
                    soundAdapter.player = MediaPlayer.create(soundAdapter.fragment, uri);
                    soundAdapter.player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rebinding all rows applies the new success flags to their radios.
                soundAdapter.notifyDataSetChanged();
                break;
            default:
                SoundListAdapter listAdapter = this.adapter;
                listAdapter.stopPlayback();
                int soundType = this.position;
                CustomSettingFragment settingFragment = (CustomSettingFragment) this.soundItem;
                if (soundType == 1) {
                    settingFragment.taskSoundText.setText(settingFragment.preferences.getString("TASK_SOUND_NAME", ""));
                } else {
                    settingFragment.birthdaySoundText.setText(settingFragment.preferences.getString("BIRTHDAY_SOUND_NAME", ""));
                }

                // Notification channels exist only from API 26.
                if (Build.VERSION.SDK_INT >= 26) {
                    ReminderUtils.createNotificationChannels(settingFragment.getActivity());
                }

                ((Dialog) this.holder).dismiss();
        }

    }
}
