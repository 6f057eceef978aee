/*
 * A click handler that checks the eighth of eight WeekButtons, unchecks the other seven and shows
 * a custom layout. All nine views are passed to the constructor and kept in final fields for the
 * click.
 */
package com.LorneTia.main;

import android.view.View;
import android.widget.LinearLayout;

import com.LorneTia.Util.WeekButton;

	class SetReminderDialog$10
	implements View.OnClickListener {
		public final WeekButton val$weekButton1;
		public final WeekButton val$weekButton2;
		public final WeekButton val$weekButton3;
		public final WeekButton val$weekButton4;
		public final WeekButton val$weekButton5;
		public final WeekButton val$weekButton6;
		public final WeekButton val$weekButton7;
		public final WeekButton val$weekButton8;
		public final LinearLayout val$customLayout;

		public SetReminderDialog$10(final WeekButton val$weekbutton1, final WeekButton val$weekbutton2, 
				final WeekButton val$weekButton3, final WeekButton val$weekButton4, 
				final WeekButton val$weekButton5, final WeekButton val$weekButton6,
				final WeekButton val$weekButton7, final WeekButton val$weekButton8, 
				final LinearLayout val$customLayout) {

			this.val$weekButton1 = val$weekbutton1;
			this.val$weekButton2 = val$weekbutton2;
			this.val$weekButton3 = val$weekButton3;
			this.val$weekButton4 = val$weekButton4;
			this.val$weekButton5 = val$weekButton5;
			this.val$weekButton6 = val$weekButton6;
			this.val$weekButton7 = val$weekButton7;
			this.val$weekButton8 = val$weekButton8;
			this.val$customLayout = val$customLayout;

		}


		/**
		 * Every click sets the same state: buttons one to seven off, button eight on and the
		 * custom layout visible. Clicking again changes nothing, and this handler never hides the
		 * layout.
		 */
		@Override
		public void onClick(View view) {
			val$weekButton1.setChecked(false);
			val$weekButton2.setChecked(false);
			val$weekButton3.setChecked(false);
			val$weekButton4.setChecked(false);
			val$weekButton5.setChecked(false);
			val$weekButton6.setChecked(false);
			val$weekButton7.setChecked(false);
			val$weekButton8.setChecked(true);
			val$customLayout.setVisibility(View.VISIBLE);
		} 
	}
