/*
 * Records which radio button is checked in one of three CustomSettingFragment fields; nothing is
 * saved to preferences here. ActionClickListener mode 0 and SettingsDialogClickListener actions 7
 * and 9 read these values later.
 */
package app.alarm.dialogs;

import android.widget.RadioGroup;

import com.LorneTia.Fragments.CustomSettingFragment;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final int mode;
    public final CustomSettingFragment fragment;

    public RadioGroupCheckListener(CustomSettingFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0:
                fragment.selectedSoundId = checkedId;
                break;
            case 1:
                fragment.selectedDateFormatId = checkedId;
                break;
            // Any mode other than 0 and 1 writes the time format id.
            default:
                fragment.selectedTimeFormatId = checkedId;
                break;
        }
    }
}
