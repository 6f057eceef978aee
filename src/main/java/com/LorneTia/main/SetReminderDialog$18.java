/*
 * On the first time change only, switches the reporting picker to 24-hour view and copies the hour
 * and minute into the picker passed to the constructor.
 */
package com.LorneTia.main;

import android.widget.TimePicker;

	class SetReminderDialog$18
	implements android.widget.TimePicker.OnTimeChangedListener {
		public final TimePicker val$timePicker;
		public boolean initialized;

		public SetReminderDialog$18(TimePicker chronomitor_timePicker) {

			val$timePicker = chronomitor_timePicker;
			initialized = false;

		}

		@Override
		public void onTimeChanged(TimePicker timepicker, int i, int j) {
			// The flag is set before the picker calls, so any change those calls report leaves
			// this block alone.
			if(!initialized){
				initialized = true;
				timepicker.setIs24HourView(Boolean.TRUE);
				val$timePicker.setHour(i);
				val$timePicker.setMinute(j);
			} 
		}

	}
