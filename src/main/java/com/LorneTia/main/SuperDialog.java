/*
 * Shows a reminder's alarm popup as a fragment inside this activity and posts the notification
 * whose tap reopens it. onCreate reads the alarm extras from the intent, closes at once for
 * occurrences ReminderNotificationActions reports as handled, and attaches one AlarmDialogFragment
 * under a fixed tag. m receives a request code and a bundle and opens a date picker, a time picker
 * or the reschedule editor; n and q then feed picked values into that editor, and onActivityResult
 * puts speech recognition text into its title or description. showAlarmNotification is static and
 * builds the notification from the same kind of extras.
 */
package com.LorneTia.main;

import G.C_2;
import app.reminder.util.ReminderUtils;
import app.ui.handlers.BackPressHandler;
import app.reminder.ReminderHelper;
import app.reminder.ReminderNotificationActions;
import app.reminder.ReminderOccurrences;
import prefs.NotificationPrefs;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SuperDialog extends h.k_2 implements a1.b_2, q1.b_2, l4.j_2{
	/**
	 * Intent extras, later handed to the fragment as its arguments; null when the activity was
	 * started without extras.
	 */
	public Bundle extras = null;
	public AlarmDialogFragment alarmFragment;
	public DatePickerDialog datePicker = null;
	public TimePickerDialog timePicker = null;
	/**
	 * Flag from the time-picker request (code 13), handed back to applyTime when the picked time
	 * arrives in q.
	 */
	public Boolean activeTime;
	public static final int defaultFlag = 0;
	/** Cleared by the older alarm fragment (main/AlarmDialogFragment) when its dialog goes away. */
	public static boolean isActive;
	public SharedPreferences prefs;
	/**
	 * Only "12hr", in any letter case, gives a 12-hour time picker; the value is also passed to
	 * the fragment inside extras.
	 */
	public String timeFormat = "12hr";
	/**
	 * Set only by request code 14; n and q expect that request to have created it before a picker
	 * result arrives.
	 */
	public ReminderEditorDialog alarmDialog;

	@Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.wrapContext(base));
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {

		// With LOCK_NOTIFICATION_ENABLE on (the default) the popup may show over the lock screen,
		// dismiss the keyguard and wake the display; with it off the screen is only turned on and
		// kept on. Any failure here is logged and creation goes on.
		try {
			this.prefs = getSharedPreferences("pref", MODE_PRIVATE);
			if (prefs.getBoolean("LOCK_NOTIFICATION_ENABLE", true)) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				int lockscreenVerFlegs = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
				getWindow().addFlags(lockscreenVerFlegs);
			} else {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);
        c().a(this, new BackPressHandler(this, 3));
		setTheme(R.style.Theme_Transparent);
		System.out.println("ALARM ACTIVE");
		// Read once here; it decides 12- or 24-hour time pickers in m and travels to the fragment
		// as SelectedTimeFormat.
		timeFormat = prefs.getString("Selected_TimeFormat", "12hr");
		// get the alarm data from the notification
		extras = getIntent().getExtras();
        // An occurrence that ReminderNotificationActions reports as already handled closes the
        // activity without showing a popup.
        if (ReminderNotificationActions.isHandled(this, extras)) {
            finish();
            return;
        }
		// check extras
		if (this.extras == null) {
			return;
		} else {
			extras.getInt("ALARM_ID");
		}
		extras.putString("SelectedTimeFormat", timeFormat);
        // The fragment is looked up by tag first, so after a recreation the restored fragment is
        // reused instead of a second popup being stacked on top.
        FragmentManager fm = y();
        alarmFragment = (AlarmDialogFragment) fm.findFragmentByTag("fragment_edit_name");
		if (alarmFragment == null) {
			alarmFragment = new AlarmDialogFragment();
			// The same extras Bundle, with SelectedTimeFormat added, becomes the fragment's
			// arguments.
			Bundle args = extras;
			alarmFragment.setArguments(args);
			// Show DialogFragment
            alarmFragment.show(fm, "fragment_edit_name");
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy","onDestroy");
	}

	@Override
	public final void onUserLeaveHint() {
		super.onUserLeaveHint();
		// When the user leaves the popup by choice, e.g. with the home key, the fragment's alarm
		// is stopped with both flags false; an exception there is only logged.
		try {
			if (this.alarmFragment != null) {
				this.alarmFragment.stopAlarm(false, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void a(int position) {

	}

	@Override
	public final void g(int position, Bundle terms) {

	}

	/**
	 * Dispatches a request by code: 12 opens a date picker, 13 a time picker, 14 the reminder
	 * editor; any other code does nothing. Picker results come back through n and q.
	 */
	@Override
	public final void m(int code, Bundle bundle) {

        switch (code) {
			case 12: {
				datePicker = DatePickerDialog.newInstance(this, bundle.getInt("YEAR"), bundle.getInt("MONTH"), bundle.getInt("DAY"));
                datePicker.setVibrate(true);

				datePicker.setYearRange(1985, 2028);
				android.support.v4.app.DialogFragment fragment = datePicker;
				pickers.PickerHost.show(this, fragment, "datepicker");

			}
			break;
			case 13:
            {
				// Stored for q, which passes it to applyTime when the user confirms a time.
				activeTime = bundle.getBoolean("isActiveTime");
				// The last argument of newInstance selects 24-hour mode, so "12hr" opens a 12-hour
				// picker and any other value, e.g. "24hr", a 24-hour one.
				if (timeFormat.equalsIgnoreCase("12hr")){
					timePicker = TimePickerDialog
							.newInstance(this,
									bundle.getInt("HOURS"),
									bundle.getInt("MIN") , false);
				}else{
					timePicker = TimePickerDialog
							.newInstance(this,
									bundle.getInt("HOURS"),
									bundle.getInt("MIN"), true);
				}
				timePicker.setVibrate(true);
                pickers.PickerHost.show(this, timePicker, "timepicker");
			}
			break;
			case 14:
			{
				// The editor is created and shown first, then filled; later date, time and voice
				// results go to this same instance.
				this.alarmDialog = new ReminderEditorDialog(this);
                this.alarmDialog.getWindow().getAttributes().windowAnimations = R.style.MyDialog;
				this.alarmDialog.show();

				// Rebuilds the reminder from the bundle's keys; a missing string key yields null
				// and a missing int key yields 0.
				ReminderBean alarmObj = new ReminderBean();
				alarmObj.id = bundle.getInt("ID");
				alarmObj.title = bundle.getString("TITLE");
				alarmObj.date = bundle.getString("REMINDER_DATE");
				alarmObj.time = bundle.getString("REMINDER_TIME");
				alarmObj.description = bundle.getString("DESCRIPTION");
				alarmObj.repeat = bundle.getString("REPEAT");
				alarmObj.alarmId = bundle.getInt("ALARM_ID");
				alarmObj.setBeforeTime(bundle.getString("BEFORE_TIME"));
				alarmObj.customMultiTime = bundle.getString("CUSTOM_MULTI_TIME");
				alarmObj.customType = bundle.getString("CUSTOM_REPEAT_TYPE");
				alarmObj.customValue = bundle.getString("CUSTOM_VALUE");
				alarmObj.customEndDate = bundle.getString("CUSTOM_END_DATE");
				alarmObj.customExtraValue = bundle.getString("CUSTOM_EXTRA_VALUE");
				alarmObj.dndFromTime = bundle.getString("DoNotDisturbFROM_TIME");
				alarmObj.dndToTime = bundle.getString("DoNotDisturbTO_TIME");
				alarmObj.dndStatus = bundle.getString("DoNotDisturbStatus");

				// The preselected date and time come from the separate DAY_OF_MONTH, MONTH, YEAR,
				// HOUR_OF_DAY and MINUTE keys, not from the REMINDER_DATE and REMINDER_TIME
				// strings stored in the bean.
				this.alarmDialog.applyDate(bundle.getInt("DAY_OF_MONTH"), bundle.getInt("MONTH"), bundle.getInt("YEAR"), "SELECTED_DATE");
				this.alarmDialog.applyTime(bundle.getInt("HOUR_OF_DAY"), bundle.getInt("MINUTE"), "SELECTED",true);
				// MISSED_OCCURRENCE_EDIT, false when absent, chooses which mode string
				// bindReminder receives.
				if (bundle.getBoolean("MISSED_OCCURRENCE_EDIT", false)) {
					this.alarmDialog.bindReminder(alarmObj, "FromMissedOccurrence");
				} else {
					this.alarmDialog.bindReminder(alarmObj, "FromReschedule");
				}
				// Keep a copy of the request extras on the editor.
				alarmDialog.popupBundle = new Bundle(bundle);
			}
		}
	}

	@Override
	public final void n(int position, int eventId, int year) {
		// The picked values arrive as position, eventId, year and are passed to onDatePicked in
		// reverse order, year first.
		this.alarmDialog.onDatePicked(year, eventId, position);
	}

	@Override
	public final void q(int position, int eventId) {
		// Forwards the picked time together with the activeTime flag stored by request 13.
		this.alarmDialog.applyTime(position, eventId, "SELECTED",activeTime);
	}

	@Override
	public final boolean s(String[] permissions) {
		return false;
	}

	@Override
	public final void r(String[] permissions, int position) {

	}
	//Voice recognition
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		//matches are the return values of the voice intent
		String wordTyped;
		String upperCaseTyped;

		// Request 11 fills the editor's title and request 12 its description from speech
		// recognition; only RESULT_OK with non-null data is handled.
		switch (requestCode) {

		case 11:
			if (resultCode == RESULT_OK && null != data) {
				try {
					ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// The recognizer orders its results best match first, so only the first one is
					// used.
					wordTyped = String.valueOf(results.get(0));
					// Capitalises the first letter with the default locale, e.g. "buy milk"
					// becomes "Buy milk".
					upperCaseTyped = wordTyped.substring(0, 1).toUpperCase(Locale.getDefault()) + wordTyped.substring(1);
					if (alarmDialog != null) {
						alarmDialog.titleInput.append("");
						alarmDialog.titleInput.append(upperCaseTyped);
					} else {
						Toast.makeText(this, R.string.Mic_not_available, Toast.LENGTH_SHORT).show();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.Mic_not_available, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 12:
			if (resultCode == RESULT_OK && null != data) {
				try {
					ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					wordTyped = String.valueOf(text.get(0));
					upperCaseTyped = wordTyped.substring(0, 1).toUpperCase(Locale.getDefault()) + wordTyped.substring(1);
					if (alarmDialog != null) {
						alarmDialog.descriptionInput.append("");
							alarmDialog.descriptionInput.append(upperCaseTyped);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.Mic_not_available, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

    /**
     * Posts or replaces the reminder notification for one occurrence, unless ReminderOccurrences
     * reports the alarm as inactive; tapping it opens SuperDialog with a copy of the extras.
     */
    public static void showAlarmNotification(final Context context, Bundle extras)
    {
        if (!ReminderOccurrences.isAlarmActive(context, extras)) {
            return;
        }
        // GUIDE_NEVER_SHOW and POPUP_NOTIFICATION_GUIDE only decide whether
        // POPUP_NOTIFICATION_GUIDE is set to true here; nothing later in this method reads them,
        // so the notification is built the same way in each case.
        SharedPreferences pref= NotificationPrefs.getPreferences(context);
        Boolean shown=false;
        try {
             shown = pref.getBoolean("GUIDE_NEVER_SHOW", false);
        }
        catch (Exception e){e.printStackTrace(); shown = null;}
        if(!shown)
        {
            pref= NotificationPrefs.getPreferences(context);
            shown=false;
            try {
                shown = pref.getBoolean("POPUP_NOTIFICATION_GUIDE", false);
            }
            catch (Exception e){e.printStackTrace(); shown = null;}

            if( !shown)
            {
                pref= NotificationPrefs.getPreferences(context);
                try {
                    pref.edit().putBoolean("POPUP_NOTIFICATION_GUIDE",true).apply();
                } catch (Exception e){e.printStackTrace();}
            }
        }
        SharedPreferences pref2 = context.getSharedPreferences("pref", MODE_PRIVATE);
        // The Audio preference is parsed as the ringtone URI and defaults to the app's default
        // ringtone URI when unset.
        String sound = pref2.getString("Audio", ReminderUtil.getDefaultRingtoneUri().toString());
        Uri defaultRingtoneUri=Uri.parse(sound);
        try
        {
            AudioAttributes request = null;
            // With REMINDER_SOUND_TYPE 4, also the default, the URI is kept only if
            // RingtoneManager resolves a ringtone for it; with 3 it is treated as a file path and
            // kept only if that file exists; any other value keeps it unchecked.
            int reminderSoundType = pref2.getInt("REMINDER_SOUND_TYPE", 4);
            if(reminderSoundType == 4)
            {
                if (RingtoneManager.getRingtone(context, defaultRingtoneUri) == null)
                {
                    defaultRingtoneUri=Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
                    request = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build();
                }
            }
            else if(reminderSoundType == 3)
            {
                File mp3File = new File(defaultRingtoneUri.getPath());
                if (!mp3File.exists())
                {
                    defaultRingtoneUri=Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
                    request = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build();
                }
            }
            if (defaultRingtoneUri == null) {
                defaultRingtoneUri = Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            defaultRingtoneUri = Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
        } catch (Exception e) {
            e.printStackTrace();
            defaultRingtoneUri = Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
        }

        // The tap intent targets this activity with a per-alarm action, e.g. ALARM_ID 7 gives
        // "com.LorneTia.VIEW.main.7", so intents for different alarms do not compare as equal.
        Intent snoozeIntent = new Intent(context, SuperDialog.class);
        final Bundle alarmExtras = new Bundle(extras);
        // Only the copy drops reminder_delivered_at and gains NEXT_REPEAT_ALREADY_SCHEDULED; the
        // caller's bundle keeps its entries.
        alarmExtras.remove("reminder_delivered_at");
        alarmExtras.putBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", true);
        snoozeIntent.setAction("com.LorneTia.VIEW.main." + extras.getInt("ALARM_ID"));
        snoozeIntent.putExtras(alarmExtras);
        // NEW_TASK lets the intent start from a non-activity context, and CLEAR_TOP brings an
        // existing instance forward by removing activities above it.
        snoozeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        snoozeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code and notification id are both ALARM_ID + 10, e.g. 7 gives 17; with
        // FLAG_UPDATE_CURRENT a repost for the same alarm updates the existing PendingIntent's
        // extras.
        int requestCode = extras.getInt("ALARM_ID") + 10;
        PendingIntent contentIntent=null;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
        if (Build.VERSION.SDK_INT >= 31) {
            contentIntent = PendingIntent.getActivity(context, requestCode, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, requestCode, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT );
        }
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        String contentTitle = extras.getString("TITLE");
        String contentText = context.getResources().getString(R.string.reminder_notification_description);
        // soundMode (DEFAULT or CUSTOM) and customSoundMode (SOUND, VIBRATION or SILENT) drive
        // both the channel choice and the per-notification sound below.
        String soundMode = pref2.getString("SoundMode", "DEFAULT");
        String customSoundMode = pref2.getString("CustomSoundMode", "SOUND");
    	C_2 nBuilder;
    	// From API 26 the channel id comes from ReminderUtils.createReminderChannel, given the URI
    	// and both modes; earlier versions pass no channel id.
    	if (Build.VERSION.SDK_INT >= 26) {
    		String CHANNEL = ReminderUtils.createReminderChannel(context, defaultRingtoneUri, soundMode, customSoundMode,
    				"ReminderAlarmSound_", "ReminderAlarmVibration", "ReminderAlarmSilent",
    				"Reminder sound", "Reminder vibration", "Reminder silent", false);
    		nBuilder = new C_2(context, CHANNEL);
    	} else {
    		nBuilder = new C_2(context, (String)null);
    	}
        int color = context.getResources().getColor(R.color.colorPrimary, context.getTheme());
        nBuilder.e = C_2.d(contentTitle);
        nBuilder.f = C_2.d(contentText);
        nBuilder.m = 2;
        nBuilder.B = "reminder";
        nBuilder.g(16, true);		// FLAG_AUTO_CANCEL
        // A notification already showing for this occurrence, as ReminderOccurrences reports, is
        // replaced without alerting again.
        nBuilder.g(8, ReminderOccurrences.isNotificationShowing(context, extras));		// FLAG_ONLY_ALERT_ONCE
        nBuilder.h = contentIntent;
        nBuilder.i_2 = contentIntent;
        nBuilder.g(128, true);	// FLAG_HIGH_PRIORITY
        nBuilder.D = color;
        nBuilder.N.icon = R.drawable.ic_notification;
        // Action buttons are added from the same extras before the notification is built.
        ReminderNotificationActions.addActionButtons(context, nBuilder, extras);

        try {
			// DEFAULT and CUSTOM SOUND both hand the chosen URI to j, with 2 and 4 respectively;
			// VIBRATION sets a pattern, and SILENT or an unknown mode sets no sound.
			if (soundMode.equalsIgnoreCase("DEFAULT")) {
				nBuilder.j(defaultRingtoneUri, 2);
			} else if (soundMode.equalsIgnoreCase("CUSTOM")) {
				if (customSoundMode.equalsIgnoreCase("SOUND")) {
					nBuilder.j(defaultRingtoneUri, 4);
				} else if (customSoundMode.equalsIgnoreCase("VIBRATION")) {
					// Millisecond pattern alternating off and on: wait 0, vibrate 400, pause 800,
					// vibrate 1200.
					long[] vibration = {0, 400, 800, 1200};
					nBuilder.N.vibrate = vibration;
				} else if (customSoundMode.equalsIgnoreCase("SILENT")) {

				}

			}
			// The occurrence key is put into the bundle from c() before the notification is
			// posted.
			nBuilder.c().putString("reminder_occurrence", extras.getString("reminder_occurrence"));
			// Posted under tag "reminder" with id ALARM_ID + 10, the same number as the tap
			// request code, so each alarm has one notification slot that a repost replaces.
			ReminderHelper.replaceNotification(mNotificationManager, "reminder",
					requestCode, nBuilder.b());

        } catch (SecurityException e) {
            nBuilder.j(Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString()), 2);
            nBuilder.c().putString("reminder_occurrence", extras.getString("reminder_occurrence"));
            ReminderHelper.replaceNotification(mNotificationManager, "reminder",
					requestCode, nBuilder.b());
        }
    }
}
