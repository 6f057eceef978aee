/*
 * Turns seek bar movement into a minutes label and a pending value on CustomSettingFragment. Mode
 * 0 sets returnValue and any other mode sets returnMinutes. SnoozeDialogClickListener later
 * persists these values.
 */
package app.alarm.dialogs;

import android.widget.SeekBar;
import android.widget.TextView;

import com.LorneTia.Fragments.CustomSettingFragment;
import com.LorneTia.R;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final CustomSettingFragment fragment;
    public final TextView label;
    public SeekBarProgressListener(CustomSettingFragment fragment, TextView label, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
        switch (mode) {
            case 0: {
                // Progress values 0 to 2 are ignored, so the label and field keep their last value
                // above 2. For progress 5, the label becomes "5 " plus the minutes string and the
                // field becomes 5. fromUser is not checked, so setProgress calls also update them.
                if (progress > 2) {
                    String text = progress + " " + fragment.getResources().getString(R.string.minutes);
                    label.setText(text);
                    fragment.returnValue = progress;
                }
                break;
            }
            default: {
                if (progress > 2) {
                    String text = progress + " " + fragment.getResources().getString(R.string.minutes);
                    label.setText(text);

                    fragment.returnMinutes = progress;
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch (SeekBar seekBar){
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    @Override
    public void onStopTrackingTouch (SeekBar seekBar){
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
        }
    }
}
