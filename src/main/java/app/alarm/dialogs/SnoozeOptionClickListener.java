/*
 * Handles taps on the custom snooze options for an alarm fragment, with the code given at
 * construction choosing the option. Each tap checks its own button, unchecks the fragment's
 * previously selected weekButton and stores this button in its place. Code 0 shows the layout
 * holding the duration picker; every other code hides it and writes a fixed pair of
 * pendingRepeatCount and pendingRetryCount values into the fragment.
 */
package app.alarm.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Util.WeekButton;

public final class SnoozeOptionClickListener implements View.OnClickListener {

    /**
     * Codes 1 to 4 set pendingRetryCount to 10, 15, 30 or 45 with pendingRepeatCount 0. Codes 5
     * and 6 set pendingRepeatCount to 1 or 2, and any higher code sets 6, each with
     * pendingRetryCount 0.
     */
    public final int action;
	public final AlarmDialogFragment fragment;
	public final WeekButton button;
	public final LinearLayout layout;
	
	public SnoozeOptionClickListener(AlarmDialogFragment fragment, WeekButton button, LinearLayout layout, int action) {
		this.action = action;
		this.fragment = fragment;
		this.button = button;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		
		
		switch (action) {
		case 0:
			button.setChecked(true);
			// weekButton must already be set; AlarmDialogClickListener assigns it on first
			// opening, before wiring these listeners.
			fragment.weekButton.setChecked(false);
			fragment.weekButton = button;
			// Occurrence leaves both pending counts unchanged and reveals the picker instead.
			layout.setVisibility(View.VISIBLE);
			
			break;
		case 1:
			fragment.pendingRepeatCount = 0;
			fragment.pendingRetryCount = 10;
			
			button.setChecked(true);
			fragment.weekButton.setChecked(false);
			fragment.weekButton = button;
			layout.setVisibility(View.GONE);
			
			
			break;
		case 2:
			fragment.pendingRepeatCount = 0;
			fragment.pendingRetryCount = 15;
			
			
			button.setChecked(true);
			fragment.weekButton.setChecked(false);
			fragment.weekButton = button;
			layout.setVisibility(View.GONE);
			
			break;
			
		case 3:
			fragment.pendingRepeatCount = 0;
			fragment.pendingRetryCount = 30;
			
			button.setChecked(true);
			fragment.weekButton.setChecked(false);
			fragment.weekButton = button;
			layout.setVisibility(View.GONE);
			
			
			break;
		
		case 4:
			fragment.pendingRepeatCount = 0;
			fragment.pendingRetryCount = 45;
			
			button.setChecked(true);
			fragment.weekButton.setChecked(false);
			fragment.weekButton = button;
			layout.setVisibility(View.GONE);
			
			break;
		
		case 5:
			fragment.pendingRepeatCount = 1;
			fragment.pendingRetryCount = 0;
			
			button.setChecked(true);
			fragment.weekButton.setChecked(false);
			fragment.weekButton = button;
			layout.setVisibility(View.GONE);
			
			break;
			
		case 6:
			fragment.pendingRepeatCount = 2;
			fragment.pendingRetryCount = 0;
			
			button.setChecked(true);
			fragment.weekButton.setChecked(false);
			fragment.weekButton = button;
			layout.setVisibility(View.GONE);
			
			break;	
		
		default:
			fragment.pendingRepeatCount = 6;
			fragment.pendingRetryCount = 0;
			
			button.setChecked(true);
			fragment.weekButton.setChecked(false);
			fragment.weekButton = button;
			layout.setVisibility(View.GONE);
			
			break;	
		
		}
		
	}
}
