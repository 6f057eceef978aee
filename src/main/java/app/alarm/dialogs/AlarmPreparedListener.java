/*
 * Starts alarm playback as soon as the MediaPlayer finishes preparing, passing the player to the
 * fragment's startPlayer without checking any condition.
 */
package app.alarm.dialogs;

import android.media.MediaPlayer;

import com.LorneTia.Fragments.AlarmDialogFragment;

public final class AlarmPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AlarmDialogFragment fragment;

    public AlarmPreparedListener(AlarmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        AlarmDialogFragment.startPlayer(this.fragment, mp);
    }
}
