/*
 * Handles MediaPlayer errors for the alarm dialog. It logs each error and then applies the same
 * sound-on and duration-type-1 test used on completion, handing the player back to the fragment's
 * startPlayer when the test passes.
 */
package app.alarm.dialogs;

import android.media.MediaPlayer;
import android.util.Log;

import com.LorneTia.Fragments.AlarmDialogFragment;

public final class AlarmErrorListener implements MediaPlayer.OnErrorListener {
    public final AlarmDialogFragment fragment;

    public AlarmErrorListener(AlarmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        AlarmDialogFragment fragment = this.fragment;
        Log.e("Media Error", "");
        try {
            String alarmSoundStatus = fragment.alarmSoundStatus;
            // Any status other than null or ON, or any duration type other than 1, skips the
            // restart.
            if ((alarmSoundStatus != null && !alarmSoundStatus.equalsIgnoreCase("ON")) || fragment.alertSoundDurationType != 1) {
                // Every path returns true, so the player treats the error as handled and does not
                // go on to call its completion listener.
                return true;
            }
            AlarmDialogFragment.startPlayer(fragment, mp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
