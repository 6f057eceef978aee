/*
 * Restarts alarm playback each time the MediaPlayer finishes, so the sound loops through the
 * fragment's startPlayer while the fragment's settings ask for repeating.
 */
package app.alarm.dialogs;

import android.media.MediaPlayer;

import com.LorneTia.Fragments.AlarmDialogFragment;

public final class AlarmCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AlarmDialogFragment fragment;

    public AlarmCompletionListener(AlarmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        AlarmDialogFragment fragment = this.fragment;
        String alarmSoundStatus = fragment.alarmSoundStatus;
        // A null status counts as on, and playback restarts only when the duration type is 1; for
        // any other type, completion ends playback here.
        if ((alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) && fragment.alertSoundDurationType == 1) {
            AlarmDialogFragment.startPlayer(fragment, mp);
        }
    }
}
