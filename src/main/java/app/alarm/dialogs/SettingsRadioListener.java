/*
 * Turns a radio choice in a settings dialog into fragment fields. The checked button's text is
 * read from the dialog and matched, ignoring case, against localized resource strings. Kind 0 sets
 * the alert repeat duration, kind 1 a minute default, kind 2 the sound mode, and any other kind an
 * hour default. Because matching is done on display text, a label equal to none of the strings
 * leaves the mapped fields unchanged.
 */
package app.alarm.dialogs;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.LorneTia.Fragments.CustomSettingFragment;

public final class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final CustomSettingFragment fragment;
    public final Dialog dialog;

    public SettingsRadioListener(int kind, Dialog dialog, CustomSettingFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.kind) {
            case 0:
                CustomSettingFragment fragment = this.fragment;
                // A button must be checked, since the checked id is looked up in the dialog. The
                // label is stored even when no branch below matches it.
                String switchStatus = ((RadioButton) dialog.findViewById(group.getCheckedRadioButtonId()))
                        .getText()
                        .toString();
                fragment.repeatDurationLabel = switchStatus;

                // The first string selects type 0 with no duration. The other four select type 1
                // with a duration of 20, 30, 45 or 60; for example, the fourth string gives type 1
                // with 45.
                if (fragment.repeatDurationLabel.equalsIgnoreCase(fragment.getResources().getString(2131886392))) {
                    fragment.alertSoundDurationType = 0;
                } else if (fragment.repeatDurationLabel.equalsIgnoreCase(fragment.getResources().getString(2131887172))) {
                    fragment.alertSoundDurationType = 1;
                    fragment.selectedRepeatDuration = 20;
                } else if (fragment.repeatDurationLabel.equalsIgnoreCase(fragment.getResources().getString(2131887158))) {
                    fragment.alertSoundDurationType = 1;
                    fragment.selectedRepeatDuration = 30;
                } else if (fragment.repeatDurationLabel.equalsIgnoreCase(fragment.getResources().getString(2131886570))) {
                    fragment.alertSoundDurationType = 1;
                    fragment.selectedRepeatDuration = 45;
                } else if (fragment.repeatDurationLabel.equalsIgnoreCase(fragment.getResources().getString(2131887066))) {
                    fragment.alertSoundDurationType = 1;
                    fragment.selectedRepeatDuration = 60;
                }
                break;

            case 1:
                CustomSettingFragment autoDeleteFragment = this.fragment;
                // Unlike the other kinds, this one does not store the label; only minuteDefault
                // changes.
                String selectedReminderType = ((RadioButton) dialog.findViewById(group.getCheckedRadioButtonId()))
                        .getText()
                        .toString();
                // The five strings map to 0, 1, 3, 6 and 12 in this order; if none matches, the
                // old value is kept.
                if (selectedReminderType.equalsIgnoreCase(autoDeleteFragment.getResources().getString(2131886785))) {
                    autoDeleteFragment.minuteDefault = 0;
                } else if (selectedReminderType.equalsIgnoreCase(autoDeleteFragment.getResources().getString(2131886476))) {
                    autoDeleteFragment.minuteDefault = 1;
                } else if (selectedReminderType.equalsIgnoreCase(autoDeleteFragment.getResources().getString(2131886479))) {
                    autoDeleteFragment.minuteDefault = 3;
                } else if (selectedReminderType.equalsIgnoreCase(autoDeleteFragment.getResources().getString(2131886478))) {
                    autoDeleteFragment.minuteDefault = 6;
                } else if (selectedReminderType.equalsIgnoreCase(autoDeleteFragment.getResources().getString(2131886477))) {
                    autoDeleteFragment.minuteDefault = 12;
                }
                break;

            case 2:
                CustomSettingFragment accentFragment = this.fragment;
                String accentColorLabel = ((RadioButton) dialog.findViewById(group.getCheckedRadioButtonId()))
                        .getText()
                        .toString();
                accentFragment.selectedSoundModeLabel = accentColorLabel;

                // The first string gives DEFAULT and leaves customSoundMode as it was. The next
                // three give CUSTOM with SILENT, VIBRATION or SOUND.
                if (accentFragment.selectedSoundModeLabel.equalsIgnoreCase(accentFragment.getResources().getString(2131886392))) {
                    accentFragment.soundMode = "DEFAULT";
                } else if (accentFragment.selectedSoundModeLabel.equalsIgnoreCase(accentFragment.getResources().getString(2131887063))) {
                    accentFragment.soundMode = "CUSTOM";
                    accentFragment.customSoundMode = "SILENT";
                } else if (accentFragment.selectedSoundModeLabel.equalsIgnoreCase(accentFragment.getResources().getString(2131887182))) {
                    accentFragment.soundMode = "CUSTOM";
                    accentFragment.customSoundMode = "VIBRATION";
                } else if (accentFragment.selectedSoundModeLabel.equalsIgnoreCase(accentFragment.getResources().getString(2131887073))) {
                    accentFragment.soundMode = "CUSTOM";
                    accentFragment.customSoundMode = "SOUND";
                }
                break;

            default:
                CustomSettingFragment defaultFragment = this.fragment;
                String selectedType = ((RadioButton) dialog.findViewById(group.getCheckedRadioButtonId()))
                        .getText()
                        .toString();
                defaultFragment.notificationTypeLabel = selectedType;

                // Only two labels are recognized, mapping hourDefault to 1 and 2; any other label
                // leaves it unchanged.
                if (defaultFragment.notificationTypeLabel.equalsIgnoreCase(defaultFragment.getResources().getString(2131886155))) {
                    defaultFragment.hourDefault = 1;
                } else if (defaultFragment.notificationTypeLabel.equalsIgnoreCase(defaultFragment.getResources().getString(2131886796))) {
                    defaultFragment.hourDefault = 2;
                }
                break;
        }
    }

}
