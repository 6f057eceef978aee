/*
 * Gives the app's settings screen. The user can set the birthday reminder time, the snooze length,
 * the task and birthday alert sounds, the date and time formats and the date picker style, and can
 * open the store page. Every choice is written at once to the "pref" SharedPreferences file
 * through commit(). Each dialog's accept handler reads a field that the dialog's listeners keep
 * updated, then dismisses the dialog. Saving a reminder time also schedules a broadcast to
 * BdayNotificationReceiver through AlarmManager. Sound choices go out to an external picker with
 * startActivityForResult, and the result comes back to onActivityResult under the same request
 * code.
 */
package com.LorneTia.Util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.gen.R;

import java.util.Calendar;

public class CustomSettingActivity extends BaseActivity implements OnClickListener
{
	/**
	 * Values 1 and 2 name which sound is being chosen. They are passed unchanged as the
	 * startActivityForResult request code and matched again in onActivityResult.
	 */
	public static final int TASK_ALERT_SOUND_URI = 1;
	public static final int BDAY_ALERT_SOUND_URI = 2;
	/**
	 * Values 3 to 6 name a sound source. SelectedSoundRadioButton maps the dialog's radio buttons
	 * to MUSIC_SOUND or ALARM_SOUND, and SoundpickerDialog branches on them.
	 */
	public static final int MUSIC_SOUND = 3;
	public static final int ALARM_SOUND = 4;
	public static final int NOTIFICATION_SOUND = 5;
	public static final int RINGTONE_SOUND = 6;

	LinearLayout mBdayAlertTimeLayout,mSetSnoozeLayout,mTimeFormatLayout,mCheckUpdateLayout,mAlarmSoundLayout,mNotificationSoundLayout,mTaskDateFormatLayout;
	TextView mBdayNotificationTime,mHeaderText,mSelectedAlarmSound,mSelectedNotificationSound,mSelected_dateformat,
	mSelected_TimeFormat,mSnoozeDuration;
	SharedPreferences mSharedPref;
	/**
	 * mHours and mMin hold the time the picker opens at, in 24-hour form. mSelectedSnoozeValue is
	 * the snooze length in minutes and equals the seek bar progress. The three ...CheckedID fields
	 * carry a dialog's last checked radio id to its accept handler.
	 */
	public int mHours,mMin,mRadioBtnCheckedID,mTimeFormatRBCheckedID,mDateFormatRBCheckedID,mSelectedSnoozeValue= 0;
	/**
	 * mSelectedTimeFormat is "12hr" or "24hr" and decides both the picker mode and how updateTime
	 * formats text. mSelectedTimeIn12Hr is the string updateTime stores under "notificationTime",
	 * whatever its name says.
	 */
	String mSelectedTimeFormat ="",mSelectedTimeIn12Hr="";
	RadioButton mSimpleDateTimePickerRBtn,mAdvanceDateTimePickerRBtn;

