/*
 * Handles taps on the alarm screen's buttons for one alarm fragment, and the action code chosen at
 * construction decides what a tap does. Code 0 toggles the alarm sound or vibration. Code 1 stops
 * the alarm and opens an edit screen with a bundle copied from the fragment's reminder fields.
 * Code 2 snoozes, either at once with the preference duration or through a custom snooze dialog.
 * Any other code stops the alarm and asks for confirmation before dispatching a series completion.
 * The listener reads and writes the fragment's public fields directly, so the fragment holds all
 * shared state, such as the selected snooze button and the pending counts.
 */
package app.alarm.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.LorneTia.R;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WeekButton;
import app.reminder.ui.DismissDialogListener;
import android.view.ContextThemeWrapper;

public final class AlarmDialogClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; 0, 1 and 2 have their own branches, and every other value falls
     * through to the confirmation dialog.
     */
    public final int action;
	public final AlarmDialogFragment fragment;
	
	public AlarmDialogClickListener(AlarmDialogFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		
		switch (action) {
		case 0:
			
			try{
				// A tap toggles playback. If the shared media player is playing it is released;
				// otherwise, if a vibration is running it is cancelled; only when neither is
				// active does the sound start again. Each branch swaps the icon to match the new
				// state.
				if(IClassConstants.mMediaPlayer != null &&  IClassConstants.mMediaPlayer.isPlaying()) {
					fragment.releaseMediaPlayer(IClassConstants.mMediaPlayer);

					fragment.closeButton.setImageDrawable(ReminderUtil.getDrawableCompat(fragment.getActivity(), 2131230851));
				}
				
				else if(fragment.v!= null && fragment.v.hasVibrator()) {
					fragment.v.cancel();
					// Clearing the field makes the next tap skip this branch and restart the sound
					// instead.
					fragment.v = null;
					fragment.closeButton.setImageDrawable(ReminderUtil.getDrawableCompat(fragment.getActivity(), 2131230851));
				}
				
				else  {
					// Reads the stored Audio preference, falling back to the default ringtone URI
					// when the key is absent, and lets the fragment resolve it before playing.
					final Uri soundUri = fragment.resolveSoundUri(Uri.parse(fragment.pf.getString("Audio", ReminderUtil.getDefaultRingtoneUri().toString())));
					fragment.playAlarmSound(fragment.getActivity(), soundUri);
					fragment.closeButton.setImageDrawable(ReminderUtil.getDrawableCompat(fragment.getActivity(), 2131230850));
				}
				
				
			}catch (NullPointerException e) { e.printStackTrace(); }

			break;
				
		case 1:
			// Stops the alarm before switching screens; the snooze branch passes false as the
			// first flag instead.
			fragment.stopAlarm(true, true);
			
			// Starts from the date/time bundle built by ReminderUtil and adds the reminder fields,
			// carrying occurrence, revision and the scheduling flag over from the fragment's
			// argument bundle b.
			Bundle bundle  = ReminderUtil.toDateTimeBundle(fragment.reminderDate, fragment.reminderTime);
			bundle.putString("TITLE", fragment.title);
			bundle.putString("REMINDER_DATE", fragment.reminderDate);
			bundle.putString("REMINDER_TIME", fragment.reminderTime);
			bundle.putString("DESCRIPTION", fragment.description);
			bundle.putString("REPEAT", fragment.repeat);
		
			bundle.putInt("ALARM_ID", fragment.alarmId);
            bundle.putString("reminder_occurrence", fragment.b.getString("reminder_occurrence"));
            bundle.putLong("reminder_revision", fragment.b.getLong("reminder_revision"));
			bundle.putString("STATUS", fragment.status);
			
			bundle.putString("BEFORE_TIME", fragment.beforeTime);
			bundle.putString("CUSTOM_MULTI_TIME", fragment.customMultiTime);
			bundle.putBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", fragment.b.getBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", false));
			// True only when the next repeat was already scheduled and the repeat is neither null
			// nor Once; for example, repeat Daily with the flag set gives true.
			bundle.putBoolean("MISSED_OCCURRENCE_EDIT", fragment.b.getBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", false) && fragment.repeat != null && !fragment.repeat.equalsIgnoreCase("Once"));

			// Custom-repeat fields are copied only for Custom repeats, and do-not-disturb fields
			// only when their status is also ON; otherwise those keys are absent.
			if(fragment.repeat!= null && fragment.repeat.equalsIgnoreCase("Custom")) {
				bundle.putString("CUSTOM_REPEAT_TYPE", fragment.customRepeatType);
				bundle.putString("CUSTOM_VALUE", fragment.customValue);
				bundle.putString("CUSTOM_END_DATE", fragment.customEndDate);
				bundle.putString("CUSTOM_EXTRA_VALUE", fragment.customExtraValue);

				if(fragment.doNotDisturbStatus != null && fragment.doNotDisturbStatus.equalsIgnoreCase("ON")) {
					bundle.putString("DoNotDisturbFROM_TIME", fragment.doNotDisturbFromTime);
					bundle.putString("DoNotDisturbTO_TIME", fragment.doNotDisturbToTime);
					bundle.putString("DoNotDisturbREPEAT_TYPE", fragment.doNotDisturbRepeatType);
					bundle.putString("DoNotDisturbStatus", fragment.doNotDisturbStatus);
				}
			}
			
			// Opens screen 14 through the host activity with the assembled bundle.
			fragment.hostActivity.showScreen(14, bundle);
			break;
		
		case 2:
			// The alarm is stopped before either snooze path runs.
			fragment.stopAlarm(false, true);
			
			// With default snooze enabled, the duration preference, stored as a string, is parsed
			// and dispatched at once; the fallback "5" snoozes for 5. A non-numeric value throws
			// NumberFormatException here.
			if(fragment.pf.getBoolean("DEFAULT_SNOOZE_ENABLE", false)){
				fragment.defaultSnoozeMinutes = Integer.parseInt(fragment.pf.getString("uSnoozeDuration", "5"));
				fragment.dispatchAction(ReminderUiActions.Action.SNOOZE, fragment.defaultSnoozeMinutes);

			} else {
				try{
					// Removes pending callbacks so the timeout and repeat runnables do not fire
					// while the custom snooze dialog is open.
					if(fragment.timeoutHandler != null && fragment.timeoutRunnable != null) {
						fragment.timeoutHandler.removeCallbacks(fragment.timeoutRunnable);
					}
					if(fragment.repeatHandler != null) {
						fragment.repeatHandler.removeCallbacks(fragment.repeatRunnable);
					}
				}catch (NullPointerException e) { e.printStackTrace(); }
					
				// Builds a full-screen, untitled dialog that ignores touches outside it.
				final Dialog dialog = new Dialog(fragment.getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				AppUtils.styleDialog(dialog);
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.setContentView(2131493115);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setTitle(fragment.getActivity().getResources().getString(2131887035) );
				
				final LinearLayout timeLayout = dialog.findViewById(R.id.timeLayout);
				
				final WeekButton minuteButton = dialog.findViewById(R.id.minuteButton);
				final WeekButton time_5MinuteButton = dialog.findViewById(R.id.time_5MinuteButton);
				final WeekButton time_10MinuteButton = dialog.findViewById(R.id.time_10MinuteButton);
				final WeekButton time_15MinuteButton = dialog.findViewById(R.id.time_15MinuteButton);
				final WeekButton time_20MinuteButton = dialog.findViewById(R.id.time_20MinuteButton);
				final WeekButton time_1HourButton = dialog.findViewById(R.id.time_1HourButton);
				final WeekButton hourButton = dialog.findViewById(R.id.hourButton);
				final WeekButton occurrenceButton = dialog.findViewById(R.id.occurrenceButton);

				// On first opening, the minute button is selected with pendingRepeatCount 0 and
				// pendingRetryCount 10, and the picker is hidden; if a button was already
				// selected, these defaults are skipped.
				if(fragment.weekButton== null){
					fragment.pendingRepeatCount = 0;
					fragment.pendingRetryCount = 10;
					
					minuteButton.setChecked(true);
					fragment.weekButton = minuteButton;
					timeLayout.setVisibility(View.GONE);
				}
				
				
				// Each option gets its own code from 0 to 7. Code 0 shows the picker layout, and
				// the rest set both pending counts and hide it.
				occurrenceButton.setOnClickListener(new SnoozeOptionClickListener(fragment, occurrenceButton, timeLayout, 0));
				minuteButton.setOnClickListener(new SnoozeOptionClickListener(fragment, minuteButton, timeLayout, 1));
				time_5MinuteButton.setOnClickListener(new SnoozeOptionClickListener(fragment, time_5MinuteButton, timeLayout, 2));
				time_10MinuteButton.setOnClickListener(new SnoozeOptionClickListener(fragment, time_10MinuteButton, timeLayout, 3));
				time_15MinuteButton.setOnClickListener(new SnoozeOptionClickListener(fragment, time_15MinuteButton, timeLayout, 4));
				time_20MinuteButton.setOnClickListener(new SnoozeOptionClickListener(fragment, time_20MinuteButton, timeLayout, 5));
				time_1HourButton.setOnClickListener(new SnoozeOptionClickListener(fragment, time_1HourButton, timeLayout, 6));
				hourButton.setOnClickListener(new SnoozeOptionClickListener(fragment, hourButton, timeLayout, 7));


				final Button setButton = dialog.findViewById(R.id.set);
				final Button cancelButton = dialog.findViewById(R.id.cancel);
				
				// The preference is parsed again here to seed the picker, even when default snooze
				// is off.
				String retryCount = fragment.pf.getString("uSnoozeDuration", "5");
				fragment.defaultSnoozeMinutes = Integer.parseInt(retryCount);
				
				// The picker is created in code with a themed context and added to timeLayout in
				// 24-hour mode, starting at 0 hours and the default minutes, for example 0:05 for
				// the fallback.
				final TimePicker durationPicker = new TimePicker(new ContextThemeWrapper(fragment.getActivity(), 2131951938));
				durationPicker.setIs24HourView(true);
				durationPicker.setHour(0);
				durationPicker.setMinute(fragment.defaultSnoozeMinutes);
				durationPicker.setAddStatesFromChildren(true);
				// The sync listener receives this same picker, so the first time change is copied
				// back onto it.
				durationPicker.setOnTimeChangedListener(new TimePickerSyncListener(durationPicker, 0));
				timeLayout.addView(durationPicker);
				
				// Set hands the picker, layout and dialog to ViewClickListener2 with code 0;
				// cancel goes through DismissDialogListener with code 1.
				setButton.setOnClickListener(new ViewClickListener2(fragment, durationPicker, timeLayout, dialog, 0));
				cancelButton.setOnClickListener(new DismissDialogListener(dialog, 1));
				dialog.show();
			}
			
			break;
			
		default:
			// Stops the alarm, then shows a non-cancelable confirmation. Its positive button
			// dispatches COMPLETE_SERIES through DialogActionListener code 0, and its negative
			// button uses DialogDismissListener.
			fragment.stopAlarm(true, true);
			
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity(), 2131952727);
			alertDialog.setMessage(fragment.getActivity().getResources().getString(2131886444))
			.setTitle(fragment.getActivity().getResources().getString(2131886445))
			.setCancelable(false)
			.setPositiveButton(fragment.getActivity().getResources().getString(2131887202), new DialogActionListener(0, fragment))
			.setNegativeButton(fragment.getActivity().getResources().getString(2131886779), new DialogDismissListener(0));
			
			final AlertDialog confirmDialog = alertDialog.create();
			confirmDialog.show();
			return;
		}

	}

}
