package app.reminder.ui2;

import android.view.View;
import android.widget.LinearLayout;

import com.LorneTia.Util.WeekButton;

/**
 * One preset button of AddReminderDialog's in-advance time picker (as WeekButtonListener is for
 * ReminderEditorDialog). Index 0 to 6 are on time, 10, 15, 30 and 45 minutes, 1 hour and 2 hours
 * before. The preset becomes the dialog's advance hour and minute, its button the only checked one,
 * and the custom picker closes.
 */
public final class WeekdayToggleListener implements View.OnClickListener {
    private static final String[][] PRESETS = {{"00", "00"}, {"00", "10"}, {"00", "15"}, {"00", "30"},
            {"00", "45"}, {"01", "00"}, {"02", "00"}};

    public final AddReminderDialog owner;
    public final WeekButton[] presets;
    public final WeekButton customButton;
    public final LinearLayout customLayout;
    public final int index;

    public WeekdayToggleListener(AddReminderDialog owner, WeekButton button1, WeekButton button2, WeekButton button3,
                                 WeekButton button4, WeekButton button5, WeekButton button6, WeekButton button7,
                                 WeekButton customButton, LinearLayout customLayout, int index) {
        this.owner = owner;
        this.presets = new WeekButton[]{button1, button2, button3, button4, button5, button6, button7};
        this.customButton = customButton;
        this.customLayout = customLayout;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.mSnoozeHourOfDay = PRESETS[index][0];
        owner.mMinute = PRESETS[index][1];
        for (int i = 0; i < presets.length; i++) {
            presets[i].setChecked(i == index);
        }
        customButton.setChecked(false);
        customLayout.setVisibility(View.GONE);
    }
}