	//For Time Picker
	private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() 
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
		{
			if(mSelectedTimeFormat.equalsIgnoreCase("12hr"))
				view.setIs24HourView(false);
			else
				view.setIs24HourView(true);
			
			// Keeping the picked values in the fields makes the next picker open at this time.
			mHours = hourOfDay; mMin = minute;
			updateTime(mHours,mMin);
		}	
	};
	ImageView mNavigationBtn;
	public CustomSettingActivity() {
		super(R.string.app_name);
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_setting);
		
		//Load Custom Action Bar Heading
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.customactionbar_heading);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bg_back));
        
		// Mode 0 is Context.MODE_PRIVATE. Every read and write in this screen goes through this
		// one preferences object.
		mSharedPref 							= getSharedPreferences("pref",0);
		mSelectedTimeFormat 					= mSharedPref.getString("Selected_TimeFormat", "12hr");
		// The snooze accept handler stores the length as a string, so it is parsed back here. With
		// no saved value the default "5" gives 5 minutes.
		mSelectedSnoozeValue					= Integer.parseInt(mSharedPref.getString("uSnoozeDuration", "5"));
		
		mBdayAlertTimeLayout					= (LinearLayout) findViewById(R.id.uBdayAlertTimeLayout);
		mSetSnoozeLayout						= (LinearLayout) findViewById(R.id.uSetSnoozeLayout);
		mAlarmSoundLayout 						= (LinearLayout) findViewById(R.id.uAlarmSoundLayout);
		mNotificationSoundLayout 				= (LinearLayout) findViewById(R.id.uNotificationSoundLayout);
		mTaskDateFormatLayout 					= (LinearLayout) findViewById(R.id.uTaskDateFormatLayout);
		mTimeFormatLayout						= (LinearLayout) findViewById(R.id.uTimeFormatLayout);
		mCheckUpdateLayout 						= (LinearLayout) findViewById(R.id.uCheckUpdateLayout);
		mSimpleDateTimePickerRBtn				= (RadioButton) findViewById(R.id.uSimpleDateTimePickerRBtn);
		mAdvanceDateTimePickerRBtn				= (RadioButton) findViewById(R.id.uAdvanceDateTimePickerRBtn);
		
		mSimpleDateTimePickerRBtn.setOnClickListener(this);
		mAdvanceDateTimePickerRBtn.setOnClickListener(this);
		
		mNavigationBtn =(ImageView) findViewById(R.id.uNavigationImg);
		mNavigationBtn.setOnClickListener(this);
		
		mHeaderText =(TextView) findViewById(R.id.uCustomHeaderText);
		mHeaderText.setText(getResources().getString(R.string.settings));
		
		mBdayNotificationTime					= (TextView) findViewById(R.id.uNotificationTime);
		mSnoozeDuration							= (TextView) findViewById(R.id.uSnoozeDuration);
		TextView mSnoozeDurationText  			= (TextView) findViewById(R.id.uSnoozeDuration);
		
		mSnoozeDurationText.setText(mSelectedSnoozeValue+" minutes");
		
		mBdayAlertTimeLayout.setOnClickListener(this);
		mSetSnoozeLayout.setOnClickListener(this);
		mAlarmSoundLayout.setOnClickListener(this);
		mNotificationSoundLayout.setOnClickListener(this);
		mTaskDateFormatLayout.setOnClickListener(this);
		mTimeFormatLayout.setOnClickListener(this);
		mCheckUpdateLayout.setOnClickListener(this);
		
		// To load notification time from preferences
		String bdayReminderTime    = mSharedPref.getString("notificationTime", "08:00");
		// A stored value longer than five characters, that is longer than the "08:00" default, is
		// shown as it is. A shorter one goes through ICommon.Time12hrConversion first. In 24-hour
		// mode the stored text is always shown unchanged.
		if(mSelectedTimeFormat.equalsIgnoreCase("12hr"))
		{
			if(bdayReminderTime.length() > 5)
				mBdayNotificationTime.setText(bdayReminderTime);
			else {
				bdayReminderTime = ICommon.Time12hrConversion(bdayReminderTime);
				mBdayNotificationTime.setText(bdayReminderTime);
			}
		}
		else {
			mBdayNotificationTime.setText(bdayReminderTime);	
		}  
		// The picker's start time comes from the current clock, not from the saved reminder time.
		Bundle mBundle = ICommon.GetCurrentDateTime();
		mHours = mBundle.getInt("CurrentHours");
		mMin   = mBundle.getInt("CurrentMinutes");    
		
		// With no saved theme the default is "SIMPLE". Any value other than "SIMPLE" checks the
		// advanced button.
		if(mSharedPref.getString("DatePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")){
			mSimpleDateTimePickerRBtn.setChecked(true);
			mAdvanceDateTimePickerRBtn.setChecked(false);
		}else{
			mSimpleDateTimePickerRBtn.setChecked(false);
			mAdvanceDateTimePickerRBtn.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId()) 
		{
		case R.id.uNavigationImg:
			toggle();
			break;
			
		// The last TimePickerDialog argument picks 24-hour mode, so the picker follows the saved
		// format. The picked time goes to timeListener and then to updateTime.
		case R.id.uBdayAlertTimeLayout: 
			//Show Time Picker
			if(mSelectedTimeFormat.equalsIgnoreCase("12hr"))
				new TimePickerDialog(this, timeListener,mHours, mMin, false).show();
			else
				new TimePickerDialog(this, timeListener,mHours, mMin, true).show();
			break;
			
		case R.id.uSetSnoozeLayout:
			SnoozeDialogBox();	
			break;
			
		case R.id.uSimpleDateTimePickerRBtn:
			// Picking either style also sets "NoteMsg_Visible" to false. Both buttons are checked
			// or unchecked here by hand to match the stored theme.
			SharedPreferences.Editor editor_S = mSharedPref.edit();
			editor_S.putString("DatePickerTheme", "SIMPLE");
			editor_S.putBoolean("NoteMsg_Visible", false);
			editor_S.commit();
			
			mSimpleDateTimePickerRBtn.setChecked(true); 
			mAdvanceDateTimePickerRBtn.setChecked(false);	
			break;
			
		case R.id.uAdvanceDateTimePickerRBtn:
			SharedPreferences.Editor editor_A = mSharedPref.edit();
			editor_A.putString("DatePickerTheme", "ADVANCE");
			editor_A.putBoolean("NoteMsg_Visible", false);
			editor_A.commit();
			
			mSimpleDateTimePickerRBtn.setChecked(false); 
			mAdvanceDateTimePickerRBtn.setChecked(true);	
			break;	
			
		case R.id.uAlarmSoundLayout:
			SoundDialogBox(TASK_ALERT_SOUND_URI);	
			break;	
			
		case R.id.uNotificationSoundLayout:
			SoundDialogBox(BDAY_ALERT_SOUND_URI);	
			break;	
			
		case R.id.uTaskDateFormatLayout:
			DateFormatDialogBox();
			break;	
			
		case R.id.uTimeFormatLayout:
			TimeFormatDialogBox();
			break;	
			
		// The store page opens only when Connections.connectionAvailable reports a connection.
		// Otherwise a toast shows the no-connection text.
		case R.id.uCheckUpdateLayout:
			if(Connections.connectionAvailable(CustomSettingActivity.this))
			{
				Intent mMarketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.LorneTia.gen"));
				startActivity(mMarketIntent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			else
				Toast.makeText(CustomSettingActivity.this, getResources().getString(R.string.noInteretConnection), Toast.LENGTH_LONG).show();			
			break;	
		}	
	}
	
	/**
	 * Formats the picked time for display, saves it, and then schedules the daily birthday check.
	 * The saved string takes a different form in each mode. In 24-hour mode it is the padded
	 * display text. In 12-hour mode it is the raw 24-hour values, so 14 and 5 are saved as "14:5"
	 * while the label shows the converted text.
	 */
	public void updateTime(int aHours,int aMins) 
	{
		mHours = aHours;  mMin   = aMins;
		try {
			String aTime;
			// Worked 24-hour examples: 9 and 5 give "09:05", 10 and 3 give "10:03", and 14 and 7
			// give "14:07".
			if(mSelectedTimeFormat.equalsIgnoreCase("24hr"))
			{
				//for 24 hr
				if(mHours > 10  && mMin <10) {
					aTime = mHours+":0"+mMin;
				}else if(mHours < 10  && mMin> 10) {
					aTime = "0"+mHours+":"+mMin;
				}else if(mHours < 10  && mMin< 10) {
					aTime = "0"+mHours+":0"+mMin;
				}else if(mHours == 10  && mMin< 10) {
					aTime = mHours+":0"+mMin;
				} else if(mHours < 10  && mMin== 10) {
					aTime = "0"+mHours+":"+mMin;
				} else {
					aTime = mHours +":"+ mMin;
				}
				mBdayNotificationTime.setText(aTime);
				mSelectedTimeIn12Hr = aTime;
			}
			else
			{
				aTime 		 = mHours +":"+mMin;
				aTime 		 = ICommon.Time12hrConversion(aTime); 
				mBdayNotificationTime.setText(aTime); // For time selection
				mSelectedTimeIn12Hr = mHours +":"+ mMin;
			}
			// The time is committed before the alarm is built. If scheduling then throws, the new
			// time stays saved and only the toast reports the failure.
			SharedPreferences.Editor editor = mSharedPref.edit();
			editor.putString("notificationTime", mSelectedTimeIn12Hr);
			editor.commit();
			
			// The alarm uses today's date with the chosen hour and minute, at second 10. A time
			// that is not later than now is moved to the same time on the next day.
			Bundle mCurrentDateTimeBundle = ICommon.GetCurrentDateTime();
			Calendar mCalender 			  = Calendar.getInstance();
			mCalender.set(Calendar.YEAR,mCurrentDateTimeBundle.getInt("CurrentYear"));
			mCalender.set(Calendar.MONTH,mCurrentDateTimeBundle.getInt("CurrentMonth"));
			mCalender.set(Calendar.DAY_OF_MONTH,mCurrentDateTimeBundle.getInt("CurrentDay"));
			mCalender.set(Calendar.HOUR_OF_DAY, mHours);
			mCalender.set(Calendar.MINUTE,mMin);
			mCalender.set(Calendar.SECOND,10);
			mCalender.set(Calendar.MILLISECOND, 0);
			// Example: at 09:30, picking 08:00 gives today 08:00:10, which is not after now, so
			// the alarm moves to tomorrow at 08:00:10.
			if(!mCalender.after(Calendar.getInstance()))
				mCalender.add(Calendar.DAY_OF_MONTH, 1);

			//Set Birthday notification Reminder
			Intent intent 		 		= new Intent(CustomSettingActivity.this, BdayNotificationReceiver.class);
			// The fixed request code 12345 and the same receiver intent make every call refer to
			// one PendingIntent. FLAG_CANCEL_CURRENT cancels the earlier one, so only the latest
			// time stays pending. From Android 12 (S) on, a mutability flag is required, hence
			// FLAG_IMMUTABLE.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(CustomSettingActivity.this, 12345,intent,Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am 			= (AlarmManager) getSystemService(ALARM_SERVICE);
			
			int sdkVersion = Build.VERSION.SDK_INT;
			System.out.println("sdkVersion==>"+sdkVersion);
			// From KitKat on, scheduling goes through ICommon.SetAlarmForNewApi. Older versions
			// call AlarmManager.set directly with RTC_WAKEUP.
			if(sdkVersion>=Build.VERSION_CODES.KITKAT){
				ICommon.SetAlarmForNewApi(am, mCalender.getTimeInMillis(), pendingIntent);
			}else{
				am.set(AlarmManager.RTC_WAKEUP, mCalender.getTimeInMillis(), pendingIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(CustomSettingActivity.this, "Birthday reminder could not be scheduled", Toast.LENGTH_LONG).show();
		}
	}//Update Time ends here

	//Dialog box for Snooze duration
	private void SnoozeDialogBox()
	{
		// Touches outside the dialog don't close it, so only the accept and cancel buttons dismiss
		// it.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.snooze_seekbar);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle(getResources().getString(R.string.snoozeDuration));

		final TextView mSelectedTime  = (TextView) dialog.findViewById(R.id.uSelectedTime);
		final SeekBar mTimeSeekBar = dialog.findViewById(R.id.uTimeSeekBar);
		Button mAcceptbtn 		   = (Button) dialog.findViewById(R.id.uAcceptbtn);
		Button mCancelbtn 		   = (Button) dialog.findViewById(R.id.uCancel);

		// The seek bar progress is the number of minutes, so the saved value can be used directly
		// as the starting position.
		mTimeSeekBar.setProgress(mSelectedSnoozeValue);
		mSelectedTime.setText(mSelectedSnoozeValue+" minutes");

		mTimeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {}
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {}
			@Override
			public void onProgressChanged(SeekBar arg0, int value, boolean arg2)
			{
				mSelectedTime.setText(value+" minutes");
				// The field changes on every move of the bar, before accept is pressed.
				mSelectedSnoozeValue = value;
			}
		});

		mAcceptbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The main screen's label copies the dialog's text, so both read "<n> minutes".
				mSnoozeDuration.setText(mSelectedTime.getText());
				SharedPreferences.Editor editor = mSharedPref.edit();
				// Stored as a string because onCreate reads it with getString and
				// Integer.parseInt.
				editor.putString("uSnoozeDuration", ""+mSelectedSnoozeValue);
				editor.commit();
				dialog.dismiss();
			}
		});
		mCancelbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}// SnoozeDialogBox method ends here...

	/**
	 * Only the alarm and music radio ids open a picker. Any other id, including no selection, does
	 * nothing.
	 */
	private void SelectedSoundRadioButton(int checkedID,int SoundPickerTypeFOR)
	{
		switch(checkedID)
		{
		case R.id.uAlarmRadioBtn:
			SoundpickerDialog(ALARM_SOUND,SoundPickerTypeFOR);
			break;

		case R.id.uMusicRadioBtn:
			SoundpickerDialog(MUSIC_SOUND,SoundPickerTypeFOR);
			break;
		}	
	}
	
	/**
	 * SoundPickerTypeFOR is TASK_ALERT_SOUND_URI or BDAY_ALERT_SOUND_URI, as passed from onClick.
	 * It passes through the dialog to become the picker's request code.
	 */
	public void SoundDialogBox(final int SoundPickerTypeFOR)
	{
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.ringtone_list);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle(getResources().getString(R.string.soundType));

		RadioGroup mSoundTypeRG = dialog.findViewById(R.id.uSoundTypeRG);
		Button mAcceptbtn 		   = (Button) dialog.findViewById(R.id.uAcceptbtn);
		Button mCancelbtn 		   = (Button) dialog.findViewById(R.id.uCancel);

		mSoundTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup arg0, int mCheckedID) 
			{
				// The checked id is kept in a field because the accept handler runs later and
				// reads it from there.
				mRadioBtnCheckedID = mCheckedID;
			}
		});
		
		mAcceptbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectedSoundRadioButton(mRadioBtnCheckedID,SoundPickerTypeFOR);
				dialog.dismiss();
			}
		});

		mCancelbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show(); 	
	}

	@SuppressWarnings("deprecation")
	private void SoundpickerDialog(int SoundType,int SoundPickerTypeFOR) throws RuntimeException {
		Intent i;
		if (SoundType ==MUSIC_SOUND) 
		{
			// Select sound music
			try 
			{
				i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, SoundPickerTypeFOR);
			} catch (android.content.ActivityNotFoundException e) 
			{
				// A device with no activity for the audio pick intent gets a toast instead of a
				// crash.
				Toast.makeText(CustomSettingActivity.this, getResources().getString(R.string.musicNotFound), Toast.LENGTH_LONG).show();			
			}
		} 
		//Ringtone picker
		else {

			i = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

			switch(SoundPickerTypeFOR)
			{
			case TASK_ALERT_SOUND_URI:
				i.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,getResources().getString(R.string.taskSoundListMsg));
				Uri defaultRingtone = Settings.System.DEFAULT_RINGTONE_URI;
				// The task sound is pre-selected from "Audio", or from the system default ringtone
				// when nothing is saved.
				i.putExtra  (RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(mSharedPref.getString("Audio",defaultRingtone.toString())));
				break;
				
			case BDAY_ALERT_SOUND_URI:
				i.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,getResources().getString(R.string.bdaySoundListMsg));
				Uri defaultNotificationRingtone = Settings.System.DEFAULT_NOTIFICATION_URI;
				// The birthday sound is pre-selected from "notificationSound", or from the system
				// default notification sound when nothing is saved.
				i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(mSharedPref.getString("notificationSound",defaultNotificationRingtone.toString())));
				break;
			}
			
			// With the silent entry shown, choosing it returns a null picked URI. onActivityResult
			// then stores an empty string.
			i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
			
			switch (SoundType) {
			case ALARM_SOUND:
				// For ALARM_SOUND the list covers notification, alarm and ringtone sounds
				// together, combined as a bit mask.
				i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
						RingtoneManager.TYPE_NOTIFICATION
						| RingtoneManager.TYPE_ALARM
						| RingtoneManager.TYPE_RINGTONE);
				break;
			}
			startActivityForResult(i, SoundPickerTypeFOR);
		 }
     }
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 updates "Audio" and code 2 updates "notificationSound". Any result other
		// than RESULT_OK leaves the saved sound as it was.
		switch(requestCode)
		{
		case TASK_ALERT_SOUND_URI:

			//for task alert sound
			if (resultCode == Activity.RESULT_OK) 
			{
				Uri mTaskToneURI;
				// A music pick returns its URI as the intent data, while the ringtone picker
				// returns it as an extra, so both places are checked.
				if(data.getData() != null){
					mTaskToneURI = data.getData();
				}else{
					mTaskToneURI = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				}

				// A null URI, for example from choosing silent, is saved as an empty string.
				if(mTaskToneURI == null)
				{
					SharedPreferences.Editor editor = mSharedPref.edit();
					editor.putString("Audio","");
					editor.commit();
				}	

				if(mTaskToneURI != null)
				{
					String mTaskToneURIPath ;
					mTaskToneURIPath = mTaskToneURI.toString();  
					SharedPreferences.Editor editor = mSharedPref.edit();
					editor.putString("Audio",mTaskToneURIPath);
					editor.commit();
					System.out.println("ringtoneURI==>"+mTaskToneURIPath);
				}	
			} 
			break;

		case BDAY_ALERT_SOUND_URI:
			if (resultCode == Activity.RESULT_OK) 
			{
				Uri mBdayToneURI;
				if(data.getData() != null){
					mBdayToneURI = data.getData();
				}else{
					mBdayToneURI = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				}
				
				// Same handling as the task sound: a found URI is saved as its string form and
				// null becomes an empty string.
				if(mBdayToneURI != null)
				{	
					String mBdayToneURIPath ;
					mBdayToneURIPath = mBdayToneURI.toString();  
					SharedPreferences.Editor editor = mSharedPref.edit();
					editor.putString("notificationSound",mBdayToneURIPath);
					editor.commit();
					System.out.println("mBdayToneURIPath==>"+mBdayToneURIPath);
				}
				else{
					SharedPreferences.Editor editor = mSharedPref.edit();
					editor.putString("notificationSound",""); 
					editor.commit();
				}
			}
			break;
		}
	} //On Activity result ends here...

	//Dialog box for Date Format
	public void DateFormatDialogBox()
	{
		// Opens with the saved date format pre-checked. An unknown or missing value falls back to
		// the "MMM dd, yyyy" button.
		final Dialog mDateFormatDialog = new Dialog(this);
		mDateFormatDialog.setContentView(R.layout.task_reminder_dateformat);
		mDateFormatDialog.setCanceledOnTouchOutside(false);
		mDateFormatDialog.setTitle(getResources().getString(R.string.taskDateFormat));

		RadioGroup mDateTypeRG 	  = (RadioGroup) mDateFormatDialog.findViewById(R.id.uDateTypeRG);
		Button mAcceptbtn 		   = (Button) mDateFormatDialog.findViewById(R.id.uAcceptbtn);
		Button mCancelbtn 		   = (Button) mDateFormatDialog.findViewById(R.id.uCancel);
		RadioButton mDF1RadioBtn	   = (RadioButton) mDateFormatDialog.findViewById(R.id.uDF1RadioBtn);
		RadioButton mDF2RadioBtn	   = (RadioButton) mDateFormatDialog.findViewById(R.id.uDF2RadioBtn);
		RadioButton mDF3RadioBtn	   = (RadioButton) mDateFormatDialog.findViewById(R.id.uDF3RadioBtn);
	
		String mSelectedDateFormat = mSharedPref.getString("selected_dateformat", "MMM dd, yyyy");
		if(mSelectedDateFormat.equalsIgnoreCase("dd-MMM-yyyy")) {
			mDF1RadioBtn.setChecked(true);
		}else if(mSelectedDateFormat.equalsIgnoreCase("dd-MM-yyyy")){
			mDF3RadioBtn.setChecked(true);		
		}else{
			mDF2RadioBtn.setChecked(true);
		}
		// Start from the format currently shown as checked
		mDateFormatRBCheckedID = mDateTypeRG.getCheckedRadioButtonId();
		
		mDateTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup arg0, int mCheckedID) 
			{
				// Each change of selection replaces the id the accept handler will map to a
				// format.
				mDateFormatRBCheckedID = mCheckedID;
			}
		});
		
		mAcceptbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectedDateFormatRadioButton(mDateFormatRBCheckedID);
				mDateFormatDialog.dismiss();
			}
		});

		mCancelbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDateFormatDialog.dismiss();
			}
		});
		mDateFormatDialog.show(); 
	}//Method ends here...

	
	
	//For date Format Radio button
	private void SelectedDateFormatRadioButton(int checkedID)
	{
		// An id that matches none of the three buttons leaves mDateFormat empty, and the empty
		// string is what gets saved.
		String mDateFormat = "";

		SharedPreferences.Editor editor = mSharedPref.edit();
		switch(checkedID)
		{
		case R.id.uDF1RadioBtn:
			mDateFormat = "dd-MMM-yyyy";
			break;
			
		case R.id.uDF2RadioBtn:
			mDateFormat = "MMM dd, yyyy";
			break;
			
		case R.id.uDF3RadioBtn:
			mDateFormat = "dd-MM-yyyy";
			break;
		}
		
		editor.putString("selected_dateformat", mDateFormat);
		editor.commit();
	}
	
	
	
	//Dialog box for Time Format
	public void TimeFormatDialogBox()
	{
		// Works like DateFormatDialogBox but for "Selected_TimeFormat". The 12-hour button is
		// checked unless "24hr" is saved.
		final Dialog mDateFormatDialog = new Dialog(this);
		mDateFormatDialog.setContentView(R.layout.task_time_format);
		mDateFormatDialog.setCanceledOnTouchOutside(false);
		mDateFormatDialog.setTitle(getResources().getString(R.string.taskDateFormat));

		RadioGroup mTimeTypeRG 	   = (RadioGroup) mDateFormatDialog.findViewById(R.id.uTimeFormatTypeRG);
		Button mAcceptbtn 		   = (Button) mDateFormatDialog.findViewById(R.id.uAcceptbtn);
		Button mCancelbtn 		   = (Button) mDateFormatDialog.findViewById(R.id.uCancel);
		RadioButton m12hrRadioBtn  = (RadioButton) mDateFormatDialog.findViewById(R.id.u12hrRadioBtn);
		RadioButton u24hrRadioBtn  = (RadioButton) mDateFormatDialog.findViewById(R.id.u24hrRadioBtn);
		
		// This local variable hides the field. Saving a new format also updates
		// mSelectedTimeFormat, so this screen uses the new format from then on.
		String mSelectedTimeFormat = mSharedPref.getString("Selected_TimeFormat", "12hr");
		if(mSelectedTimeFormat.equalsIgnoreCase("24hr")) {
			u24hrRadioBtn.setChecked(true);
		}else{
			m12hrRadioBtn.setChecked(true);		
		}
		// Start from the format currently shown as checked
		mTimeFormatRBCheckedID = mTimeTypeRG.getCheckedRadioButtonId();
		
		mTimeTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup arg0, int mCheckedID) 
			{
				mTimeFormatRBCheckedID = mCheckedID;
			}
		});
		
		mAcceptbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectedTimeFormatRadioButton(mTimeFormatRBCheckedID);
				mDateFormatDialog.dismiss();
			}
		});

		mCancelbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDateFormatDialog.dismiss();
			}
		});
		mDateFormatDialog.show(); 
	}//Method ends here...

	
	
	//For Time format Radio button
	private void SelectedTimeFormatRadioButton(int checkedID)
	{
		// As with dates, an unmatched id saves an empty string, and neither "12hr" nor "24hr" then
		// matches in the format checks.
		String mTimeFormat = "";
		SharedPreferences.Editor editor = mSharedPref.edit();
		switch(checkedID)
		{
		case R.id.u12hrRadioBtn:
			mTimeFormat = "12hr";
			break;
			
		case R.id.u24hrRadioBtn:
			mTimeFormat = "24hr";
			break;
		}
		editor.putString("Selected_TimeFormat", mTimeFormat);
		editor.commit();
		// Updating the field lets the picker and updateTime use the new format right away. The
		// reminder label already on screen keeps its old text until a time is picked again.
		mSelectedTimeFormat = mTimeFormat;
	}
	
	
}//Class ends here...
