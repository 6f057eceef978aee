package com.LorneTia.main;

import android.view.View;
import android.widget.LinearLayout;

import com.LorneTia.Util.WeekButton;

/**
 * One preset button of the in-advance time picker of ReminderEditorDialog. Index 0 to 6 are on
 * time, 10, 15, 30 and 45 minutes, 1 hour and 2 hours before. The preset becomes the editor's
 * advance hour and minute, its button the only checked one, and the custom picker closes.
 */
public final class WeekButtonListener implements View.OnClickListener {
    private static final String[][] PRESETS = {{"00", "00"}, {"00", "10"}, {"00", "15"}, {"00", "30"},
            {"00", "45"}, {"01", "00"}, {"02", "00"}};

    public final ReminderEditorDialog owner;
    public final WeekButton[] presets;
    public final WeekButton customButton;
    public final LinearLayout customLayout;
    public final int index;

    public WeekButtonListener(ReminderEditorDialog owner, WeekButton button1, WeekButton button2, WeekButton button3,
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
        owner.snoozeHourOfDay = PRESETS[index][0];
        owner.snoozeMinute = PRESETS[index][1];
        for (int i = 0; i < presets.length; i++) {
            presets[i].setChecked(i == index);
        }
        customButton.setChecked(false);
        customLayout.setVisibility(View.GONE);
    }
}
