/*
 * Copies the first time change from a picker onto the picker given at construction and ignores
 * every later change, whatever the mode.
 */
package app.alarm.dialogs;

import android.widget.TimePicker;

public final class TimePickerSyncListener implements TimePicker.OnTimeChangedListener {

    public final int mode;
	public final TimePicker picker;
	public boolean initialize = false;
	
	public TimePickerSyncListener(TimePicker picker, int mode) {
		this.mode = mode;
		this.picker = picker;
		initialize = false;
	}
	
	@Override
	public void onTimeChanged(TimePicker timePicker, int hour, int min) {
		
		switch (mode) {
		case 0:
		case 1:
		default:
			// The flag is set before copying, so any callback the setters trigger on the same
			// picker returns without copying again.
			if(!initialize) {
				initialize = true;
				timePicker.setIs24HourView(true);
				picker.setHour(hour);
				picker.setMinute(min);
			}
			
			break;
			

		}
	}
}
