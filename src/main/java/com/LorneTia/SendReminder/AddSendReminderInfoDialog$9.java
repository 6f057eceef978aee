/*
 * Click listener that makes the eighth week button the only checked one and shows a layout. It
 * unchecks the first seven buttons, checks the eighth, and sets the held layout visible.
 */
package com.LorneTia.SendReminder;

import android.view.View;
import android.widget.LinearLayout;

import com.LorneTia.Util.WeekButton;

class AddSendReminderInfoDialog$9 implements View.OnClickListener {

    public final WeekButton weekButton1;

    public final WeekButton weekButton2;

    public final WeekButton weekButton3;

    public final WeekButton weekButton4;

    public final WeekButton weekButton5;

    public final WeekButton weekButton6;

    public final WeekButton weekButton7;

    public final WeekButton weekButton8;

    public final LinearLayout layout;

    /**
     * Arguments map in order to weekButton1 through weekButton8, so the last week button passed is
     * the one this click selects.
     */
    public AddSendReminderInfoDialog$9(WeekButton week, WeekButton week1, WeekButton week2, WeekButton week3, WeekButton week4, WeekButton week5, WeekButton week6, WeekButton week7, LinearLayout linearlayout) {
        weekButton1 = week;
        weekButton2 = week1;
        weekButton3 = week2;
        weekButton4 = week3;
        weekButton5 = week4;
        weekButton6 = week5;
        weekButton7 = week6;
        weekButton8 = week7;
        layout = linearlayout;
    }

    @Override
    public void onClick(View view) {
        weekButton1.setChecked(false);
        weekButton2.setChecked(false);
        weekButton3.setChecked(false);
        weekButton4.setChecked(false);
        weekButton5.setChecked(false);
        weekButton6.setChecked(false);
        weekButton7.setChecked(false);
        weekButton8.setChecked(true);
        // 0 is View.VISIBLE, so the layout is shown; nothing in this listener hides it again.
        layout.setVisibility(0);
    }
}
