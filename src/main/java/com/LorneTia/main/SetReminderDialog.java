/*
 * Shows a dialog for creating, editing, duplicating and rescheduling reminders, and writes the
 * result to the database through DataManipulator and to AlarmManager. onStart binds the views and
 * fills in a default of now plus ten minutes. The edit and reset setup methods then overwrite the
 * fields from a stored ReminderDataBean. Pickers, quick suggestions, the repeat dialog and the
 * time tags all write into shared fields such as selectedDate, selectedTime, repeatType, the
 * custom repeat values and multiTimeList. The save and update handlers read those fields, check
 * them against the clock, the do-not-disturb window and the end date, then store the row and
 * schedule the alarm.
 */
package com.LorneTia.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.CustomRepeatBean;
import com.LorneTia.Beans.ReminderDataBean;
import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.Interface.DialogReturnListener;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.DialogWindowUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.PreferenceKey;
import com.LorneTia.Util.PreferencesUtils.AskEditTypeConfirmationPref;
import com.LorneTia.Util.ReminderDateTimeCodec;
import com.LorneTia.Util.WeekButton;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class handle all the creating/ editing both.
 */
public class SetReminderDialog extends Dialog implements View.OnClickListener {

   private final Activity context;
   /**
    * saveButton runs SaveReminderTask and resetButton runs the update handlers; EditReminderDialog
    * and ResetReminderDialog show only one of the two.
    */
   public TextView saveButton;
   public TextView resetButton;
   public EditText titleEditText;
   public EditText descriptionEditText;
   public TextView dateTextView;
   public TextView timeTextView;
   /**
    * speakButton and speakDescButton start speech input, one for the title and one for the
    * description.
    */
   public ImageView speakButton;
   public ImageView speakDescButton;
   public ImageView repeatCloseButton;
   public TextView titleTextView;
   public ImageView cancelButton;
   /**
    * noDateCloseButton switches the form to a note without a date; noReminderCloseButton clears
    * the reminder time while keeping the date.
    */
   public ImageView noDateCloseButton;
   public ImageView noReminderCloseButton;
   public RelativeLayout timeLayout;
   public RelativeLayout repeatLayout;
   public RelativeLayout advanceTimeLayout;
   public View repeatSeparator;
   public View timeSeparator;
   /**
    * The quick suggestion row appears only when the date is set and the suggestions preference is
    * enabled.
    */
   public LinearLayout quickSuggestionLayout;
   public View quickSuggestionSeparator;
   /**
    * Each database step creates a new DataManipulator and closes it when done, so this field only
    * holds the most recent one.
    */
   public DataManipulator dataManipulator;
   /**
    * Shows either the one-time text or a "repeat every" message, built by SetRepeatTypeValues or
    * handed back by the repeat dialog.
    */
   public TextView customRepeatMessage;
   public LinearLayout addMoreTimeLayout;
   public TextView advanceTimeTextView;
   /**
    * Holds one deletable tag per extra reminder time. Tag positions match multiTimeList indexes
    * because both are rebuilt from the same sorted list.
    */
   public TagView tagGroup;
   /**
    * Current picker values. mMonth is zero-based, as Calendar and DatePicker use it, and mHours
    * runs from 0 to 23.
    */
   public int mDay, mMonth, mYear, mHours, mMin;
   /**
    * Shared string state. selectedDate is day, month and year joined by hyphens, with a one-based
    * month and no padding. selectedTime is "hour:minute", padded in 24-hour mode and unpadded in
    * 12-hour mode. advanceTime is "0" when no early notification is wanted, and otherwise hours
    * and minutes joined by a colon. The custom fields only matter while repeatType is "Custom".
    */
   public String sourceScreen = "", selectedDate, selectedTime, customRepeatType = "Hourly", customEndDate = "", customExtraValue = "", advanceTime = "0", doNotDisturbStatus = "OFF", repeatType = "Once",
       timeFormat = "", todayDate = "", repeatValue = "1", multiTimeString = "", doNotDisturbFrom = "20:00", doNotDisturbTo = "09:00", hourString = "00", minuteString = "00";
   /**
    * year, month, day, hour and min are scratch values written by UpdateDateToNext and the save
    * handlers, and there month is held one-based. alarmId holds the id last generated for a new or
    * rewritten row. mSelectedReminderID is the database row id of the reminder being edited.
    */
   public int alarmId = 0, year, month, day, hour, min, defaultHour = 0, defaultMinute = 0, mSelectedReminderID, position;
   public TimePicker timePicker;
   /**
    * Non-null only while the repeat dialog is showing. While it is set, updateTime and
    * updateResponseDate forward picker results to that dialog instead of this one.
    */
   public RepeatTaskDialog repeatTaskDialog = null;
   /**
    * Extra reminder times beyond the primary one, as shown on the tags, kept sorted. It is null
    * when there are none.
    */
   public List<String> multiTimeList = null;

   /**
    * The stored reminder being edited, duplicated or rescheduled. It is null for a new reminder,
    * so code that reads it must only run on those paths.
    */
   public ReminderDataBean reminderData;
   /**
    * Set by ResetReminderDialog when an alarm for the reminder was pending before it was cancelled
    * there, so cancelling this dialog can schedule that alarm again.
    */
   private boolean alarmCancelledOnOpen = false;

   public ToDoInterfaceHandler handler;

   /**
    * The "pref" preferences, read in onStart. The field is null until the dialog has started,
    * which is why the suggestion helpers check it before use.
    */
   public SharedPreferences preferences;
   public RelativeLayout infoGuideLayout;
   public TextView gotItButton;

   public SetReminderDialog(Activity context) {
      super(context);

      this.context = context;
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      DialogWindowUtils.applyRoundedWindow(this);
      setContentView(R.layout.add_reminder);
      handler = (ToDoInterfaceHandler) context;
   }

   /**
    * Runs each time the dialog is shown. It binds every view, applies the time format and resets
    * the form to a new one-time reminder ten minutes from now. EditReminderDialog and
    * ResetReminderDialog use the view fields bound here and overwrite repeatType, so they must be
    * called after the dialog has started.
    */
   @Override
   public final void onStart() {
      super.onStart();

      preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
      // An empty stored format is rewritten as "12hr", so that later checks, which test only for
      // "12hr" or "24hr", always see a known value.
      timeFormat = preferences.getString("Selected_TimeFormat", "12hr");
      if (timeFormat.equalsIgnoreCase("")) {
         preferences.edit().putString("Selected_TimeFormat", "12hr").apply();
         timeFormat = "12hr";
      }

      // On phones the dialog stretches to full width; other device types keep the default window
      // size.
      if (ICommon.GetDeviceType(context).equalsIgnoreCase("Mobile")) {
         getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      }
      // Outside taps and Back do not close the dialog, so it only closes through the cancel, save
      // or update paths, which restore or schedule the alarm.
      setCancelable(false);
      setCanceledOnTouchOutside(false);

      titleTextView = (TextView) findViewById(R.id.uDialogTitle);
      titleEditText = (EditText) findViewById(R.id.uTitleEditText);
      TextView noteMessage = findViewById(R.id.uNoteMsg);
      if (noteMessage != null) {
         noteMessage.setText(R.string.quick_suggestions_dialog_tip);
      }
      gotItButton = (TextView) findViewById(R.id.uGotIt);
      infoGuideLayout = (RelativeLayout) findViewById(R.id.uInfoGuideTextLayout);
      speakButton = (ImageView) findViewById(R.id.btnSpeak);
      speakDescButton = (ImageView) findViewById(R.id.btnSpeakDesc);
      customRepeatMessage = (TextView) findViewById(R.id.uCustomRepeatMessage);
      descriptionEditText = (EditText) findViewById(R.id.uDescriptionEditText);
      dateTextView = (TextView) findViewById(R.id.uSelectDateTextView);
      timeTextView = (TextView) findViewById(R.id.uSelectTimeTextView);
      noDateCloseButton = (ImageView) findViewById(R.id.uNoDateCloseBtn);
      noReminderCloseButton = (ImageView) findViewById(R.id.uNoReminderCloseBtn);
      repeatCloseButton = (ImageView) findViewById(R.id.uRepeatCloseBtn);
      advanceTimeTextView = (TextView) findViewById(R.id.uAdvanceTimeTextView);
      timeLayout = (RelativeLayout) findViewById(R.id.uTimeLayout);
      repeatLayout = (RelativeLayout) findViewById(R.id.uRepeatLayout);
      repeatSeparator = findViewById(R.id.uRepeatSeparator);
      timeSeparator = findViewById(R.id.uTimeSeparator);
      quickSuggestionLayout = (LinearLayout) findViewById(R.id.uQuickSuggestionLayout);
      quickSuggestionSeparator = findViewById(R.id.uQuickSuggestionSeparator);
      cancelButton = (ImageView) findViewById(R.id.uCancelButton);
      saveButton = (TextView) findViewById(R.id.uSaveBtn);
      resetButton = (TextView) findViewById(R.id.uResetBtn);
      tagGroup = (TagView) findViewById(R.id.uTagGroup);
      advanceTimeLayout = (RelativeLayout) findViewById(R.id.uAdvanceTimeLayout);
      addMoreTimeLayout = (LinearLayout) findViewById(R.id.uAddMoreTimeLayout);

      dateTextView.setOnClickListener(this);
      timeTextView.setOnClickListener(this);
      advanceTimeLayout.setOnClickListener(this);
      addMoreTimeLayout.setOnClickListener(this);
      gotItButton.setOnClickListener(this);

      speakButton.setOnClickListener(this);
      speakDescButton.setOnClickListener(this);
      cancelButton.setOnClickListener(this);
      saveButton.setOnClickListener(this);
      // Quick suggestion views may be absent from the layout, so their listeners are attached only
      // when the view is found.
      setClickListenerIfPresent(R.id.uTomorrowMorningSuggestion);
      setClickListenerIfPresent(R.id.uThisEveningSuggestion);
      // The evening label is chosen once per start. The date it stands for is worked out again on
      // each tap.
      updateEveningSuggestionLabel();
      setClickListenerIfPresent(R.id.uLaterTodaySuggestion);
      setClickListenerIfPresent(R.id.uEveryDaySuggestion);
      setClickListenerIfPresent(R.id.uEveryWeekdaySuggestion);
      setClickListenerIfPresent(R.id.uMoreQuickSuggestion);
      noDateCloseButton.setOnClickListener(this);
      noReminderCloseButton.setOnClickListener(this);
      repeatCloseButton.setOnClickListener(this);

      repeatLayout.setOnClickListener(this);
      repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
      // Every start begins as a one-time reminder; the edit setup methods replace this afterwards.
      repeatType = "Once";

      // For new reminder.
      titleTextView.setText(context.getResources().getString(R.string.Create_your_reminder));
      // The default is ten minutes ahead. Calendar.add carries into the hour and date, so at 23:55
      // the default becomes 00:05 on the next day.
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      calendar.add(Calendar.MINUTE, 10);
      mDay = calendar.get(Calendar.DAY_OF_MONTH);
      mMonth = calendar.get(Calendar.MONTH);
      mYear = calendar.get(Calendar.YEAR);
      mHours = calendar.get(Calendar.HOUR_OF_DAY);
      mMin = calendar.get(Calendar.MINUTE);
      // todayDate is later compared with selectedDate to decide whether a past time on today's
      // date may move to the next occurrence.
      todayDate = ReminderDateTimeCodec.formatDayMonthYear(mDay, mMonth + 1, mYear);

      // Clearing the reminder time reloads this default into mHours and mMin through the
      // no-reminder close button.
      defaultHour = mHours;
      defaultMinute = mMin;

      // Fills the time and date labels, selectedTime and selectedDate from the default before any
      // picker is opened.
      updateTime(defaultHour, defaultMinute, "SELECTED", true);
      updateDate(mDay, mMonth, mYear, "SELECTED_DATE");

      // Missing picker theme preferences are stored as "SIMPLE". ShowReminderDatePicker and
      // SelectReminderTime then use the built-in pickers by default.
      String dateTheme = preferences.getString("DatePickerTheme", "");
      if (dateTheme.equalsIgnoreCase("")) {
         preferences.edit().putString("DatePickerTheme", "SIMPLE").apply();
      }

      String timeTheme = preferences.getString("TimePickerTheme", "");
      if (timeTheme.equalsIgnoreCase("")) {
         preferences.edit().putString("TimePickerTheme", "SIMPLE").apply();
      }
      updateQuickSuggestionsInfoVisibility();

   }

   /**
    * Routes every click on the dialog's views. Most branches only open a picker or change the
    * shared fields; save and update hand off to the handlers further down.
    */
   @Override
   public void onClick(View view) {
      Intent intent;
      switch (view.getId()) {

         case R.id.uSelectDateTextView:
            // The keyboard is hidden first so it does not sit over the picker.
            ICommon.hideKeyboard(context, dateTextView);

            ShowReminderDatePicker();
            break;
         case R.id.uSelectTimeTextView:
            ICommon.hideKeyboard(context, timeTextView);

            SelectReminderTime(timeListener, true);
            break;
         case R.id.uCancelButton:
            ICommon.closeKeyboard(context);

            // restore existing repeat values
            if (!sourceScreen.equalsIgnoreCase("")) {
               // For an edit, repeatType is put back to the stored value, since pickers and
               // suggestions may have changed it while the dialog was open.
               repeatType = reminderData.getRepeat();
            }
            // The alarm that ResetReminderDialog cancelled is set again from the stored reminder.
            if (alarmCancelledOnOpen) {
               // advanceTime, the extra times and the custom values are reloaded from the stored
               // reminder first, because ScheduleAlarm reads these fields rather than parameters.
               advanceTime = reminderData.getAdvance_time();
               multiTimeString = reminderData.getCustomMulti_time();
               applyRepeatTypeValues(reminderData);
               ScheduleAlarm(reminderData.getTitle(), reminderData.getDate(), reminderData.getTime(), reminderData.getDescription(), repeatType, reminderData.getAlarm_id());
            }

            // The source is read before dismiss. A reschedule just closes. Other flows refresh
            // list 17 or 18, or finish the activity for any other current fragment.
            boolean isReschedule = sourceScreen.equalsIgnoreCase("FromReschedule");
            dismiss();
            if (isReschedule) {
               break;
            }
            switch (IClassConstants.CurrentFragment) {

               case 17:
                  handler.UpdateFragmentList(17, null);
                  break;

               case 18:
                  handler.UpdateFragmentList(18, null);
                  break;
               default:
                  context.finish();
                  break;
            }
            break;
         case R.id.btnSpeak:
            // Starts free-form speech recognition for the title. The result comes back to the
            // activity under request code 11, and under 12 for the description below. Devices
            // without a recognizer get a toast instead.
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
               context.startActivityForResult(intent, 11);
            } catch (ActivityNotFoundException e) {
               Toast toast = Toast.makeText(context, R.string.auto_ops_your_device_doesn_t_support_speech_to_text, Toast.LENGTH_SHORT);
               toast.show();
            }
            break;
         case R.id.btnSpeakDesc:
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
               context.startActivityForResult(intent, 12);
            } catch (ActivityNotFoundException e) {
               Toast toast = Toast.makeText(context, R.string.auto_ops_your_device_doesn_t_support_speech_to_text, Toast.LENGTH_SHORT);
               toast.show();
            }
            break;

         case R.id.uNoDateCloseBtn:
            // Switches to a note without a date. The date stays in mDay, mMonth and mYear, but the
            // time, repeat and advance rows are hidden.
            updateDate(mDay, mMonth, mYear, "NoDATE");
            break;
         case R.id.uNoReminderCloseBtn:
            // Clears the reminder time: the default goes back into mHours and mMin, the
            // no-reminder label shows, and the "CURRENT" mode also drops all extra times.
            updateTime(defaultHour, defaultMinute, "CURRENT", true);
            noReminderCloseButton.setVisibility(View.INVISIBLE);
            break;
         case R.id.uRepeatCloseBtn:
            // The same button shows an arrow for a one-time reminder, which opens the repeat
            // dialog, and a close icon for a repeating one, which resets it to one time.
            if (repeatType.equalsIgnoreCase("Once")) {
               RepeatDialogBox();
            } else {
               clearCustomRepeatSelection();
            }
            break;
         case R.id.uRepeatLayout:
            RepeatDialogBox();
            break;
         case R.id.uSaveBtn:
            SaveReminderTask();
            break;
         case R.id.uResetBtn:

            Log.e("getRepeat", reminderData.getRepeat());
            // Missed occurrences have their own handler. One-time reminders and notes are updated
            // directly. A repeating reminder first asks whether to change only this event, unless
            // the user chose never to be asked.
            if (sourceScreen.equalsIgnoreCase("FromMissedOccurrence")) {
               UpdateMissedOccurrenceReminder_ClickHandler();
            } else {
               if (reminderData.getRepeat().equalsIgnoreCase("Once") || reminderData.getRepeat().equalsIgnoreCase("NoteWithDate")
                   || reminderData.getRepeat().equalsIgnoreCase("NoteWithoutDate")) {
                  UpdateReminderTask_ClickHandler();
               } else if (!AskEditTypeConfirmationPref.getIsNeverAsk(context)) {
                  UpdateRepeatTaskConfirmation();
               } else {
                  UpdateReminderTask_ClickHandler();
               }
            }
            break;
         case R.id.uTomorrowMorningSuggestion:
            // Tomorrow at 09:00, as a one-time reminder.
            applyOneTimeQuickSuggestion(nextDayAt(1, 9, 0));
            break;
         case R.id.uThisEveningSuggestion:
            applyOneTimeQuickSuggestion(thisEveningOrTomorrow());
            break;
         case R.id.uLaterTodaySuggestion:
            applyOneTimeQuickSuggestion(laterToday());
            break;
         case R.id.uEveryDaySuggestion:
            applyStandardRepeatQuickSuggestion("Daily", "Days");
            break;
         case R.id.uEveryWeekdaySuggestion:
            // Every weekday reuses the currently selected time and moves the date to the next
            // Monday-to-Friday day on which that time is still ahead. The values "2" to "6" are
            // the same numbers as Calendar.MONDAY to Calendar.FRIDAY passed beside them.
            applyWeekdayRepeatQuickSuggestion("2,3,4,5,6",
                nextAllowedWeekdayAt(new int[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY}, mHours, mMin));
            break;
         case R.id.uMoreQuickSuggestion:
            showMoreQuickSuggestionsDialog();
            break;
         case R.id.uGotIt:
            // The info guide is dismissed for good by storing false; later starts read this flag
            // in updateQuickSuggestionsInfoVisibility.
            if (preferences.getBoolean(PreferenceKey.QUICK_SUGGESTIONS_INFO_MSG_VISIBILITY, true)) {
               SharedPreferences.Editor editor = preferences.edit();
               editor.putBoolean(PreferenceKey.QUICK_SUGGESTIONS_INFO_MSG_VISIBILITY, false);
               editor.apply();
               infoGuideLayout.setVisibility(View.GONE);
            }
            break;
         case R.id.uAddMoreTimeLayout:
            // Picks an extra time. The false flag makes the result go to the tag list instead of
            // replacing the primary time.
            SelectReminderTime(mMoreTimeListener, false);
            break;
         case R.id.uAdvanceTimeLayout:
            TimePickerDialogBox();
            break;
      }
   }

   /**
    * Stores the date in mDay, mMonth, mYear and selectedDate, and switches between the dated and
    * no-date layouts. month is zero-based, and selectedDate gets it one-based, so day 5 of month
    * index 2 becomes "5-3-" followed by the year. With "NODATE", compared ignoring case, the
    * labels show no date and no reminder, repeat and advance time are reset, and the time, repeat
    * and suggestion rows are hidden.
    */
   public void updateDate(int day, int month, int year, String onTimeChange) {
      String dateFormat;
      mDay = day;
      mMonth = month;
      mYear = year;
      dateFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
      StringBuilder date = new StringBuilder().append(day).append('-').append((month + 1)).append('-').append(year);

      if (onTimeChange.equalsIgnoreCase("NODATE")) {
         dateTextView.setText(context.getResources().getString(R.string.noDate));
         timeTextView.setText(context.getResources().getString(R.string.noReminder));
         advanceTimeTextView.setText(context.getResources().getString(R.string.inAdvance));
         customRepeatMessage.setText(context.getResources().getString(R.string.oneTimeEvent));

         repeatType = "Once";
         advanceTime = "0";
         addMoreTimeLayout.setVisibility(View.GONE);
         timeLayout.setVisibility(View.GONE);
         timeSeparator.setVisibility(View.GONE);
         advanceTimeLayout.setVisibility(View.GONE);
         repeatLayout.setVisibility(View.GONE);
         repeatSeparator.setVisibility(View.GONE);
         setQuickSuggestionsVisible(false);
         noDateCloseButton.setVisibility(View.GONE);
         noReminderCloseButton.setVisibility(View.INVISIBLE);
      } else {

         // The weekday name is put in front of the user's chosen date format.
         dateTextView.setText(ICommon.parseDate(date.toString(), "dd-MM-yyyy", "EEE, " + dateFormat));
         timeLayout.setVisibility(View.VISIBLE);
         timeSeparator.setVisibility(View.VISIBLE);
         setQuickSuggestionsVisible(true);
         noDateCloseButton.setVisibility(View.VISIBLE);

      }
      // selectedDate is set in both modes, so a note without a date still carries the last picked
      // date.
      selectedDate = date.toString();
   }

   /**
    * Applies a picked date. While the repeat dialog is open, the date goes to it and selectedDate
    * stays unchanged. Otherwise this dialog's label and rows update as in the dated case of
    * updateDate.
    */
   public void updateResponseDate(int day, int month, int year) {
      String dateFormat;
      mDay = day;
      mMonth = month;
      mYear = year;
      dateFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
      StringBuilder date = new StringBuilder().append(day).append('-').append(month + 1).append('-').append(year);

      if (repeatTaskDialog != null) {
         repeatTaskDialog.updateDate(day, month, year);
      } else {
         dateTextView.setText(ICommon.parseDate(date.toString(), "dd-MM-yyyy", "EEE, " + dateFormat));
         timeLayout.setVisibility(View.VISIBLE);
         timeSeparator.setVisibility(View.VISIBLE);
         setQuickSuggestionsVisible(true);
         noDateCloseButton.setVisibility(View.VISIBLE);
         selectedDate = date.toString();
      }
   }

   // Update Time on TextView
   public void updateTime(int hours, int minutes, String onTimeChange, boolean isActiveTime) {
      // Applies a picked time. While the repeat dialog is open, it only forwards the time there.
      // Mode "CURRENT" means no reminder time: the label resets, the repeat, advance and
      // extra-time rows hide, and all extra times are dropped. Any other mode shows the time, as
      // the primary label when isActiveTime is true or as a new tag when false, and turns a note
      // type back into a timed reminder. selectedTime changes only when isActiveTime is true.
      String timeString = "";
      String approximateTimeValue;
      String hourMinSeparator = ":";
      try {
         if (repeatTaskDialog != null) {
            repeatTaskDialog.AnalogUpdateTimePicker(hours, minutes);
         } else {

            mHours = hours;
            mMin = minutes;
            if (timeFormat.equalsIgnoreCase("24hr")) {
               // 24-hour text pads both parts, so 9:05 becomes "09:05"; this padded text is also
               // what selectedTime receives.
               timeString = (mHours < 10 ? "0" + mHours : "" + mHours) + hourMinSeparator + (mMin < 10 ? "0" + mMin : "" + mMin);
               if (onTimeChange.equalsIgnoreCase("CURRENT")) {
                  timeTextView.setText(context.getResources().getString(R.string.noReminder));
                  repeatLayout.setVisibility(View.GONE);
                  repeatSeparator.setVisibility(View.GONE);
                  noReminderCloseButton.setVisibility(View.INVISIBLE);
                  addMoreTimeLayout.setVisibility(View.GONE);
                  advanceTimeLayout.setVisibility(View.GONE);
                  tagGroup.setVisibility(View.GONE);
                  multiTimeList = null;
                  if (tagGroup != null) {
                     tagGroup.removeAll();
                  }
               } else {

                  if (isActiveTime) {
                     timeTextView.setText(timeString);
                  } else {
                     AddMultipleTime(timeString);
                  }

                  repeatLayout.setVisibility(View.VISIBLE);
                  repeatSeparator.setVisibility(View.VISIBLE);
                  noReminderCloseButton.setVisibility(View.VISIBLE);
                  advanceTimeLayout.setVisibility(View.VISIBLE);
                  addMoreTimeLayout.setVisibility(View.VISIBLE);
                  if (repeatType.equalsIgnoreCase("NoteWithDate") || repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                     // Picking a time on a note makes it a timed reminder again. The lower-case
                     // "once" still matches the case-insensitive checks used everywhere else.
                     repeatType = "once";
                     repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
                  }

               }
               // An extra time leaves the primary selectedTime untouched.
               if (!isActiveTime) {
                  return;
               }
               approximateTimeValue = timeString;
            } else {
               // In 12-hour mode the label comes from ICommon, while selectedTime keeps the
               // unpadded 24-hour "hour:minute" form, such as "9:5" for 09:05.
               timeString = ICommon.Time12hrConversion(mHours + ":" + mMin);
               if (onTimeChange.equalsIgnoreCase("CURRENT")) {
                  timeTextView.setText(context.getResources().getString(R.string.noReminder));
                  repeatLayout.setVisibility(View.GONE);
                  repeatSeparator.setVisibility(View.GONE);
                  noReminderCloseButton.setVisibility(View.INVISIBLE);
                  advanceTimeLayout.setVisibility(View.GONE);
                  addMoreTimeLayout.setVisibility(View.GONE);
                  tagGroup.setVisibility(View.GONE);
                  multiTimeList = null;
                  if (tagGroup != null) {
                     tagGroup.removeAll();
                  }
               } else {

                  if (isActiveTime) {
                     timeTextView.setText(timeString);
                  } else {
                     AddMultipleTime(timeString);

                  }

                  repeatLayout.setVisibility(View.VISIBLE);
                  repeatSeparator.setVisibility(View.VISIBLE);
                  noReminderCloseButton.setVisibility(View.VISIBLE);
                  advanceTimeLayout.setVisibility(View.VISIBLE);
                  addMoreTimeLayout.setVisibility(View.VISIBLE);
                  if (repeatType.equalsIgnoreCase("NoteWithDate") || repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                     repeatType = "once";
                     repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
                  }

               }
               if (!isActiveTime) {
                  return;
               }
               approximateTimeValue = mHours + ":" + mMin;
            }
            selectedTime = approximateTimeValue;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Shows the built-in time picker in its own dialog, starting at the given hour and minute. It
    * uses 24-hour mode unless the format is "12hr". Saving passes the time to updateTime with
    * isActiveTime, so it becomes either the primary time or an extra tag; cancel discards it.
    */
   @SuppressLint("RestrictedApi")
   public void BasicTimePickerBox(int hour, int min, final Boolean isActiveTime) {

      final Boolean is24htime = !timeFormat.equalsIgnoreCase("12hr");

      final Dialog dialog = new Dialog(context);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      DialogWindowUtils.applyRoundedWindow(dialog);
      dialog.setContentView(R.layout.timepickerview);
      dialog.setCanceledOnTouchOutside(false);

      FrameLayout parentLayout = dialog.findViewById(R.id.uParentLayout);

      TextView saveTextView = dialog.findViewById(R.id.uSaveTxt);
      TextView cancelTextView = dialog.findViewById(R.id.uCancelTxt);
      timePicker = null;

      timePicker = new TimePicker(new ContextThemeWrapper(context, R.style.DateTimePickerHoloDayNightTheme));

      timePicker.setIs24HourView(is24htime);
      timePicker.setHour(hour);
      timePicker.setMinute(min);
      timePicker.setAddStatesFromChildren(true);

      timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

         @Override
         public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            view.setIs24HourView(!timeFormat.equalsIgnoreCase("12hr"));
            view.setHour(hourOfDay);
            view.setMinute(minute);

         }
      });
      parentLayout.addView(timePicker);
      saveTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // clearFocus makes the picker commit a value still being typed before it is read.
            timePicker.clearFocus();

            mHours = timePicker.getHour();
            mMin = timePicker.getMinute();
            updateTime(mHours, mMin, "Selected", isActiveTime);

            // Hourly and minute custom repeats take no extra times, so the add-more row is hidden
            // for them.
            if (repeatType.equalsIgnoreCase("Custom")) {
               if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                  addMoreTimeLayout.setVisibility(View.GONE);
               } else {
                  addMoreTimeLayout.setVisibility(View.VISIBLE);
               }
            }
            dialog.dismiss();
         }
      });
      cancelTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.dismiss();
         }
      });
      dialog.show();

   }

   /**
    * Turns a comma-separated list of day numbers into day names joined by commas; for example,
    * "2,4" becomes the names ICommon gives for 2 and 4. Each entry must parse as an integer, and
    * an empty list gives an empty string.
    */
   public String GetWeekDayRepeatNames(String repeatValue) {
      String repeat = "";
      List<String> list = ICommon.CommaSeparatedList(repeatValue);
      for (int i = 0; i < list.size(); i++) {
         if (i == 0) {
            repeat = ICommon.CheckWeekDaysName(context, Integer.parseInt(list.get(i)));
         } else {
            repeat = repeat + "," + ICommon.CheckWeekDaysName(context, Integer.parseInt(list.get(i)));
         }

      }
      return repeat;
   }

   /**
    * Builds a calendar for the given date and time strings, parsed by ICommon.Set24HrFormat, with
    * seconds and milliseconds zeroed. Callers compare it with a calendar for now that keeps its
    * seconds, so a time of 14:30 picked at 14:30:20 already counts as past.
    */
   public Calendar GetSelectedschedule(String selectedDate, String selectedTime) {
      Calendar selectedSchedule;

      Bundle bundle = ICommon.Set24HrFormat(selectedDate, selectedTime);
      selectedSchedule = Calendar.getInstance(TimeZone.getDefault());
      selectedSchedule.set(Calendar.YEAR, bundle.getInt("YEAR"));
      selectedSchedule.set(Calendar.MONTH, bundle.getInt("MONTH"));
      selectedSchedule.set(Calendar.DAY_OF_MONTH, bundle.getInt("DAY_OF_MONTH"));
      selectedSchedule.set(Calendar.HOUR_OF_DAY, bundle.getInt("HOUR_OF_DAY"));
      selectedSchedule.set(Calendar.MINUTE, bundle.getInt("MINUTE"));
      selectedSchedule.set(Calendar.SECOND, 0);
      selectedSchedule.set(Calendar.MILLISECOND, 0);

      return selectedSchedule;
   }

   /**
    * Loads the custom repeat values, turning null into "", and redraws the repeat message, icon
    * and add-more row from them. An empty type means no custom repeat. Otherwise the text is the
    * "repeat every" string followed by one of three things. For "Weekdays" it is the day names,
    * plus a week label when the extra value is a positive whole number. For monthly weekdays it is
    * a month label. For other types it is the value and unit, with day names added for hourly or
    * minute repeats that have an extra value.
    */
   private void SetRepeatTypeValues(String value, String type, String endDate, String extraValue) {
      repeatValue = value == null ? "" : value;
      customRepeatType = type == null ? "" : type;
      customEndDate = endDate == null ? "" : endDate;
      customExtraValue = extraValue == null ? "" : extraValue;
      if (customRepeatType.equalsIgnoreCase("")) {
         customRepeatMessage.setVisibility(View.GONE);
         addMoreTimeLayout.setVisibility(View.VISIBLE);
         repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
      } else {
         String recurringMSG = "";
         String customTypeName = "";
         if (customRepeatType.equalsIgnoreCase("Weekdays")) {
            customTypeName = GetWeekDayRepeatNames(repeatValue);

            // The extra value is parsed only after isSingleIntegerValue accepts it, so a
            // non-numeric value keeps the plain day list.
            if (!customExtraValue.equalsIgnoreCase("") && isSingleIntegerValue(customExtraValue) && Integer.parseInt(customExtraValue) > 0) {
               String prefix = ICommon.GetSelectedWeekPrefixForLabel(customExtraValue);
               customTypeName = GetWeekDayRepeatNames(repeatValue) + " on " + customExtraValue + prefix + " week";
            }
         } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
            customTypeName = "month on " + ICommon.GetMonthlyWeekdayRepeatLabel(context, repeatValue, customExtraValue);
         } else {
            customTypeName = ICommon.CheckRepeatLable(context, customRepeatType, repeatValue);
            customTypeName = repeatValue + " " + customTypeName;

            Log.e("mCustomExtraValue===>", customExtraValue);
            if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
               if (customExtraValue != null && !customExtraValue.equalsIgnoreCase("")) {
                  customTypeName = customTypeName + " on " + GetWeekDayRepeatNames(customExtraValue);
               }
            }

         }

         recurringMSG = context.getResources().getString(R.string.repeatEvery) + " " + customTypeName;
         customRepeatMessage.setText(recurringMSG);
         customRepeatMessage.setVisibility(View.VISIBLE);
         // repeatType is checked after the text is built, so the custom values stay stored while a
         // one-time reminder shows the one-time message and arrow icon.
         if (repeatType.equalsIgnoreCase("Once")) {
            customRepeatMessage.setText(context.getResources().getString(R.string.oneTimeEvent));
            repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
         } else {
            repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.close_black_icon));
         }
         // Hourly, minute and monthly-weekday repeats allow no extra times, so the add-more row is
         // hidden for them.
         if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute") || customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
            addMoreTimeLayout.setVisibility(View.GONE);
         } else {
            addMoreTimeLayout.setVisibility(View.VISIBLE);
         }

      }
   }

   /**
    * Returns the form to a one-time reminder with interval 1 and no custom type, end date or extra
    * value. It also shows the arrow that opens the repeat dialog.
    */
   private void clearCustomRepeatSelection() {
      repeatType = "Once";
      repeatValue = "1";
      customRepeatType = "";
      customEndDate = "";
      customExtraValue = "";

      customRepeatMessage.setText(context.getResources().getString(R.string.oneTimeEvent));
      customRepeatMessage.setVisibility(View.VISIBLE);
      repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
      addMoreTimeLayout.setVisibility(View.VISIBLE);
   }

   /**
    * True only for a non-empty string of digits, so "3" passes while "", "-1" and "3a" fail.
    * Callers parse the value with Integer.parseInt only after this check.
    */
   private boolean isSingleIntegerValue(String value) {
      if (value == null || value.equalsIgnoreCase("")) {
         return false;
      }
      for (int i = 0; i < value.length(); i++) {
         if (!Character.isDigit(value.charAt(i))) {
            return false;
         }
      }
      return true;
   }

   private void setClickListenerIfPresent(int viewId) {
      View view = findViewById(viewId);
      if (view != null) {
         view.setOnClickListener(this);
      }
   }

   /**
    * Suggestions show only when visible is requested and the QUICK_SUGGESTIONS_ENABLED preference
    * is true. That preference defaults to false, and before preferences are loaded the suggestions
    * stay hidden. The info guide is rechecked on every call.
    */
   private void setQuickSuggestionsVisible(boolean visible) {
      boolean suggestionsEnabled = preferences != null && preferences.getBoolean(PreferenceKey.QUICK_SUGGESTIONS_ENABLED, false);
      int visibility = visible && suggestionsEnabled ? View.VISIBLE : View.GONE;
      if (quickSuggestionLayout != null) {
         quickSuggestionLayout.setVisibility(visibility);
      }
      if (quickSuggestionSeparator != null) {
         quickSuggestionSeparator.setVisibility(visibility);
      }
      updateQuickSuggestionsInfoVisibility();
   }

   /**
    * The guide shows only while suggestions are disabled and the user has not dismissed it with
    * the got-it button. Nothing happens until the views and preferences exist.
    */
   private void updateQuickSuggestionsInfoVisibility() {
      if (infoGuideLayout == null || preferences == null) {
         return;
      }

      boolean suggestionsEnabled = preferences.getBoolean(PreferenceKey.QUICK_SUGGESTIONS_ENABLED, false);
      boolean infoMessageVisible = preferences.getBoolean(PreferenceKey.QUICK_SUGGESTIONS_INFO_MSG_VISIBILITY, true);
      infoGuideLayout.setVisibility(suggestionsEnabled || !infoMessageVisible ? View.GONE : View.VISIBLE);
   }

   /**
    * The order of these labels must match the case numbers in applyMoreQuickSuggestion, because
    * the tapped index is passed on unchanged.
    */
   private void showMoreQuickSuggestionsDialog() {
      String[] suggestions = {context.getString(R.string.quickNextMonday),
            context.getString(R.string.quickThisWeekend),
            context.getString(R.string.quickEveryMonday),
            context.getString(R.string.quickEveryFridayEvening),
            context.getString(R.string.quickEveryMonth),
            context.getString(R.string.quickEveryThreeMonths),
            context.getString(R.string.quickEveryYear),
            context.getString(R.string.quickFirstMondayOfMonth),
            context.getString(R.string.quickSecondSaturdayOfMonth),
            context.getString(R.string.quickLastFridayOfMonth),
            context.getString(R.string.quickLastMondayOfMonth)};
      new AlertDialog.Builder(context).setTitle(R.string.quickMoreSuggestions)
            .setItems(suggestions, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  applyMoreQuickSuggestion(which);
               }
            }).setNegativeButton(R.string.cancel, null).show();
   }

   /**
    * Cases 0 and 1 build a one-time date and fall through to applyOneTimeQuickSuggestion; every
    * other case sets its own repeat and returns. The standard and interval repeats (cases 4 to 6)
    * keep the current date and time. The weekly and monthly-weekday ones also move the date.
    */
   private void applyMoreQuickSuggestion(int suggestionIndex) {
      Calendar calendar;
      switch (suggestionIndex) {
         case 0:
            calendar = nextWeekdayAt(Calendar.MONDAY, 9, 0);
            break;
         case 1:
            calendar = nextWeekdayAt(Calendar.SATURDAY, 10, 0);
            break;
         case 2:
            // The day value "2" is Calendar.MONDAY and "6" below is Calendar.FRIDAY, the same days
            // used to find the first date.
            applyWeekdayRepeatQuickSuggestion("2", nextWeekdayAt(Calendar.MONDAY, 9, 0));
            return;
         case 3:
            applyWeekdayRepeatQuickSuggestion("6", nextWeekdayAt(Calendar.FRIDAY, 18, 0));
            return;
         case 4:
            applyStandardRepeatQuickSuggestion("Monthly", "Monthly");
            return;
         case 5:
            applyCustomIntervalQuickSuggestion("Monthly", "3");
            return;
         case 6:
            applyStandardRepeatQuickSuggestion("Yearly", "Yearly");
            return;
         case 7:
            // Each call passes a day value, a week number or "LAST", and a time. For example, "2"
            // with "1" is the first Monday at 09:00, and "7" with "2" is the second Saturday at
            // 10:00, using Calendar's day numbers.
            applyMonthlyWeekdayQuickSuggestion("2", "1", 9, 0);
            return;
         case 8:
            applyMonthlyWeekdayQuickSuggestion("7", "2", 10, 0);
            return;
         case 9:
            applyMonthlyWeekdayQuickSuggestion("6", "LAST", 18, 0);
            return;
         case 10:
            applyMonthlyWeekdayQuickSuggestion("2", "LAST", 9, 0);
            return;
         default:
            return;
      }
      applyOneTimeQuickSuggestion(calendar);
   }

   /**
    * Returns 18:00 today, or 18:00 tomorrow once today's 18:00 is not after now. At exactly
    * 18:00:00 it already moves to tomorrow.
    */
   private Calendar thisEveningOrTomorrow() {
      int eveningHour = 18;
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      calendar.set(Calendar.HOUR_OF_DAY, eveningHour);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);

      if (!calendar.after(Calendar.getInstance(TimeZone.getDefault()))) {
         calendar.add(Calendar.DAY_OF_MONTH, 1);
      }
      return calendar;
   }

   /**
    * Relabels the evening suggestion as tomorrow evening when today's 18:00 has passed, matching
    * the date thisEveningOrTomorrow will pick.
    */
   private void updateEveningSuggestionLabel() {
      TextView eveningSuggestion = findViewById(R.id.uThisEveningSuggestion);
      if (eveningSuggestion != null && !isTodayEveningStillUpcoming()) {
         eveningSuggestion.setText(R.string.quickTomorrowEvening);
      }
   }

   /**
    * Uses the same 18:00 test as thisEveningOrTomorrow, so the label and the chosen date agree at
    * the moment of the check.
    */
   private boolean isTodayEveningStillUpcoming() {
      int eveningHour = 18;
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      calendar.set(Calendar.HOUR_OF_DAY, eveningHour);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.after(Calendar.getInstance(TimeZone.getDefault()));
   }

   /**
    * Two hours from now with seconds cleared. Calendar.add carries across midnight, so 23:00 gives
    * 01:00 on the next day.
    */
   private Calendar laterToday() {
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      calendar.add(Calendar.HOUR_OF_DAY, 2);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar;
   }

   /**
    * nextDayAt(1, 9, 0) gives tomorrow at 09:00 with seconds cleared, whatever the current time
    * is.
    */
   private Calendar nextDayAt(int daysToAdd, int hour, int minute) {
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      calendar.add(Calendar.DAY_OF_MONTH, daysToAdd);
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar;
   }

   /**
    * Finds the next given weekday strictly after today. From a Wednesday (4) to Monday (2), (2 - 4
    * + 7) % 7 = 5 days ahead. When today is already that weekday, the offset 0 becomes 7, so on a
    * Monday it gives next Monday even if the hour is still ahead.
    */
   private Calendar nextWeekdayAt(int calendarDay, int hour, int minute) {
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      int daysToAdd = (calendarDay - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
      if (daysToAdd == 0) {
         daysToAdd = 7;
      }
      calendar.add(Calendar.DAY_OF_MONTH, daysToAdd);
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar;
   }

   /**
    * Walks forward from today at the given time and returns the first allowed day whose time is
    * still after now. Eight tries cover the case where today is allowed but its time has passed
    * and the next match is a week later. From Friday 15:00 with 09:00 and Monday to Friday, Friday
    * fails, Saturday and Sunday are not allowed, and Monday 09:00 is returned. With no match, the
    * calendar eight days ahead is returned.
    */
   private Calendar nextAllowedWeekdayAt(int[] allowedWeekdays, int hour, int minute) {
      Calendar now = Calendar.getInstance(TimeZone.getDefault());
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);

      for (int dayOffset = 0; dayOffset < 8; dayOffset++) {
         if (isAllowedDay(calendar.get(Calendar.DAY_OF_WEEK), allowedWeekdays) && calendar.after(now)) {
            return calendar;
         }
         calendar.add(Calendar.DAY_OF_MONTH, 1);
      }
      return calendar;
   }

   /**
    * A null array allows no day, so nextAllowedWeekdayAt then runs all eight tries.
    */
   private boolean isAllowedDay(int currentDay, int[] allowedWeekdays) {
      if (allowedWeekdays == null) {
         return false;
      }
      for (int weekday : allowedWeekdays) {
         if (currentDay == weekday) {
            return true;
         }
      }
      return false;
   }

   /**
    * The date and time are set first, then the repeat is reset to one time.
    */
   private void applyOneTimeQuickSuggestion(Calendar calendar) {
      applySuggestedDateTime(calendar);
      clearCustomRepeatSelection();
   }

   /**
    * A standard repeat keeps the current date and time, and stores interval "1" with the matching
    * unit name for the label, such as "Daily" with "Days".
    */
   private void applyStandardRepeatQuickSuggestion(String repeatTypeValue, String customRepeatTypeValue) {
      repeatType = repeatTypeValue;
      SetRepeatTypeValues("1", customRepeatTypeValue, "", "");
   }

   /**
    * An interval repeat is stored as "Custom" with the given unit and count, such as every 3
    * months.
    */
   private void applyCustomIntervalQuickSuggestion(String repeatTypeValue, String repeatValueValue) {
      repeatType = "Custom";
      SetRepeatTypeValues(repeatValueValue, repeatTypeValue, "", "");
   }

   /**
    * Sets the date and time first, then the weekday repeat, whose day list uses Calendar's day
    * numbers.
    */
   private void applyWeekdayRepeatQuickSuggestion(String weekdayValue, Calendar calendar) {
      applySuggestedDateTime(calendar);
      repeatType = "Custom";
      SetRepeatTypeValues(weekdayValue, "Weekdays", "", "");
   }

   /**
    * Starts from today at the given time. canUseCurrentMonth is true only while that time is still
    * ahead, and ICommon.FindMonthlyWeekdayCalendar picks the date from it. The week number is
    * stored as the extra value next to the day value.
    */
   private void applyMonthlyWeekdayQuickSuggestion(String monthlyWeekdayValue, String weekNumber, int hour, int minute) {
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);

      boolean canUseCurrentMonth = calendar.after(Calendar.getInstance(TimeZone.getDefault()));
      calendar = ICommon.FindMonthlyWeekdayCalendar(calendar, monthlyWeekdayValue, weekNumber, canUseCurrentMonth);
      applySuggestedDateTime(calendar);
      repeatType = "Custom";
      SetRepeatTypeValues(monthlyWeekdayValue, "MonthlyWeekday", "", weekNumber);
   }

   /**
    * A null calendar changes nothing. Otherwise the date and time are replaced and all extra times
    * are cleared with them.
    */
   private void applySuggestedDateTime(Calendar calendar) {
      if (calendar == null) {
         return;
      }
      updateDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), "SELECTED_DATE");
      updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), "SELECTED", true);
      clearAdditionalReminderTimes();
   }

   /**
    * Drops every extra time from the list, the string and the tag view.
    */
   private void clearAdditionalReminderTimes() {
      multiTimeString = "";
      multiTimeList = null;
      if (tagGroup != null) {
         tagGroup.removeAll();
         tagGroup.setVisibility(View.GONE);
      }
   }

   /**
    * Turns a stored repeat into the custom fields used for labels and scheduling, and standard
    * repeats get interval 1 and a matching unit. For "Custom" the bean's values are used; if its
    * type or value is null, the first custom repeat row for its alarm id is read from the database
    * instead. Do-not-disturb times are taken from the bean only when its status is "ON".
    */
   private void applyRepeatTypeValues(ReminderDataBean data) {
      if (repeatType.equalsIgnoreCase("Daily")) {
         SetRepeatTypeValues("1", "Days", "", "");
      } else if (repeatType.equalsIgnoreCase("Weekly")) {
         SetRepeatTypeValues("1", "Weekly", "", "");
      } else if (repeatType.equalsIgnoreCase("Monthly")) {
         SetRepeatTypeValues("1", "Monthly", "", "");
      } else if (repeatType.equalsIgnoreCase("Yearly")) {
         SetRepeatTypeValues("1", "Yearly", "", "");
      } else if (repeatType.equalsIgnoreCase("Custom") && data != null) {
         doNotDisturbStatus = data.getDND_Status();
         if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
            doNotDisturbTo = data.getDND_ToTime();
            doNotDisturbFrom = data.getDND_FromTime();
         }
         String repeatValueValue = data.getCustomValue();
         String customRepeatTypeValue = data.getCustomType();
         String endDate = data.getCustomEnd_date();
         String extraValue = data.getCustomExtraValue();
         if (customRepeatTypeValue == null || repeatValueValue == null) {
            dataManipulator = new DataManipulator(context);
            ArrayList<CustomRepeatBean> repeatValues = dataManipulator.SelectAllCustomRepeat(data.getAlarm_id());
            dataManipulator.close();

            if (repeatValues != null && repeatValues.size() > 0) {
               CustomRepeatBean repeat = repeatValues.get(0);
               repeatValueValue = repeat.getValue();
               customRepeatTypeValue = repeat.getType();
               endDate = repeat.getEnd_date();
               extraValue = repeat.getExtra_value();
            }
         }
         SetRepeatTypeValues(repeatValueValue, customRepeatTypeValue, endDate, extraValue);
      }
   }

   /**
    * Adds the primary time label to a copy of multiTimeList and stores the sorted, comma-joined
    * result in multiTimeString. The stored string therefore holds the primary time as well as the
    * extras, while multiTimeList keeps only the extras.
    */
   public void FinalMultiTimeString() {
      // With no extra times nothing changes, so multiTimeString keeps whatever it held.
      if (multiTimeList != null) {
         List<String> list = new ArrayList<String>(multiTimeList);
         if (!list.contains(timeTextView.getText().toString())) {
            list.add(timeTextView.getText().toString());
         }
         multiTimeString = ICommon.MultiTimeCommasString(ICommon.SortTimeList(list, timeFormat), timeFormat);
      }
   }

   /**
    * Opens the repeat dialog with the current custom values and do-not-disturb settings in a
    * bundle; only the first extra time is passed as CustomMultiTime. When the user confirms, the
    * callback writes the returned values back, forces repeatType to "Custom" and shows the close
    * icon. The dismiss listener clears repeatTaskDialog, so pickers update this dialog again.
    */
   public void RepeatDialogBox() {
      if (multiTimeList != null && multiTimeList.size() > 0) {
         multiTimeString = multiTimeList.get(0);
      } else {
         multiTimeString = "";
      }
      Bundle bundle = new Bundle();
      bundle.putString("CustomRepeatValue", repeatValue);
      bundle.putString("CustomExtraValue", customExtraValue);
      bundle.putString("CustomRepeatType", customRepeatType);
      bundle.putString("CustomEndDate", customEndDate);
      bundle.putString("CustomMultiTime", multiTimeString);
      bundle.putString("DoNotDisturbStatus", doNotDisturbStatus);
      bundle.putString("DoNotDisturbTo", doNotDisturbTo);
      bundle.putString("DoNotDisturbFrom", doNotDisturbFrom);
      repeatTaskDialog = new RepeatTaskDialog(context, bundle, new DialogReturnListener() {
         @Override
         public void reportDialogData(Bundle customRepeatInfo) {
            // A null bundle means the repeat dialog returned nothing, and the current values stay.
            if (customRepeatInfo != null) {
               customRepeatMessage.setVisibility(View.VISIBLE);
               customRepeatMessage.setText(customRepeatInfo.getString("DISPLAY_MSG"));

               repeatValue = customRepeatInfo.getString(BundleKeys.CUSTOM_VALUE);
               customRepeatType = customRepeatInfo.getString(BundleKeys.CUSTOM_REPEAT_TYPE);
               customEndDate = customRepeatInfo.getString(BundleKeys.CUSTOM_END_DATE);
               customExtraValue = customRepeatInfo.getString(BundleKeys.CUSTOM_EXTRA_VALUE);
               doNotDisturbStatus = customRepeatInfo.getString("DoNotDisturb_Status");

               // Do-not-disturb times are only read back for hourly and minute repeats, the only
               // types whose do-not-disturb rows the save paths write.
               if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                  if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                     doNotDisturbFrom = customRepeatInfo.getString("DoNotDisturb_From");
                     doNotDisturbTo = customRepeatInfo.getString("DoNotDisturb_To");
                  }
                  addMoreTimeLayout.setVisibility(View.GONE);
               } else {
                  addMoreTimeLayout.setVisibility(View.VISIBLE);
               }

               repeatType = "Custom";
               customRepeatMessage.setVisibility(View.VISIBLE);
               repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.close_black_icon));
            }

         }
      });
      // The window animation style is set before the dialog is shown.
      WindowManager.LayoutParams lp = repeatTaskDialog.getWindow().getAttributes();
      lp.windowAnimations = R.style.Animations_SmileWindow;
      repeatTaskDialog.show();
      repeatTaskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            repeatTaskDialog = null;
         }
      });
   }

   /**
    * Saves a new reminder, taking the mode from the labels. A no-reminder or no-date label stores
    * a note once a title is present. Otherwise the date is normalized for some custom types and
    * the next of several times is chosen. Then the do-not-disturb window, past time and end date
    * are checked, each showing a toast and returning on failure. A past time on today's date for a
    * repeating reminder moves to its next occurrence.
    */
   public void SaveReminderTask() {
      ICommon.closeKeyboard(context);
      Calendar selSchedule, currentTime;

      // A note needs a title. An empty one shows an error on the field and nothing is saved.
      if (timeTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noReminder))) {
         if (titleEditText.getText().toString().equalsIgnoreCase("")) {
            titleEditText.setError(context.getResources().getString(R.string.enter_title));
         } else {

            String title = titleEditText.getText().toString().trim();
            String date = selectedDate;
            String time = selectedTime;
            String desc = descriptionEditText.getText().toString();
            String repeat = repeatType;

            InsertReminderInfo(title, date, time, desc, repeat, "ACTIVE");
            dismiss();
         }
      } else if (dateTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noDate))) {
         if (titleEditText.getText().toString().equalsIgnoreCase("")) {
            titleEditText.setError(context.getResources().getString(R.string.enter_title));
         } else {

            String title = titleEditText.getText().toString().trim();
            String date = selectedDate;
            String time = selectedTime;
            String desc = descriptionEditText.getText().toString();
            String repeat = repeatType;
            InsertReminderInfo(title, date, time, desc, repeat, "ACTIVE");
            dismiss();
         }
      } else {
         currentTime = Calendar.getInstance(TimeZone.getDefault());

         // For custom repeat - normalize the selected date to the valid
         // anchor before scheduling.
         if (customRepeatType.equalsIgnoreCase("Weekdays") || customRepeatType.equalsIgnoreCase("MonthlyWeekday")
             || customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
            NormalizeSelectedDateForCustomRepeat();
         }

         // With extra times, ICommon picks the next upcoming one from the merged list. If none is
         // found, a one-time reminder is refused, while a repeating one falls back to the first
         // extra time.
         if (multiTimeList != null && multiTimeList.size() > 0) {
            // add calculation of next upcoming date and repeat time
            FinalMultiTimeString();
            Boolean isRepeat = false;
            if (repeatType.equalsIgnoreCase("Once")) {
               isRepeat = false;
            } else {
               isRepeat = true;
            }
            selSchedule = ICommon.SelectUpcomingTimeFromMultiTime(selectedDate, isRepeat, multiTimeString);
            if (selSchedule != null) {
               // selectedTime gets the chosen time as unpadded "hour:minute".
               selectedTime = selSchedule.get(Calendar.HOUR_OF_DAY) + ":" + selSchedule.get(Calendar.MINUTE);
            } else {
               if (repeatType.equalsIgnoreCase("Once")) {
                  Toast.makeText(context, R.string.upcomingReminderAlertMsg, Toast.LENGTH_LONG).show();
                  return;
               } else {
                  selectedTime = multiTimeList.get(0);
                  selSchedule = GetSelectedschedule(selectedDate, selectedTime);
               }
            }

            // The analytics event names the custom type for custom repeats and the repeat type
            // otherwise.
            String type = repeatType.equalsIgnoreCase("Custom") ? customRepeatType : repeatType;
            UpdateAnalyatics(type);
         } else {
            selSchedule = GetSelectedschedule(selectedDate, selectedTime);
         }

         // The do-not-disturb check uses selectedDate with the chosen time.
         if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
            Bundle FullTimeBundle = ICommon.Set24HrFormat(selectedDate, selectedTime);
            Boolean can_save_reminder = isTimeValidWithDonotDisturbTime(FullTimeBundle);
            if (!can_save_reminder) {
               Toast.makeText(context, R.string.TimeNotValidWithDoNotDisturbTimeRangeMsg, Toast.LENGTH_LONG).show();
               return;
            }
         }

         // A past time on another date is always refused. On today's date, only repeating
         // reminders go on, with the date and time replaced by the next occurrence from
         // UpdateDateToNext; month is made one-based before formatting.
         if (selSchedule.before(currentTime)) {

            if (!selectedDate.equalsIgnoreCase(todayDate)) {
               Toast.makeText(context, R.string.setUpcomingDateTime, Toast.LENGTH_LONG).show();
               return;
            } else if (repeatType.equalsIgnoreCase("Once")) {
               Toast.makeText(context, R.string.upcomingReminderAlertMsg, Toast.LENGTH_LONG).show();
               return;
            } else {
               Bundle nextnextDateBundle;
               nextnextDateBundle = UpdateDateToNext(selectedDate, repeatType, selectedTime);
               year = nextnextDateBundle.getInt("YEAR");
               month = nextnextDateBundle.getInt("MONTH") + 1;
               day = nextnextDateBundle.getInt("DAY_OF_MONTH");
               hour = nextnextDateBundle.getInt("HOUR_OF_DAY");
               min = nextnextDateBundle.getInt("MINUTE");
               String date = ReminderDateTimeCodec.formatDayMonthYear(day, month, year);
               selectedTime = hour + ":" + min;

               // The end date is checked against the moved occurrence, not the original one.
               if (repeatType.equalsIgnoreCase("Custom") && !customEndDate.equalsIgnoreCase("")) {
                  Calendar currentSetTime = GetSelectedschedule(date, selectedTime);

                  if (ICommon.EndDateTimeCalenderObject(customEndDate).before(currentSetTime)) {
                     Toast.makeText(context, R.string.endDateValidationMsg, Toast.LENGTH_LONG).show();
                     return;
                  }

               }

               // The user is told the reminder was moved to its next occurrence before it is
               // stored with the moved date.
               Toast.makeText(context, R.string.autoScheduleNotificationMsg, Toast.LENGTH_LONG).show();

               String title = titleEditText.getText().toString().trim();
               String time = selectedTime;
               String desc = descriptionEditText.getText().toString();
               String repeat = repeatType;
               InsertReminderInfo(title, date, time, desc, repeat, "ACTIVE");


            }
         } else {
            // For a future time, the end date is checked against the selected schedule itself.
            if (repeatType.equalsIgnoreCase("Custom") && !customEndDate.equalsIgnoreCase("")) {
               if (ICommon.EndDateTimeCalenderObject(customEndDate).before(selSchedule)) {
                  Toast.makeText(context, R.string.endDateValidationMsg, Toast.LENGTH_LONG).show();
                  return;
               }
            }

            String title = titleEditText.getText().toString().trim();
            String date = selectedDate;
            String time = selectedTime;
            String desc = descriptionEditText.getText().toString();
            String repeat = repeatType;
            InsertReminderInfo(title, date, time, desc, repeat, "ACTIVE");

         }
      }
   }

   /**
    * This method used to insert Reminder info in database. -reminder title *
    * -reminder date & time - description - repeat
    */
   public void InsertReminderInfo(String title, String date, String time, String description, String repeat, String status) {


      /* Generate alarmId */
      alarmId = ICommon.generateAlarmId(context);

      // A fresh alarm id is generated for every insert, before the note checks, so notes get one
      // too. Notes are stored with the repeat forced to "NoteWithoutDate" or "NoteWithDate" and an
      // advance time of "0", and get no alarm. They then refresh list 17 when the activity is
      // NavigationMainActivity, or finish it otherwise.
      dataManipulator = new DataManipulator(context);
      int i = 0;
      String noDateTitle = context.getResources().getString(R.string.noDate);
      String noReminderTitle = context.getResources().getString(R.string.noReminder);

      // The mode is taken from the label text, so the label must still show the no-date text at
      // this point.
      if (dateTextView.getText().toString().equalsIgnoreCase(noDateTitle)) {
         advanceTime = "0";
         dataManipulator.insert(title, date, time, description, "NoteWithoutDate", alarmId, status, "0", multiTimeString);
         dataManipulator.close();
         if (context instanceof NavigationMainActivity) {
            handler.UpdateFragmentList(17, null);

         } else {
            context.finish();
         }
         return;
      }
      if (timeTextView.getText().toString().equalsIgnoreCase(noReminderTitle)) {
         advanceTime = "0";
         dataManipulator.insert(title, date, time, description, "NoteWithDate", alarmId, status, "0", multiTimeString);
         dataManipulator.close();
         if (context instanceof NavigationMainActivity) {
            handler.UpdateFragmentList(17, null);
         } else {

            context.finish();
         }
         return;
      }

      /* Data insertion in database */

      i = dataManipulator.insert(title, date, time, description, repeat, alarmId, status, advanceTime, multiTimeString);
      dataManipulator.close();

      // A result of 0 is handled as an existing matching reminder: a toast shows, and neither the
      // custom rows nor the alarm are written.
      if (i == 0) {
         Toast.makeText(context, R.string.sameTaskExist, Toast.LENGTH_LONG).show();
         return;
      }

      // Custom repeats also get a custom repeat row keyed by the new alarm id. Hourly or minute
      // ones with do-not-disturb on also get a do-not-disturb row. This reads the repeatType
      // field, not the repeat parameter.
      if (repeatType.equalsIgnoreCase("Custom")) {

         Bundle bundle = new Bundle();
         bundle.putInt("ALARM_ID", alarmId);
         bundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, customRepeatType);
         bundle.putString(BundleKeys.CUSTOM_VALUE, repeatValue);
         bundle.putString(BundleKeys.CUSTOM_END_DATE, customEndDate);
         bundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, customExtraValue);
         bundle.putString("STATUS", "ACTIVE");

         dataManipulator = new DataManipulator(context);
         dataManipulator.insertCustomRepeatInfo(bundle);

         if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
            if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
               Bundle DoNotDisturbBundle = new Bundle();
               DoNotDisturbBundle.putInt("ALARM_ID", alarmId);
               DoNotDisturbBundle.putString("FROM_TIME", doNotDisturbFrom);
               DoNotDisturbBundle.putString("TO_TIME", doNotDisturbTo);
               DoNotDisturbBundle.putString("REPEAT_TYPE", customRepeatType);
               DoNotDisturbBundle.putString("STATUS", doNotDisturbStatus);

               dataManipulator.InsertDoNotDisturbInfo(DoNotDisturbBundle);
            }
         }
         dataManipulator.close();
      }
      // ScheduleAlarm dismisses the dialog itself, after which the list is refreshed or the
      // activity finished.
      if (i != 0) {
         ScheduleAlarm(title, date, time, description, repeat, alarmId);
         if (context instanceof NavigationMainActivity) {
            handler.UpdateFragmentList(17, null);
         } else {

            context.finish();
         }
      }
   }

   /**
    * Schedules the reminder's broadcast with AlarmManager. The trigger is built from date and time
    * with seconds zeroed. The extras carry the reminder plus the custom and do-not-disturb fields
    * taken from this dialog's state, not from parameters. The request code is the alarm id, so
    * scheduling again with the same id replaces the earlier extras through FLAG_UPDATE_CURRENT.
    * Afterwards it sets any advance notification, refreshes the widget, calls
    * ICommon.RescheduleAlarm and dismisses.
    */
   public void ScheduleAlarm(String title, String date, String time, String description, String repeat, int uniqueID) {

      Bundle bundle = ICommon.Set24HrFormat(date, time);
      /** Alarm Scheduling with AlarmManager **/
      Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());

      currentTime.set(Calendar.YEAR, bundle.getInt("YEAR"));
      currentTime.set(Calendar.MONTH, bundle.getInt("MONTH"));
      currentTime.set(Calendar.DAY_OF_MONTH, bundle.getInt("DAY_OF_MONTH"));
      currentTime.set(Calendar.HOUR_OF_DAY, bundle.getInt("HOUR_OF_DAY"));
      currentTime.set(Calendar.MINUTE, bundle.getInt("MINUTE"));
      currentTime.set(Calendar.SECOND, 0);
      currentTime.set(Calendar.MILLISECOND, 0);

      Intent myIntent = new Intent(context, AlarmReceiverService.class);
      Bundle bundles = new Bundle();

      bundles.putInt("ALARM_ID", uniqueID);
      bundles.putString("TITLE", title);
      bundles.putString("REMINDER_DATE", date);
      bundles.putString("REMINDER_TIME", time);
      bundles.putString("DESCRIPTION", description);
      bundles.putString("REPEAT", repeat);
      bundles.putString("BEFORE_TIME", advanceTime);
      // Additional time (multi-time) field
      bundles.putString(BundleKeys.CUSTOM_MULTI_TIME, multiTimeString);

      bundles.putString("STATUS", "ACTIVE");
      // Custom values are attached only for a "Custom" repeat; other repeats carry just the basic
      // fields.
      if (repeat != null && repeat.equalsIgnoreCase("Custom")) {
         bundles.putString(BundleKeys.CUSTOM_REPEAT_TYPE, customRepeatType);
         bundles.putString(BundleKeys.CUSTOM_VALUE, repeatValue);
         bundles.putString(BundleKeys.CUSTOM_END_DATE, customEndDate);
         bundles.putString(BundleKeys.CUSTOM_EXTRA_VALUE, customExtraValue);
      }
      if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
         bundles.putString("DoNotDisturbStatus", doNotDisturbStatus);
         bundles.putString("DoNotDisturbFROM_TIME", doNotDisturbFrom);
         bundles.putString("DoNotDisturbTO_TIME", doNotDisturbTo);
         bundles.putString("DoNotDisturbREPEAT_TYPE", customRepeatType);
      }
      myIntent.putExtras(bundles);
      PendingIntent pendingIntent;
      // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
      // there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         pendingIntent = PendingIntent.getBroadcast(context, uniqueID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      } else {
         pendingIntent = PendingIntent.getBroadcast(context, uniqueID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

      boolean canScheduleAlarms = true;
      // Without exact-alarm permission on Android 12 and later, the user is asked for it and the
      // alarm is set with setAndAllowWhileIdle, which may fire later than the set time.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
         ICommon.AskSetReminderPermission(context);
         canScheduleAlarms = false;
      }

      Long alertTime = currentTime.getTimeInMillis();
      if (canScheduleAlarms) {
         // The HIDE_ALARM_ICON preference chooses between the two ICommon scheduling helpers.
         if (preferences.getBoolean("HIDE_ALARM_ICON", false)) {
            ICommon.SetAppInternalAlarmForNewApi(alarmManager, alertTime, pendingIntent);
         } else {
            ICommon.SetAlarmForNewApi(alarmManager, alertTime, pendingIntent);
         }
      } else {
         alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alertTime, pendingIntent);
      }

      // An advance time of "0" means no early notification.
      if (!advanceTime.equalsIgnoreCase("0")) {
         ICommon.ScheduleInAdvanceNotificaton(context, bundles, currentTime);
      }

      ICommon.UpdateAppWidget(context);

      ICommon.RescheduleAlarm(context);
      dismiss();
   }

   /**
    * Updates a missed occurrence in place, keeping its alarm id, and requires a title, a date and
    * a time. The date is always normalized, and extra times are treated as repeating. A past time
    * on a repeating reminder moves to the next occurrence, without the today check used elsewhere.
    * After the do-not-disturb and end-date checks, the old alarm and notifications are cancelled,
    * the rows are rewritten, the alarm is scheduled again and the activity closes.
    */
   public void UpdateMissedOccurrenceReminder_ClickHandler() {
      ICommon.closeKeyboard(context);
      String title = "";
      String date = "";
      String time = "";
      String description = "";
      String status = "ACTIVE";
      Calendar selSchedule, currentTime;

      // The title is trimmed here, so one made only of spaces is refused.
      if (titleEditText.getText().toString().trim().equalsIgnoreCase("")) {
         titleEditText.setError(context.getResources().getString(R.string.enter_title));
      } else {
         if (timeTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noReminder))) {
            Toast.makeText(context, R.string.setUpcomingDateTime, Toast.LENGTH_LONG).show();
         } else if (dateTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noDate))) {
            Toast.makeText(context, R.string.setUpcomingDateTime, Toast.LENGTH_LONG).show();
         } else {
            NormalizeSelectedDateForCustomRepeat();

            currentTime = Calendar.getInstance(TimeZone.getDefault());
            // add calculation of next upcoming date and repeat time
            if (multiTimeList != null && multiTimeList.size() > 0) {
               FinalMultiTimeString();
               Boolean isRepeat = true;
               // isRepeat is always true here, so a missing upcoming time falls back to the first
               // extra time instead of refusing.
               selSchedule = ICommon.SelectUpcomingTimeFromMultiTime(selectedDate, isRepeat, multiTimeString);
               if (selSchedule != null) {
                  selectedTime = selSchedule.get(Calendar.HOUR_OF_DAY) + ":" + selSchedule.get(Calendar.MINUTE);
               } else {
                  selectedTime = multiTimeList.get(0);
                  selSchedule = GetSelectedschedule(selectedDate, selectedTime);
               }
            } else {
               selSchedule = GetSelectedschedule(selectedDate, selectedTime);
            }

            if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
               Bundle FullTimeBundle = ICommon.Set24HrFormat(selectedDate, selectedTime);
               Boolean can_save_reminder = isTimeValidWithDonotDisturbTime(FullTimeBundle);
               if (!can_save_reminder) {
                  Toast.makeText(context, R.string.TimeNotValidWithDoNotDisturbTimeRangeMsg, Toast.LENGTH_LONG).show();
                  return;
               }
            }

            date = selectedDate;
            time = selectedTime;

            // date and time start as the selected values and are replaced only when the occurrence
            // is moved.
            if (selSchedule.before(currentTime)) {
               // Checks if date and time selected is less than current
               // then alert user
               if (repeatType.equalsIgnoreCase("Once")) {
                  Toast.makeText(context, R.string.upcomingReminderAlertMsg, Toast.LENGTH_LONG).show();
                  return;
               } else {
                  Bundle nextnextDateBundle;

                  nextnextDateBundle = UpdateDateToNext(selectedDate, repeatType, selectedTime);
                  int nextMonth = nextnextDateBundle.getInt("MONTH") + 1;
                  date = ReminderDateTimeCodec.formatDayMonthYear(nextnextDateBundle.getInt("DAY_OF_MONTH"), nextMonth,
                        nextnextDateBundle.getInt("YEAR"));
                  time = nextnextDateBundle.getInt("HOUR_OF_DAY") + ":" + nextnextDateBundle.getInt("MINUTE");
                  selSchedule = GetSelectedschedule(date, time);
               }

            }

            if (repeatType.equalsIgnoreCase("Custom") && !customEndDate.equalsIgnoreCase("")) {
               if (ICommon.EndDateTimeCalenderObject(customEndDate).before(selSchedule)) {
                  Toast.makeText(context, R.string.endDateValidationMsg, Toast.LENGTH_LONG).show();
                  return;
               }
            }

            int alarmId = reminderData.getAlarm_id();
            title = titleEditText.getText().toString().trim();
            description = descriptionEditText.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putInt("ALARM_ID", alarmId);
            bundle.putString("TITLE", title);
            bundle.putString("REMINDER_DATE", date);
            bundle.putString("REMINDER_TIME", time);
            bundle.putString("DESCRIPTION", description);
            bundle.putString("REPEAT", repeatType);
            bundle.putString("STATUS", status);
            bundle.putString("BEFORE_TIME", advanceTime);
            // Multi Time
            bundle.putString(BundleKeys.CUSTOM_MULTI_TIME, multiTimeString);

            // The old alarm and its notifications are cleared before the rows are rewritten; the
            // cancelled notification uses the alarm id plus 10 as its id.
            ICommon.CancelAlarm(context, alarmId);
            ICommon.CancelAutoSnoozeNotification(context, alarmId);
            int notificationId = alarmId + 10;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            dataManipulator = new DataManipulator(context);
            // Custom and do-not-disturb rows are deleted and written again, so a change of repeat
            // type leaves none of the old rows.
            dataManipulator.deleteCustomRepeat(alarmId);
            dataManipulator.deleteDoNotDisturbInfo(alarmId);

            dataManipulator.UpdateReminderDetailsByAlarmID(bundle);

            if (repeatType.equalsIgnoreCase("Custom")) {
               Bundle customBundle = new Bundle();
               customBundle.putInt("ALARM_ID", alarmId);
               customBundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, customRepeatType);
               customBundle.putString(BundleKeys.CUSTOM_VALUE, repeatValue);
               customBundle.putString(BundleKeys.CUSTOM_END_DATE, customEndDate);
               customBundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, customExtraValue);
               customBundle.putString("STATUS", "ACTIVE");

               dataManipulator.insertCustomRepeatInfo(customBundle);

               if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                  if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                     Bundle DoNotDisturbBundle = new Bundle();
                     DoNotDisturbBundle.putInt("ALARM_ID", alarmId);
                     DoNotDisturbBundle.putString("FROM_TIME", doNotDisturbFrom);
                     DoNotDisturbBundle.putString("TO_TIME", doNotDisturbTo);
                     DoNotDisturbBundle.putString("REPEAT_TYPE", customRepeatType);
                     DoNotDisturbBundle.putString("STATUS", doNotDisturbStatus);

                     dataManipulator.InsertDoNotDisturbInfo(DoNotDisturbBundle);
                  }
               }
            }
            dataManipulator.close();
            // ScheduleAlarm reuses the same alarm id, so the new PendingIntent keeps the old
            // request code.
            ScheduleAlarm(title, date, time, description, repeatType, alarmId);

            ICommon.UpdateAppWidget(context);
            UpdateList();
            dismiss();
            context.finish();

         }

      }
   }

   public void UpdateReminderTask_ClickHandler() {
      // Updates an edited reminder. Ordinary edits rewrite the row in place through
      // ResetReminderInDb, with a new alarm id. For the "FromReschedule" source, the old row is
      // deleted and a new one inserted through ResetReminder. Notes skip all time checks. Timed
      // reminders go through the same normalization, multi-time, do-not-disturb, past-time and
      // end-date checks as SaveReminderTask, and each refusal returns with a toast.
      ICommon.closeKeyboard(context);
      String title = "";
      String date = "";
      String time = "";
      String description = "";
      String repeat = "";

      // An alarm id of 0 is treated as "no alarm", so nothing is cancelled for it. When the edit
      // keeps a date and a time, the alarm is cancelled further down, once its checks pass, so a
      // refused save leaves the reminder scheduled.
      boolean checksTime = !sourceScreen.equalsIgnoreCase("FromReschedule")
            && !timeTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noReminder))
            && !dateTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noDate));
      if (reminderData != null && reminderData.getAlarm_id() != 0 && !checksTime) {
         ICommon.CancelAlarm(context, reminderData.getAlarm_id());
         ICommon.CancelAutoSnoozeNotification(context, reminderData.getAlarm_id());
         int notificationId = reminderData.getAlarm_id() + 10;
         NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
         notificationManager.cancel(notificationId);
      }

      if (!sourceScreen.equalsIgnoreCase("FromReschedule")) {
         if (timeTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noReminder))) {
            // Turning an edit into a note removes its custom repeat and do-not-disturb rows;
            // ResetReminderInDb then rewrites the note row itself.
            if (reminderData.getRepeat().equalsIgnoreCase("Custom")) {
               dataManipulator = new DataManipulator(context);
               dataManipulator.deleteCustomRepeat(reminderData.getAlarm_id());
               dataManipulator.deleteDoNotDisturbInfo(reminderData.getAlarm_id());
               dataManipulator.close();
            }
            ResetReminderInDb(mSelectedReminderID, titleEditText.getText().toString().trim(), selectedDate, selectedTime,
                  descriptionEditText.getText().toString(), repeatType, "ACTIVE", advanceTime);
            dismiss();
            return;
         } else if (dateTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noDate))) {
            if (reminderData.getRepeat().equalsIgnoreCase("Custom")) {
               dataManipulator = new DataManipulator(context);
               dataManipulator.deleteCustomRepeat(reminderData.getAlarm_id());
               dataManipulator.deleteDoNotDisturbInfo(reminderData.getAlarm_id());
               dataManipulator.close();
            }
            ResetReminderInDb(mSelectedReminderID, titleEditText.getText().toString().trim(), selectedDate, selectedTime,
                  descriptionEditText.getText().toString(), repeatType, "ACTIVE", advanceTime);
            dismiss();
            return;
         } else {
            if (customRepeatType.equalsIgnoreCase("Weekdays") || customRepeatType.equalsIgnoreCase("MonthlyWeekday")
                || customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
               NormalizeSelectedDateForCustomRepeat();
            }

            Calendar selSchedule;
            Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());

            if (multiTimeList != null && multiTimeList.size() > 0) {
               // add calculation of next upcoming date and repeat time
               FinalMultiTimeString();
               currentTime.get(Calendar.HOUR_OF_DAY);
               currentTime.get(Calendar.MINUTE);

               Boolean isRepeat = false;
               if (repeatType.equalsIgnoreCase("Once")) {
                  isRepeat = false;
               } else {
                  isRepeat = true;
               }
               selSchedule = ICommon.SelectUpcomingTimeFromMultiTime(selectedDate, isRepeat, multiTimeString);

               if (selSchedule != null) {
                  selectedTime = selSchedule.get(Calendar.HOUR_OF_DAY) + ":" + selSchedule.get(Calendar.MINUTE);
               } else {
                  if (repeatType.equalsIgnoreCase("Once")) {
                     Toast.makeText(context, R.string.upcomingReminderAlertMsg, Toast.LENGTH_LONG).show();
                     return;
                  } else {
                     selectedTime = multiTimeList.get(0);
                     selSchedule = GetSelectedschedule(selectedDate, selectedTime);
                  }
               }

               String type = repeatType.equalsIgnoreCase("Custom") ? customRepeatType : repeatType;
               UpdateAnalyatics(type);
            } else {
               selSchedule = GetSelectedschedule(selectedDate, selectedTime);
            }

            if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
               Bundle FullTimeBundle = ICommon.Set24HrFormat(selectedDate, selectedTime);
               Boolean can_save_reminder = isTimeValidWithDonotDisturbTime(FullTimeBundle);
               if (!can_save_reminder) {
                  Toast.makeText(context, R.string.TimeNotValidWithDoNotDisturbTimeRangeMsg, Toast.LENGTH_LONG).show();
                  return;
               }
            }

            if (selSchedule.before(currentTime)) {

               // A past time is refused on any other date, and on today's date for a one-time
               // reminder; a repeating one moves to its next occurrence.
               if (!selectedDate.equalsIgnoreCase(todayDate)) {
                  Toast.makeText(context, R.string.setUpcomingDateTime, Toast.LENGTH_LONG).show();
                  return;
               } else {
                  if (repeatType.equalsIgnoreCase("Once")) {
                     Toast.makeText(context, R.string.setUpcomingDateTime, Toast.LENGTH_LONG).show();
                     return;

                  } else {

                     Bundle nextnextDateBundle;
                     nextnextDateBundle = UpdateDateToNext(selectedDate, repeatType, selectedTime);
                     year = nextnextDateBundle.getInt("YEAR");
                     month = nextnextDateBundle.getInt("MONTH") + 1;
                     day = nextnextDateBundle.getInt("DAY_OF_MONTH");
                     hour = nextnextDateBundle.getInt("HOUR_OF_DAY");
                     min = nextnextDateBundle.getInt("MINUTE");
                     date = ReminderDateTimeCodec.formatDayMonthYear(day, month, year);
                     selectedTime = hour + ":" + min;

                     if (repeatType.equalsIgnoreCase("Custom") && !customEndDate.equalsIgnoreCase("")) {
                        Calendar currentDateTime = GetSelectedschedule(date, selectedTime);

                        if (ICommon.EndDateTimeCalenderObject(customEndDate).before(currentDateTime)) {
                           Toast.makeText(context, R.string.endDateValidationMsg, Toast.LENGTH_LONG).show();
                           return;
                        }

                     }

                     Toast.makeText(context, R.string.autoScheduleNotificationMsg, Toast.LENGTH_LONG).show();

                     // Existing reminder should be auto-rescheduled and
                     // updated
                     ICommon.CancelAlarm(context, reminderData.getAlarm_id());
                     ICommon.CancelAutoSnoozeNotification(context, reminderData.getAlarm_id());
                     ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(reminderData.getAlarm_id() + 10);

                     if (reminderData.getRepeat().equalsIgnoreCase("Custom")) {
                        dataManipulator = new DataManipulator(context);
                        dataManipulator.deleteCustomRepeat(reminderData.getAlarm_id());
                        dataManipulator.deleteDoNotDisturbInfo(reminderData.getAlarm_id());
                        dataManipulator.close();
                     }
                     // The row keeps its database id, while date holds the moved occurrence.
                     int databaseId = mSelectedReminderID;
                     title = titleEditText.getText().toString().trim();
                     time = selectedTime;
                     description = descriptionEditText.getText().toString();
                     repeat = repeatType;
                     ResetReminderInDb(databaseId, title, date, time, description, repeat, "ACTIVE", advanceTime);
                     dismiss();
                     return;

                  }
               }
            } else {
               // While reminder time is in future
               if (repeatType.equalsIgnoreCase("Custom") && !customEndDate.equalsIgnoreCase("")) {
                  if (ICommon.EndDateTimeCalenderObject(customEndDate).before(selSchedule)) {
                     Toast.makeText(context, R.string.endDateValidationMsg, Toast.LENGTH_LONG).show();
                     return;
                  }
               }
               // The old alarm is cancelled only here, after every check has passed.
               ICommon.CancelAlarm(context, reminderData.getAlarm_id());
               ICommon.CancelAutoSnoozeNotification(context, reminderData.getAlarm_id());
               ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(reminderData.getAlarm_id() + 10);

               if (reminderData.getRepeat().equalsIgnoreCase("Custom")) {
                  dataManipulator = new DataManipulator(context);
                  dataManipulator.deleteCustomRepeat(reminderData.getAlarm_id());
                  dataManipulator.deleteDoNotDisturbInfo(reminderData.getAlarm_id());
                  dataManipulator.close();
               }
               title = titleEditText.getText().toString().trim();
               date = selectedDate;
               time = selectedTime;
               description = descriptionEditText.getText().toString();
               repeat = repeatType;
               ResetReminderInDb(mSelectedReminderID, title, date, time, description, repeat, "ACTIVE", advanceTime);
               dismiss();
               return;

            }

         }
      } else {
         // A reschedule to a note deletes the old row, inserts the note as a new row, then closes
         // the activity.
         if (timeTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noReminder))) {
            title = titleEditText.getText().toString().trim();
            date = selectedDate;
            time = selectedTime;
            description = descriptionEditText.getText().toString();
            repeat = repeatType;
            DeleteOldReminderData(reminderData);
            ResetReminder(title, date, time, description, repeat, "ACTIVE");
            context.finish();
            return;
         } else if (dateTextView.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.noDate))) {
            title = titleEditText.getText().toString().trim();
            date = selectedDate;
            time = selectedTime;
            description = descriptionEditText.getText().toString();
            repeat = repeatType;
            DeleteOldReminderData(reminderData);
            ResetReminder(title, date, time, description, repeat, "ACTIVE");
            context.finish();
            return;
         } else {
            Calendar selSchedule, currentTime;
            currentTime = Calendar.getInstance(TimeZone.getDefault());

            // NormalizeSelectedDateForCustomRepeat changes nothing for types other than the four
            // checked in the ordinary edit path, so calling it here without the check has the same
            // effect.
            NormalizeSelectedDateForCustomRepeat();

            if (multiTimeList != null && multiTimeList.size() > 0) {
               // add calculation of next upcoming date and repeat time
               FinalMultiTimeString();
               currentTime.get(Calendar.HOUR_OF_DAY);
               currentTime.get(Calendar.MINUTE);

               Boolean isRepeat = false;
               if (repeatType.equalsIgnoreCase("Once")) {
                  isRepeat = false;
               } else {
                  isRepeat = true;
               }
               selSchedule = ICommon.SelectUpcomingTimeFromMultiTime(selectedDate, isRepeat, multiTimeString);

               if (selSchedule != null) {
                  selectedTime = selSchedule.get(Calendar.HOUR_OF_DAY) + ":" + selSchedule.get(Calendar.MINUTE);
               } else {
                  if (repeatType.equalsIgnoreCase("Once")) {
                     Toast.makeText(context, R.string.upcomingReminderAlertMsg, Toast.LENGTH_LONG).show();
                     return;
                  } else {
                     selectedTime = multiTimeList.get(0);
                     selSchedule = GetSelectedschedule(selectedDate, selectedTime);
                  }
               }

               String type = repeatType.equalsIgnoreCase("Custom") ? customRepeatType : repeatType;
               UpdateAnalyatics(type);
            } else {
               selSchedule = GetSelectedschedule(selectedDate, selectedTime);
            }

            if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
               Bundle FullTimeBundle = ICommon.Set24HrFormat(selectedDate, selectedTime);
               Boolean can_save_reminder = isTimeValidWithDonotDisturbTime(FullTimeBundle);
               if (!can_save_reminder) {
                  Toast.makeText(context, R.string.TimeNotValidWithDoNotDisturbTimeRangeMsg, Toast.LENGTH_LONG).show();
                  return;
               }
            }

            // Checks if date and time selected is less than current
            if (selSchedule.before(currentTime)) {
               if (!selectedDate.equalsIgnoreCase(todayDate)) {
                  Toast.makeText(context, R.string.setUpcomingDateTime, Toast.LENGTH_LONG).show();
                  return;
               } else {
                  if (repeatType.equalsIgnoreCase("Once")) {
                     Toast.makeText(context, R.string.upcomingReminderAlertMsg, Toast.LENGTH_LONG).show();
                     return;
                  } else {
                     Bundle nextnextDateBundle;
                     nextnextDateBundle = UpdateDateToNext(selectedDate, repeatType, selectedTime);
                     year = nextnextDateBundle.getInt("YEAR");
                     month = nextnextDateBundle.getInt("MONTH") + 1;
                     day = nextnextDateBundle.getInt("DAY_OF_MONTH");
                     hour = nextnextDateBundle.getInt("HOUR_OF_DAY");
                     min = nextnextDateBundle.getInt("MINUTE");
                     date = ReminderDateTimeCodec.formatDayMonthYear(day, month, year);
                     selectedTime = hour + ":" + min;

                     if (repeatType.equalsIgnoreCase("Custom") && !customEndDate.equalsIgnoreCase("")) {
                        Calendar currentDateTime = GetSelectedschedule(date, selectedTime);

                        if (ICommon.EndDateTimeCalenderObject(customEndDate).before(currentDateTime)) {
                           Toast.makeText(context, R.string.endDateValidationMsg, Toast.LENGTH_LONG).show();
                           return;
                        }

                     }

                     Toast.makeText(context, R.string.autoScheduleNotificationMsg, Toast.LENGTH_LONG).show();

                     // Deleting the older reminder because it has been
                     // auto scheduled

                     DeleteOldReminderData(reminderData);
                     // Now the new rescheduled one should be
                     title = titleEditText.getText().toString().trim();
                     time = selectedTime;
                     description = descriptionEditText.getText().toString();
                     repeat = repeatType;
                     ResetReminder(title, date, time, description, repeat, "ACTIVE");
                  }
               }
            } else {

               // While reminder time is in future
               if (repeatType.equalsIgnoreCase("Custom") && !customEndDate.equalsIgnoreCase("")) {
                  if (ICommon.EndDateTimeCalenderObject(customEndDate).before(selSchedule)) {
                     Toast.makeText(context, R.string.endDateValidationMsg, Toast.LENGTH_LONG).show();
                     return;
                  }

               }
               // Delete old occurrence
               DeleteOldReminderData(reminderData);

               title = titleEditText.getText().toString().trim();
               date = selectedDate;
               time = selectedTime;
               description = descriptionEditText.getText().toString();
               repeat = repeatType;
               ResetReminder(title, date, time, description, repeat, "ACTIVE");
               // Only the future-time path refreshes list 17 here; both paths then finish the
               // activity and dismiss below.
               handler.UpdateFragmentList(17, null);
            }
            context.finish();
            dismiss();
            return;
         }
      }

   }

   /**
    * Returns false when the given time falls strictly inside the do-not-disturb window. The From
    * and To times are moved to the date in the bundle, so only the time of day decides. A time
    * exactly equal to From or To counts as valid.
    */
   public Boolean isTimeValidWithDonotDisturbTime(Bundle FullTimeBundle) {
      // From and To Time of DoNotDisturb
      Bundle doNotDisturbFromTimeBundle = ICommon.Time24BundleConversion(doNotDisturbFrom);
      Bundle doNotDisturbToTimeBundle = ICommon.Time24BundleConversion(doNotDisturbTo);

      // Set ddMMyyyy for DoNotDisturbFromTime
      doNotDisturbFromTimeBundle.putInt("YEAR", FullTimeBundle.getInt("YEAR"));
      doNotDisturbFromTimeBundle.putInt("MONTH", FullTimeBundle.getInt("MONTH"));
      doNotDisturbFromTimeBundle.putInt("DAY_OF_MONTH", FullTimeBundle.getInt("DAY_OF_MONTH"));
      // Set ddMMyyyy for DoNotDisturbToTime
      doNotDisturbToTimeBundle.putInt("YEAR", FullTimeBundle.getInt("YEAR"));
      doNotDisturbToTimeBundle.putInt("MONTH", FullTimeBundle.getInt("MONTH"));
      doNotDisturbToTimeBundle.putInt("DAY_OF_MONTH", FullTimeBundle.getInt("DAY_OF_MONTH"));

      Calendar doNotDisturbFromTime = ICommon.GetCalanderObjectWithCustomValues(doNotDisturbFromTimeBundle);
      Calendar doNotDisturbToTime = ICommon.GetCalanderObjectWithCustomValues(doNotDisturbToTimeBundle);
      Calendar customMultiTimeNextTime = ICommon.GetCalanderObjectWithCustomValues(FullTimeBundle);

      /*
       * Case 1 : FromTime is less than ToTime Example DoNotDisturbFromTime :
       * 06:00 DoNotDisturbToTime : 09:00 valid custom time should be
       * greater than 09:00 and less than 06:00
       */
      if (doNotDisturbFromTime.before(doNotDisturbToTime)) {
         // With From 06:00 and To 09:00, 07:00 is refused, while 06:00, 09:00 and 10:00 pass.
         if (customMultiTimeNextTime.before(doNotDisturbToTime) && customMultiTimeNextTime.after(doNotDisturbFromTime)) {
            return false;
         } else {
            return true;
         }
      }
      else if (!doNotDisturbFromTime.after(doNotDisturbToTime) && !doNotDisturbFromTime.equals(doNotDisturbToTime)) {
         return true;
      }
      /*
       * Case 2 : FromTime is bigger than (or same as) ToTime. Example
       * doNotDisturbFromTime : 20:00 doNotDisturbToTime : 09:00 valid custom
       * time should be greater than 09:00 and less than 20:00
       */
      else {
         // Case 2 window crosses midnight, so To is moved to the next day. Example: From 20:00, To
         // 09:00 becomes 20:00 today to 09:00 tomorrow; 22:00 today falls inside and is rejected,
         // while 12:00 today passes.
         // A time before today's To lies in the part of the window that began the previous evening.
         if (customMultiTimeNextTime.before(doNotDisturbToTime) && doNotDisturbFromTime.after(doNotDisturbToTime)) {
            // With From 20:00 and To 09:00, 07:00 lies before today's To and is refused here.
            return false;
         }
         doNotDisturbToTimeBundle.putInt("DAY_OF_MONTH", FullTimeBundle.getInt("DAY_OF_MONTH") + 1);
         doNotDisturbToTime = ICommon.GetCalanderObjectWithCustomValues(doNotDisturbToTimeBundle);
         if (customMultiTimeNextTime.before(doNotDisturbToTime) && customMultiTimeNextTime.after(doNotDisturbFromTime))

            return false;
         else
            return true;
      }

   }

   /**
    * Adds one extra time tag. The time is ignored when it is already in the list or equals the
    * primary label. Otherwise the list is sorted by ICommon for the time format and every tag is
    * rebuilt, so tag positions line up with list indexes. The click, delete and long-click
    * listeners are attached each time a time is added.
    */
   public void AddMultipleTime(String time) {
      tagGroup.setVisibility(View.VISIBLE);
      if (multiTimeList == null) {
         multiTimeList = new ArrayList<String>();
      }
      if (!multiTimeList.contains(time) && !timeTextView.getText().toString().equalsIgnoreCase(time)) {
         multiTimeList.add(time);
         multiTimeList = ICommon.SortTimeList(multiTimeList, timeFormat);
         tagGroup.removeAll();

         for (int i = 0; i < multiTimeList.size(); i++) {
            Tag tag = new Tag("");
            tag.isDeletable = true;
            tag.text = multiTimeList.get(i);
            tag.layoutColor = ICommon.getBackgroundColor(context, R.color.colorPrimary);
            tag.tagTextColor = ICommon.getBackgroundColor(context, R.color.whiteColor);
            tagGroup.addTag(tag);
         }
         tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
               final int selection = position;
               final String selectedText = text;
               // Tapping a tag offers edit (index 0) and make primary (index 1), and the which
               // values below follow this order.
               List<String> items = Arrays.asList(
                       context.getResources().getString(R.string.dialog_options_edit),
                       context.getResources().getString(R.string.dialog_options_make_times_primary));
               DialogInterface.OnClickListener oc = new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface v, int which) {
                     if (which == 0) {
                        // Tag text is read in either time format. The tag is removed and the
                        // picker opens on its time, so the picked time is added in its place.
                        Bundle tagTime = ICommon.Set24HrFormat(selectedDate, selectedText);
                        mHours = tagTime.getInt("HOUR_OF_DAY");
                        mMin = tagTime.getInt("MINUTE");
                        multiTimeList.remove(selection);
                        tagGroup.remove(selection);
                        if (multiTimeList.size() == 0) {
                           multiTimeString = "";
                           tagGroup.setVisibility(View.GONE);
                        }
                        SelectReminderTime(mMoreTimeListener, false);
                     } else if (which == 1) {
                        // Making a tag primary stores its time as padded "HH:mm" in selectedTime,
                        // shows it in the label and removes that text from multiTimeString. The
                        // advance notification for the stored alarm is removed as well.
                        Bundle primaryTime = ICommon.Set24HrFormat(selectedDate, selectedText);
                        int updatedHour = primaryTime.getInt("HOUR_OF_DAY");
                        int updatedMinute = primaryTime.getInt("MINUTE");
                        selectedTime = (updatedHour < 10 ? "0" + updatedHour : "" + updatedHour) + ":" + (updatedMinute < 10 ? "0" + updatedMinute : "" + updatedMinute);
                        timeTextView.setText(timeFormat.equalsIgnoreCase("24hr") ? selectedTime : ICommon.Time12hrConversion(updatedHour + ":" + updatedMinute));
                        UpdateNewTimeInMultiTimeList(selectedTime);
                        if (multiTimeList.size() == 0) {
                           multiTimeList = null;
                        }
                        if (reminderData != null) {
                           ICommon.RemoveInAdvanceNotification(context, reminderData.getAlarm_id());
                        }
                     }
                  }
               };
               AlertDialog.Builder builder = new AlertDialog.Builder(context);
               builder.setItems(items.toArray(new String[items.size()]), oc);
               builder.show();
            }
         });
         tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {

               // The position from the tag view indexes multiTimeList directly, because both were
               // built from the same sorted list.
               if (multiTimeList != null && multiTimeList.size() > 0) {
                  multiTimeList.remove(position);
                  tagGroup.remove(position);
               }

               if (multiTimeList.size() == 0) {
                  multiTimeString = "";
                  tagGroup.setVisibility(View.GONE);
               }
            }
         });

         tagGroup.setOnTagLongClickListener(new TagView.OnTagLongClickListener() {
            @Override
            public void onTagLongClick(final int position, String text) {
               // A long press offers make primary (index 0) and delete (index 1), the reverse of
               // the tap menu's order.
               List<String> items = Arrays.asList(
                       context.getResources().getString(R.string.dialog_options_make_times_primary),
                       context.getResources().getString(R.string.dialog_options_delete));
               final String value = text;

               DialogInterface.OnClickListener oc = new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface v, int which) {
                     if (which == 0) {
                        Bundle primaryTime = ICommon.Set24HrFormat(selectedDate, value);
                        int hourValue = primaryTime.getInt("HOUR_OF_DAY");
                        int minuteValue = primaryTime.getInt("MINUTE");
                        selectedTime = (hourValue < 10 ? "0" + hourValue : "" + hourValue) + ":" + (minuteValue < 10 ? "0" + minuteValue : "" + minuteValue);
                        timeTextView.setText(timeFormat.equalsIgnoreCase("24hr") ? selectedTime : ICommon.Time12hrConversion(hourValue + ":" + minuteValue));

                        UpdateNewTimeInMultiTimeList(selectedTime);
                        if (multiTimeList.size() == 0) {
                           multiTimeList = null;
                        }
                        if (reminderData != null) {
                           ICommon.RemoveInAdvanceNotification(context, reminderData.getAlarm_id());
                        }
                     } else if (which == 1) {
                        tagGroup.remove(position);
                        multiTimeList.remove(position);
                        if (multiTimeList.size() == 0) {
                           multiTimeString = "";
                           tagGroup.setVisibility(View.GONE);
                        }
                     }
                  }
               };

               AlertDialog.Builder builder = new AlertDialog.Builder(context);
               builder.setItems(items.toArray(new String[items.size()]), oc);
               builder.show();

            }
         });
      }

   }

   /**
    * Removes every entry equal to value, ignoring case, from multiTimeString and rebuilds the
    * string; an empty or null string is left as it is. For "08:00,12:00,08:00" and "08:00",
    * positions 0 and 2 are found and removed, 2 first, and only the 12:00 entry is rebuilt into
    * the string.
    */
   public void UpdateNewTimeInMultiTimeList(String value) {
      if (multiTimeString != null && multiTimeString.length() > 0) {
         List<String> list = ICommon.CommaSeparatedList(multiTimeString);
         List<Integer> itemindex = new ArrayList<Integer>();
         for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(value)) {
               itemindex.add(i);
            }
         }
         // Remove by position, last first, so earlier positions stay valid
         for (int i = itemindex.size() - 1; i >= 0; i--) {
            list.remove((int) itemindex.get(i));
         }

         multiTimeString = ICommon.MultiTimeCommasString(list, timeFormat);
      }
   }

   /**
    * Lets the user choose how long before the reminder an early notification fires. Preset buttons
    * set hourString and minuteString and hide the picker. "More" shows a 24-hour picker starting
    * at 0:05, and accept reads it only while it is visible. The result is stored in advanceTime
    * and shown in advanceTimeTextView.
    */
   @SuppressLint("RestrictedApi")
   public void TimePickerDialogBox() {
      final Dialog dialog = new Dialog(context);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      DialogWindowUtils.applyRoundedWindow(dialog);
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      dialog.setContentView(R.layout.advance_timepickerdialog);
      dialog.setCanceledOnTouchOutside(false);

      final LinearLayout timePickerLayout = dialog.findViewById(R.id.uTimePickerLayout);
      final WeekButton onTimeButton = dialog.findViewById(R.id.uOnTimeBtn);
      final WeekButton tenMinButton = dialog.findViewById(R.id.uTenMinBtn);
      final WeekButton fifteenMinButton = dialog.findViewById(R.id.uFifteenMinBtn);
      final WeekButton thirtyMinButton = dialog.findViewById(R.id.uThirtyMinBtn);
      final WeekButton fourtyFiveMinButton = dialog.findViewById(R.id.uFourtyFiveMinBtn);
      final WeekButton onHourButton = dialog.findViewById(R.id.uOneHourBtn);
      final WeekButton twoHourButton = dialog.findViewById(R.id.uTwoHourBtn);
      final WeekButton moreButton = dialog.findViewById(R.id.uMoreBtn);

      // The buttons act as a single choice: each handler checks its own button and unchecks all
      // the others.
      moreButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onTimeButton.setChecked(false);
            tenMinButton.setChecked(false);
            fifteenMinButton.setChecked(false);
            thirtyMinButton.setChecked(false);
            fourtyFiveMinButton.setChecked(false);
            onHourButton.setChecked(false);
            twoHourButton.setChecked(false);
            moreButton.setChecked(true);
            timePickerLayout.setVisibility(View.VISIBLE);

         }
      });
      onTimeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            hourString = "00";
            minuteString = "00";

            onTimeButton.setChecked(true);

            tenMinButton.setChecked(false);
            fifteenMinButton.setChecked(false);
            thirtyMinButton.setChecked(false);
            fourtyFiveMinButton.setChecked(false);
            onHourButton.setChecked(false);
            twoHourButton.setChecked(false);
            moreButton.setChecked(false);
            timePickerLayout.setVisibility(View.GONE);
         }
      });

      tenMinButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            hourString = "00";
            minuteString = "10";

            onTimeButton.setChecked(false);
            tenMinButton.setChecked(true);
            fifteenMinButton.setChecked(false);
            thirtyMinButton.setChecked(false);
            fourtyFiveMinButton.setChecked(false);
            onHourButton.setChecked(false);
            twoHourButton.setChecked(false);
            moreButton.setChecked(false);
            timePickerLayout.setVisibility(View.GONE);
         }
      });

      fifteenMinButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            hourString = "00";
            minuteString = "15";

            onTimeButton.setChecked(false);
            tenMinButton.setChecked(false);
            fifteenMinButton.setChecked(true);
            thirtyMinButton.setChecked(false);
            fourtyFiveMinButton.setChecked(false);
            onHourButton.setChecked(false);
            twoHourButton.setChecked(false);
            moreButton.setChecked(false);
            timePickerLayout.setVisibility(View.GONE);
         }
      });

      thirtyMinButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            hourString = "00";
            minuteString = "30";

            onTimeButton.setChecked(false);
            tenMinButton.setChecked(false);
            fifteenMinButton.setChecked(false);
            thirtyMinButton.setChecked(true);
            fourtyFiveMinButton.setChecked(false);
            onHourButton.setChecked(false);
            twoHourButton.setChecked(false);
            moreButton.setChecked(false);
            timePickerLayout.setVisibility(View.GONE);
         }
      });
      fourtyFiveMinButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            hourString = "00";
            minuteString = "45";

            onTimeButton.setChecked(false);
            tenMinButton.setChecked(false);
            fifteenMinButton.setChecked(false);
            thirtyMinButton.setChecked(false);
            fourtyFiveMinButton.setChecked(true);
            onHourButton.setChecked(false);
            twoHourButton.setChecked(false);
            moreButton.setChecked(false);
            timePickerLayout.setVisibility(View.GONE);
         }
      });
      onHourButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            // The hour presets store an unpadded hour, so one hour becomes advanceTime "1:00".
            hourString = "1";
            minuteString = "00";

            onTimeButton.setChecked(false);
            tenMinButton.setChecked(false);
            fifteenMinButton.setChecked(false);
            thirtyMinButton.setChecked(false);
            fourtyFiveMinButton.setChecked(false);
            onHourButton.setChecked(true);
            twoHourButton.setChecked(false);
            moreButton.setChecked(false);
            timePickerLayout.setVisibility(View.GONE);
         }
      });
      twoHourButton.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            hourString = "2";
            minuteString = "00";

            onTimeButton.setChecked(false);
            tenMinButton.setChecked(false);
            fifteenMinButton.setChecked(false);
            thirtyMinButton.setChecked(false);
            fourtyFiveMinButton.setChecked(false);
            onHourButton.setChecked(false);
            twoHourButton.setChecked(true);
            moreButton.setChecked(false);
            timePickerLayout.setVisibility(View.GONE);
         }
      });

      Button acceptbtn = dialog.findViewById(R.id.uAcceptbtn);
      Button cancelbtn = dialog.findViewById(R.id.uCancel);

      // The picker always uses 24-hour mode, since it holds an hour and minute count rather than a
      // time of day.
      final TimePicker picker = new TimePicker(new ContextThemeWrapper(context, R.style.DateTimePickerHoloDayNightTheme));
      picker.setIs24HourView(true);
      picker.setHour(0);
      picker.setMinute(5);
      picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
         @Override
         public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            picker.setHour(hourOfDay);
            picker.setMinute(minute);
         }
      });

      picker.setAddStatesFromChildren(true);
      timePickerLayout.addView(picker);

      acceptbtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            picker.clearFocus();
            int hour = 0;
            int min = 0;
            String msg;
            // The local hour and min stay 0 unless the picker was used. The message below uses
            // them only then and otherwise falls back to the preset strings.
            if (timePickerLayout.getVisibility() == View.VISIBLE) {
               hour = picker.getHour();
               min = picker.getMinute();
               hourString = hour < 10 ? "0" + hour : "" + hour;
               minuteString = min < 10 ? "0" + min : "" + min;

            }

            // Both parts "00" mean no advance notice and are stored as "0". Otherwise hours and
            // minutes are joined by a colon, such as "00:15".
            if (hourString.equalsIgnoreCase("00") && minuteString.equalsIgnoreCase("00")) {
               advanceTime = "0";
            } else {
               advanceTime = hourString + ":" + minuteString;
            }
            if (advanceTime.equalsIgnoreCase("0")) {
               msg = context.getResources().getString(R.string.inAdvance);
            } else {
               // Whole minutes read "15 min" and whole hours "2 hrs". Mixed values show the stored
               // form, such as "01:30 hrs". Each message comes after the in-advance text.
               if (hourString.equalsIgnoreCase("00")) {
                  if (min != 0) {
                     msg = min + " " + context.getResources().getString(R.string.min);
                  } else {
                     msg = minuteString + " " + context.getResources().getString(R.string.min);
                  }
               } else if (minuteString.equalsIgnoreCase("00")) {
                  if (hour != 0) {
                     msg = hour + " " + context.getResources().getString(R.string.hrs);
                  } else {
                     msg = hourString + " " + context.getResources().getString(R.string.hrs);
                  }
               } else {
                  msg = advanceTime + " " + context.getResources().getString(R.string.hrs);
               }
               msg = context.getResources().getString(R.string.inAdvance) + " " + msg;
            }
            advanceTimeTextView.setText(msg);
            dialog.dismiss();
         }
      });
      cancelbtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.dismiss();
         }
      });
      dialog.show();

   }

   /**
    * Inserts the reminder as a new row with a fresh alarm id, as InsertReminderInfo does, but
    * without navigation or a duplicate toast. Notes are stored without an alarm. A timed reminder
    * also gets its custom and do-not-disturb rows when repeatType is "Custom", and its alarm is
    * scheduled only when the insert returns non-zero.
    */
   public void ResetReminder(String title, String date, String time, String description, String repeat, String status) {
      dataManipulator = new DataManipulator(context);
      /* Generate alarmId */
      alarmId = ICommon.generateAlarmId(context);
      String noDateTitle = context.getResources().getString(R.string.noDate);
      String noReminderTitle = context.getResources().getString(R.string.noReminder);

      if (dateTextView.getText().toString().equalsIgnoreCase(noDateTitle)) {
         advanceTime = "0";
         dataManipulator.insert(title, date, time, description, "NoteWithoutDate", alarmId, status, "0", multiTimeString);
         dataManipulator.close();
         return;
      }

      if (timeTextView.getText().toString().equalsIgnoreCase(noReminderTitle)) {
         advanceTime = "0";
         dataManipulator.insert(title, date, time, description, "NoteWithDate", alarmId, status, "0", multiTimeString);
         dataManipulator.close();
         return;
      }
      /* Data insertion in database */
      int i = dataManipulator.insert(title, date, time, description, repeat, alarmId, status, advanceTime, multiTimeString);
      dataManipulator.close();
      if (repeatType.equalsIgnoreCase("Custom")) {
         Bundle bundle = new Bundle();
         bundle.putInt("ALARM_ID", alarmId);
         bundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, customRepeatType);
         bundle.putString(BundleKeys.CUSTOM_VALUE, repeatValue);
         bundle.putString(BundleKeys.CUSTOM_END_DATE, customEndDate);
         bundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, customExtraValue);
         bundle.putString("STATUS", "ACTIVE");

         dataManipulator = new DataManipulator(context);
         if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
            if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
               Bundle DoNotDisturbBundle = new Bundle();
               DoNotDisturbBundle.putInt("ALARM_ID", alarmId);
               DoNotDisturbBundle.putString("FROM_TIME", doNotDisturbFrom);
               DoNotDisturbBundle.putString("TO_TIME", doNotDisturbTo);
               DoNotDisturbBundle.putString("REPEAT_TYPE", customRepeatType);
               DoNotDisturbBundle.putString("STATUS", doNotDisturbStatus);

               dataManipulator.InsertDoNotDisturbInfo(DoNotDisturbBundle);
            }
         }
         dataManipulator.insertCustomRepeatInfo(bundle);
         dataManipulator.close();
      }
      if (i != 0) {
         ScheduleAlarm(title, date, time, description, repeat, alarmId);
      }
   }

   /**
    * Rewrites the row with the given database id instead of inserting, giving it a newly generated
    * alarm id. Notes get the note repeat type, advance time "0" and no alarm. A timed reminder
    * writes its custom and do-not-disturb rows for a custom repeat and toasts when the custom
    * insert returns 0. It is always scheduled. The fragment list is refreshed at the end in every
    * case.
    */
   public void ResetReminderInDb(int reminderID, String title, String date, String time, String description, String repeat, String status, String advanceTime) {
      dataManipulator = new DataManipulator(context);
      /* Generate alarmId */
      alarmId = ICommon.generateAlarmId(context);
      String noDateTitle = context.getResources().getString(R.string.noDate);
      String noReminderTitle = context.getResources().getString(R.string.noReminder);
      if (dateTextView.getText().toString().equalsIgnoreCase(noDateTitle)) {
         dataManipulator.UpdateRow(reminderID, title, date, time, description, "NoteWithoutDate", alarmId, status, "0", multiTimeString);
         dataManipulator.close();
      } else {
         if (timeTextView.getText().toString().equalsIgnoreCase(noReminderTitle)) {
            dataManipulator.UpdateRow(reminderID, title, date, time, description, "NoteWithDate", alarmId, status, "0", multiTimeString);
            dataManipulator.close();
         } else {
            dataManipulator.UpdateRow(reminderID, title, date, time, description, repeat, alarmId, status, advanceTime, multiTimeString);
            dataManipulator.close();

            if (repeatType.equalsIgnoreCase("Custom")) {
               Bundle bundle = new Bundle();
               bundle.putInt("ALARM_ID", alarmId);
               bundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, customRepeatType);
               bundle.putString(BundleKeys.CUSTOM_VALUE, repeatValue);
               bundle.putString(BundleKeys.CUSTOM_END_DATE, customEndDate);
               bundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, customExtraValue);
               bundle.putString("STATUS", "ACTIVE");

               dataManipulator = new DataManipulator(context);
               int insertResult = dataManipulator.insertCustomRepeatInfo(bundle);

               if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                  if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                     Bundle DoNotDisturbBundle = new Bundle();
                     DoNotDisturbBundle.putInt("ALARM_ID", alarmId);
                     DoNotDisturbBundle.putString("FROM_TIME", doNotDisturbFrom);
                     DoNotDisturbBundle.putString("TO_TIME", doNotDisturbTo);
                     DoNotDisturbBundle.putString("REPEAT_TYPE", customRepeatType);
                     DoNotDisturbBundle.putString("STATUS", doNotDisturbStatus);

                     dataManipulator.InsertDoNotDisturbInfo(DoNotDisturbBundle);
                  }
               }
               dataManipulator.close();
               if (insertResult == 0) {
                  Toast.makeText(context, "Reminder with same title already exist for same date and time", Toast.LENGTH_LONG).show();
               }
            }

            ScheduleAlarm(title, date, time, description, repeat, alarmId);
         }
      }
      UpdateList();
   }

   /**
    * Deletes the row for the reminder's alarm id, and also its custom and do-not-disturb rows when
    * its repeat is "Custom". Database errors are printed and the remaining steps skipped.
    */
   public void DeleteOldReminderData(ReminderDataBean reminderData) {
      try {
         /* Methods to delete database entry by matching alarmID */
         dataManipulator = new DataManipulator(context);
         dataManipulator.deleteOverReminder(reminderData.getAlarm_id());
         dataManipulator.close();

         if (reminderData.getRepeat().equalsIgnoreCase("Custom")) {
            dataManipulator = new DataManipulator(context);
            dataManipulator.deleteCustomRepeat(reminderData.getAlarm_id());
            dataManipulator.deleteDoNotDisturbInfo(reminderData.getAlarm_id());
            dataManipulator.close();
         }

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * Only lists 17 and 18 are refreshed; any other current fragment is left alone.
    */
   public void UpdateList() {
      if (IClassConstants.CurrentFragment == 17 || IClassConstants.CurrentFragment == 18) {
         handler.UpdateFragmentList(IClassConstants.CurrentFragment, null);
      }
   }

   /**
    * Recognized speech is added after the existing title text rather than replacing it.
    */
   public void SetSpeachText(String spokenText) {
      titleEditText.append(spokenText);
   }

   public void SetDescSpeachText(String spokenText) {
      descriptionEditText.append(spokenText);
   }

   /**
    * Cancels the broadcast for the given alarm id. The intent has no extras, which still matches
    * the scheduled one because PendingIntent matching ignores extras. Both the AlarmManager entry
    * and the PendingIntent are cancelled, then the advance notification.
    */
   public void CancelAlarm(int reminderAlarmId) {
      Intent myIntent = new Intent(context, AlarmReceiverService.class);
      PendingIntent pendingIntent;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         pendingIntent = PendingIntent.getBroadcast(context, reminderAlarmId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      } else {
         pendingIntent = PendingIntent.getBroadcast(context, reminderAlarmId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      alarmManager.cancel(pendingIntent);
      pendingIntent.cancel();

      ICommon.CancelInAdvanceNotification(context, reminderAlarmId);

   }

   /**
    * With the "SIMPLE" theme, the built-in picker opens at mHours and mMin. Otherwise the time and
    * isActivetime go to the activity through FragmentListener with code 13.
    */
   public void SelectReminderTime(TimePickerDialog.OnTimeSetListener timeListener, Boolean isActivetime) {
      context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt(PreferenceKey.SelectedTheme, 1);

      String timepickertheme = preferences.getString("TimePickerTheme", "SIMPLE");
      if (timepickertheme.equalsIgnoreCase("SIMPLE")) {
         BasicTimePickerBox(mHours, mMin, isActivetime);
      } else {
         Bundle bundle = new Bundle();
         bundle.putInt("HOURS", mHours);
         bundle.putInt("MIN", mMin);
         bundle.putBoolean("isActiveTime", isActivetime);
         handler.FragmentListener(13, bundle);
      }
   }

   /**
    * Opens a date picker at mYear, mMonth and mDay. With the "SIMPLE" theme the platform dialog is
    * used, wrapped in a holo theme on devices ICommon flags. Other themes pass the date to the
    * activity through FragmentListener with code 12.
    */
   @SuppressLint("RestrictedApi")
   public void ShowReminderDatePicker() {
      String dateTheme = preferences.getString("DatePickerTheme", "SIMPLE");
      if (dateTheme.equalsIgnoreCase("SIMPLE")) {
         DatePickerDialog dialog;
         if (ICommon.isBrokenSamsungDevice()) {
            dialog = new DatePickerDialog(
                  new ContextThemeWrapper(context, R.style.DateTimePickerHoloTheme), dateListener, mYear,
                  mMonth, mDay);
         } else {
            dialog = new DatePickerDialog(context, dateListener, mYear, mMonth, mDay);
         }
         dialog.show();
      } else {
         Bundle bundle = new Bundle();
         bundle.putInt("YEAR", mYear);
         bundle.putInt("MONTH", mMonth);
         bundle.putInt("DAY", mDay);
         handler.FragmentListener(12, bundle);
      }
   }

   /**
    * DatePickerDialog gives a zero-based month, which is what updateDate expects.
    */
   private final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker view, int year, int month, int day) {
         mYear = year;
         mMonth = month;
         mDay = day;

         updateDate(mDay, mMonth, mYear, "SELECTED_DATE");
      }
   };

   /**
    * Sets the primary time, then hides the add-more row for hourly and minute custom repeats.
    */
   private final TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker view, int hours, int min) {
         view.setIs24HourView(!timeFormat.equalsIgnoreCase("12hr"));
         mHours = hours;
         mMin = min;
         updateTime(mHours, mMin, "Selected", true);

         if (repeatType.equalsIgnoreCase("Custom")) {
            if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
               addMoreTimeLayout.setVisibility(View.GONE);
            } else {
               addMoreTimeLayout.setVisibility(View.VISIBLE);
            }
         }
      }
   };

   /**
    * Adds the picked time as an extra tag instead of changing the primary time.
    */
   private final TimePickerDialog.OnTimeSetListener mMoreTimeListener = new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker view, int hours, int min) {
         view.setIs24HourView(!timeFormat.equalsIgnoreCase("12hr"));
         mHours = hours;
         mMin = min;
         updateTime(mHours, mMin, "Selected", false);

      }
   };

   /**
    * Fills the form from a stored reminder for editing or, with source "FromDuplicateReminder",
    * for duplicating. A duplicate shows the save button, so SaveReminderTask stores it as a new
    * reminder. An edit shows the update button, which onClick routes to the update handlers. Extra
    * times become tags, the repeat and custom values are loaded, and the stored advance time
    * becomes its label.
    */
   public void EditReminderDialog(ReminderDataBean reminderData, String source) {
      boolean isDuplicate = source.equalsIgnoreCase("FromDuplicateReminder");

      resetButton.setVisibility(isDuplicate ? View.GONE : View.VISIBLE);
      saveButton.setVisibility(isDuplicate ? View.VISIBLE : View.GONE);

      resetButton.setOnClickListener(this);
      titleTextView.setText(isDuplicate ? context.getResources().getString(R.string.duplicateReminder) : context.getResources().getString(R.string.editReminder));
      // mSelectedReminderID is the row id that the update handlers rewrite.
      mSelectedReminderID = reminderData.getId();
      this.reminderData = reminderData;
      sourceScreen = source;

      multiTimeString = reminderData.getCustomMulti_time();
      String time = reminderData.getTime();

      // Extra times become tags before repeatType is loaded, and the stored primary time is left
      // out of the tags.
      ConvertMultiTimeStringsToTagList(multiTimeString, time);

      titleEditText.setText(reminderData.getTitle());

      repeatType = reminderData.getRepeat();
      if (repeatType == null || repeatType.equalsIgnoreCase("")) {
         repeatType = "Once";
      }
      applyRepeatTypeValues(reminderData);

      // A stored advance time other than "0" is read as hours and minutes, so "01:30" shows as the
      // in-advance text plus "01:30 hrs", and "00:15" as "15 min". For an edit the pending advance
      // notification is removed, while a duplicate leaves the original's in place.
      advanceTime = reminderData.getAdvance_time();
      String msg = "";
      if (advanceTime.equalsIgnoreCase("0")) {
         msg = context.getResources().getString(R.string.inAdvance);
         advanceTimeTextView.setText(msg);
      } else {
         Bundle bundle = ICommon.Time24BundleConversion(advanceTime);
         int hour = bundle.getInt("HOUR_OF_DAY");
         int min = bundle.getInt("MINUTE");
         hourString = hour < 10 ? "0" + hour : "" + hour;
         minuteString = min < 10 ? "0" + min : "" + min;
         String futureTimeMsg = hourString + ":" + minuteString;

         if (hourString.equalsIgnoreCase("00")) {
            msg = min + " " + context.getResources().getString(R.string.min);
         } else if (minuteString.equalsIgnoreCase("00")) {
            msg = hour + " " + context.getResources().getString(R.string.hrs);
         } else {
            msg = futureTimeMsg + " " + context.getResources().getString(R.string.hrs);
         }
         msg = context.getResources().getString(R.string.inAdvance) + " " + msg;
         advanceTimeTextView.setText(msg);
         int alarmId = reminderData.getAlarm_id();
         if (!isDuplicate) {
            ICommon.RemoveInAdvanceNotification(context, alarmId);
         }
      }

      descriptionEditText.setText(reminderData.getDescription());

      titleEditText.setSelection(titleEditText.getText().length());
      descriptionEditText.setSelection(descriptionEditText.getText().length());
   }

   /**
    * Fills the form from a stored reminder for the update flow and always shows the update button.
    * Unlike EditReminderDialog, it leaves mSelectedReminderID unchanged and always removes the
    * advance notification. It also cancels the pending alarm, except for missed occurrences.
    */
   public void ResetReminderDialog(ReminderDataBean reminderData, String source) {
      resetButton.setVisibility(View.VISIBLE);
      saveButton.setVisibility(View.GONE);

      resetButton.setOnClickListener(this);
      titleTextView.setText(context.getResources().getString(R.string.editReminder));
      this.reminderData = reminderData;
      sourceScreen = source;

      titleEditText.setText(reminderData.getTitle());

      repeatType = reminderData.getRepeat();
      if (repeatType == null || repeatType.equalsIgnoreCase("")) {
         repeatType = "Once";
      }

      multiTimeString = reminderData.getCustomMulti_time();
      ConvertMultiTimeStringsToTagList(multiTimeString, reminderData.getTime());
      applyRepeatTypeValues(reminderData);

      advanceTime = this.reminderData.getAdvance_time();
      String msg = "";
      if (advanceTime.equalsIgnoreCase("0")) {
         msg = context.getResources().getString(R.string.inAdvance);
         advanceTimeTextView.setText(msg);
      } else {
         Bundle bundle = ICommon.Time24BundleConversion(advanceTime);
         int hour = bundle.getInt("HOUR_OF_DAY");
         int min = bundle.getInt("MINUTE");
         hourString = hour < 10 ? "0" + hour : "" + hour;
         minuteString = min < 10 ? "0" + min : "" + min;
         String futureTimeMsg = hourString + ":" + minuteString;

         if (hourString.equalsIgnoreCase("00")) {
            msg = min + " " + context.getResources().getString(R.string.min);
         } else if (minuteString.equalsIgnoreCase("00")) {
            msg = hour + " " + context.getResources().getString(R.string.hrs);
         } else {
            msg = futureTimeMsg + " " + context.getResources().getString(R.string.hrs);
         }
         msg = context.getResources().getString(R.string.inAdvance) + " " + msg;
         advanceTimeTextView.setText(msg);
         int alarmId = this.reminderData.getAlarm_id();
         ICommon.RemoveInAdvanceNotification(context, alarmId);
      }

      descriptionEditText.setText(reminderData.getDescription());

      titleEditText.setSelection(titleEditText.getText().length());
      descriptionEditText.setSelection(descriptionEditText.getText().length());
      // Missed occurrences keep their alarm until their own save handler cancels it. A pending
      // alarm cancelled here is set again when the dialog is cancelled.
      if (!sourceScreen.equalsIgnoreCase("FromMissedOccurrence")) {
         // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so
         // alarmCancelledOnOpen records whether an alarm was pending before ICommon.CancelAlarm
         // removes it.
         alarmCancelledOnOpen = PendingIntent.getBroadcast(context, reminderData.getAlarm_id(), new Intent(context, AlarmReceiverService.class),
               Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_NO_CREATE) != null;
         ICommon.CancelAlarm(context, reminderData.getAlarm_id());
      }
   }

   /**
    * Splits the stored comma list into tags, skipping the entry equal to the stored primary time.
    * In 12-hour mode, an entry shorter than six characters, such as "08:30", is converted by
    * ICommon.Time12hrConversion; longer entries are used as they are.
    */
   public void ConvertMultiTimeStringsToTagList(String multiTimeString, String time) {
      if (multiTimeString != null && !multiTimeString.equalsIgnoreCase("")) {
         List<String> Values = ICommon.CommaSeparatedList(multiTimeString);
         for (int i = 0; i < Values.size(); i++) {
            String values = Values.get(i);
            if (!values.equalsIgnoreCase(time)) {
               if (timeFormat.equalsIgnoreCase("12hr") && values.length() < 6) {
                  values = ICommon.Time12hrConversion(values);
               }
               AddMultipleTime(values);
            }
         }
      }
   }

   /**
    * Returns a bundle with YEAR, zero-based MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE for the
    * next occurrence after the selected one. Custom repeats other than hourly and minute that have
    * extra times first try ICommon's next upcoming time. Otherwise the selected date and time are
    * stepped by the repeat; in that path, the shared year, month, day, hour and min fields end up
    * holding the result, with month one-based.
    */
   public Bundle UpdateDateToNext(String selectedDate, String selectedRepeatType, String selectedTime) {
      Bundle nextDateBundle = null;
      Boolean isMultiTimeSetTobeAuto = false;
      if (selectedRepeatType.equalsIgnoreCase("Custom") && multiTimeString != null && !multiTimeString.equalsIgnoreCase("") && customRepeatType != null
              && !customRepeatType.equalsIgnoreCase("Hourly") && !customRepeatType.equalsIgnoreCase("Minute")) {
         Calendar calendar = ICommon.NextUpcomingTimeUsingCurrentDateTime(selectedDate, multiTimeString);
         if (calendar != null) {
            isMultiTimeSetTobeAuto = true;
            nextDateBundle = new Bundle();
            nextDateBundle.putInt("YEAR", calendar.get(Calendar.YEAR));
            nextDateBundle.putInt("MONTH", calendar.get(Calendar.MONTH));
            nextDateBundle.putInt("DAY_OF_MONTH", calendar.get(Calendar.DAY_OF_MONTH));
            nextDateBundle.putInt("HOUR_OF_DAY", calendar.get(Calendar.HOUR_OF_DAY));
            nextDateBundle.putInt("MINUTE", calendar.get(Calendar.MINUTE));
         }
      }
      if (!isMultiTimeSetTobeAuto) {
         nextDateBundle = ICommon.Set24HrFormat(selectedDate, selectedTime);
         year = nextDateBundle.getInt("YEAR");
         month = nextDateBundle.getInt("MONTH") + 1;
         day = nextDateBundle.getInt("DAY_OF_MONTH");
         hour = nextDateBundle.getInt("HOUR_OF_DAY");
         min = nextDateBundle.getInt("MINUTE");

         // Daily adds one day. A day past the month's end, such as 32, is carried into the next
         // month by the lenient Calendar set below.
         if (selectedRepeatType.equalsIgnoreCase("Daily")) {
            day += 1;
         } else if (selectedRepeatType.equalsIgnoreCase("Weekly")) {
            day += 7;
         } else if (selectedRepeatType.equalsIgnoreCase("Monthly")) {
            // Monthly clamps the day to the new month's length, so a reminder on day 31 moves to
            // day 28 or 29 in a following February. From December, month 13 is read leniently as
            // January of the next year, both here and when scheduledTime is set.
            month += 1;
            day = Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
         } else if (selectedRepeatType.equalsIgnoreCase("Yearly")) {
            // Yearly keeps the day and month. Day 29 of February in a year without it is carried
            // to the first of March by the lenient Calendar.
            year += 1;
         } else if (selectedRepeatType.equalsIgnoreCase("Custom")) {
            if (customRepeatType.equalsIgnoreCase("Days")) {
               day = day + (Integer.parseInt(repeatValue));
            } else if (customRepeatType.equalsIgnoreCase("Weekly")) {
               day = day + (7 * Integer.parseInt(repeatValue));
            } else if (customRepeatType.equalsIgnoreCase("Monthly")) {
               // A custom monthly interval works the same way: with interval 3 from day 30 of
               // November, month 14 is February of the next year and the day becomes 28 or 29.
               month = month + (Integer.parseInt(repeatValue));
               day = Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
            } else if (customRepeatType.equalsIgnoreCase("Yearly")) {
               year = year + (Integer.parseInt(repeatValue));
            } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
               // ICommon.FindMonthlyWeekdayCalendar is called here with false, while the quick
               // suggestion may pass true. Its result replaces the date, and the time stays as
               // selected.
               Calendar referenceCalendar = ICommon.GetCalanderObjectWithCustomValues(nextDateBundle);
               Calendar monthlyWeekdayCalendar = ICommon.FindMonthlyWeekdayCalendar(referenceCalendar, repeatValue, customExtraValue, false);
               year = monthlyWeekdayCalendar.get(Calendar.YEAR);
               month = monthlyWeekdayCalendar.get(Calendar.MONTH) + 1;
               day = monthlyWeekdayCalendar.get(Calendar.DAY_OF_MONTH);
            } else if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
               // Hourly and Minute repeats step from the stored time to the first occurrence not
               // before now, and take that occurrence's date, which may be the next day.
               BaseBundle bundleCurrentTime = ICommon.GetCurrentDateTime();
               day = bundleCurrentTime.getInt("CurrentDay");
               month = bundleCurrentTime.getInt("CurrentMonth") + 1;
               year = bundleCurrentTime.getInt("CurrentYear");
               bundleCurrentTime.getInt("CurrentHours");
               bundleCurrentTime.getInt("CurrentMinutes");
               Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());

               // Example: with interval 3 from a stored 08:00 and now at 14:30, 11:00 and 14:00
               // are still before now, so the result is 17:00 today.
               Calendar temporaryTime = ICommon.GetCalanderObjectWithCustomValues(nextDateBundle);
               if (customRepeatType.equalsIgnoreCase("Hourly")) {
                  int repeat = Integer.parseInt(repeatValue);
                  temporaryTime.add(Calendar.HOUR_OF_DAY, repeat);
               } else if (customRepeatType.equalsIgnoreCase("Minute")) {
                  int repeat = Integer.parseInt(repeatValue);
                  temporaryTime.add(Calendar.MINUTE, repeat);
               }

               if (temporaryTime.before(currentTime)) {
                  while (temporaryTime.before(currentTime)) {
                     if (customRepeatType.equalsIgnoreCase("Hourly")) {
                        int repeat = Integer.parseInt(repeatValue);
                        temporaryTime.add(Calendar.HOUR_OF_DAY, repeat);
                     } else if (customRepeatType.equalsIgnoreCase("Minute")) {
                        int repeat = Integer.parseInt(repeatValue);
                        temporaryTime.add(Calendar.MINUTE, repeat);
                     }
                  }
               }
               hour = temporaryTime.get(Calendar.HOUR_OF_DAY);
               min = temporaryTime.get(Calendar.MINUTE);
               day = temporaryTime.get(Calendar.DAY_OF_MONTH);
               month = temporaryTime.get(Calendar.MONTH) + 1;
               year = temporaryTime.get(Calendar.YEAR);

               // With do-not-disturb on, the window is built on the stepped day. For an overnight
               // window, the From or To side is shifted a day so the window covers the stepped
               // time's night. A time on or inside the window is stepped further until it reaches
               // the window's end.
               if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                  Bundle doNotDisturbFromTimeBundle = ICommon.Time24BundleConversion(doNotDisturbFrom);
                  Bundle doNotDisturbToTimeBundle = ICommon.Time24BundleConversion(doNotDisturbTo);

                  // Set ddMMyyyy for DoNotDisturbFromTime
                  doNotDisturbFromTimeBundle.putInt("YEAR", year);
                  doNotDisturbFromTimeBundle.putInt("MONTH", month - 1);
                  doNotDisturbFromTimeBundle.putInt("DAY_OF_MONTH", day);
                  // Set ddMMyyyy for DoNotDisturbToTime
                  doNotDisturbToTimeBundle.putInt("YEAR", year);
                  doNotDisturbToTimeBundle.putInt("MONTH", month - 1);
                  doNotDisturbToTimeBundle.putInt("DAY_OF_MONTH", day);

                  nextDateBundle.putInt("YEAR", year);
                  nextDateBundle.putInt("MONTH", month - 1);
                  nextDateBundle.putInt("DAY_OF_MONTH", day);
                  nextDateBundle.putInt("HOUR_OF_DAY", hour);
                  nextDateBundle.putInt("MINUTE", min);

                  Calendar doNotDisturbFromTime = ICommon.GetCalanderObjectWithCustomValues(doNotDisturbFromTimeBundle);
                  Calendar doNotDisturbToTime = ICommon.GetCalanderObjectWithCustomValues(doNotDisturbToTimeBundle);
                  Calendar customMultiTimeNextTime = ICommon.GetCalanderObjectWithCustomValues(nextDateBundle);

                  // An overnight window that ends on the stepped day began the evening before.
                  if (doNotDisturbFromTime.after(doNotDisturbToTime) && customMultiTimeNextTime.before(doNotDisturbToTime)) {
                     doNotDisturbFromTime.add(Calendar.DAY_OF_MONTH, -1);
                  } else if (doNotDisturbFromTime.after(doNotDisturbToTime)) {
                     doNotDisturbToTime.add(Calendar.DAY_OF_MONTH, 1);
                  }

                  // If time lies in Do not disturb period.
                  if (customMultiTimeNextTime.equals(doNotDisturbToTime) || customMultiTimeNextTime.equals(doNotDisturbFromTime)
                          || (customMultiTimeNextTime.before(doNotDisturbToTime) && customMultiTimeNextTime.after(doNotDisturbFromTime))) {
                     while (customMultiTimeNextTime.before(doNotDisturbToTime) || customMultiTimeNextTime.before(doNotDisturbToTime)) {
                        if (customRepeatType.equalsIgnoreCase("Hourly")) {
                           int repeat = Integer.parseInt(repeatValue);
                           customMultiTimeNextTime.add(Calendar.HOUR_OF_DAY, repeat);
                        } else {
                           int repeat = Integer.parseInt(repeatValue);
                           customMultiTimeNextTime.add(Calendar.MINUTE, repeat);
                        }
                     }
                     day = customMultiTimeNextTime.get(Calendar.DAY_OF_MONTH);
                     month = customMultiTimeNextTime.get(Calendar.MONTH) + 1;
                     year = customMultiTimeNextTime.get(Calendar.YEAR);
                     hour = customMultiTimeNextTime.get(Calendar.HOUR_OF_DAY);
                     min = customMultiTimeNextTime.get(Calendar.MINUTE);

                  }
               }
            } else if (customRepeatType.equalsIgnoreCase("Weekdays")) {
               Calendar referenceCalendar = Calendar.getInstance(TimeZone.getDefault());
               referenceCalendar.set(Calendar.YEAR, year);
               referenceCalendar.set(Calendar.MONTH, month - 1);
               referenceCalendar.set(Calendar.DAY_OF_MONTH, day);
               referenceCalendar.set(Calendar.HOUR_OF_DAY, hour);
               referenceCalendar.set(Calendar.MINUTE, min);
               referenceCalendar.set(Calendar.SECOND, 0);
               referenceCalendar.set(Calendar.MILLISECOND, 0);
               // Start searching from the next day so the selected date
               // itself is not reused for weekday schedules.
               referenceCalendar.add(Calendar.DAY_OF_MONTH, 1);

               // ICommon.FindWeekdayDate takes the date in the codec's format, and its result is
               // read back by DateBundleConversion, with month made one-based again.
               String weekdayDate = ReminderDateTimeCodec.formatDayMonthYear(referenceCalendar);
               weekdayDate = ICommon.FindWeekdayDate(weekdayDate, repeatValue, false);
               BaseBundle weekdayBundle = ICommon.DateBundleConversion(weekdayDate);
               year = weekdayBundle.getInt("YEAR");
               month = weekdayBundle.getInt("MONTH") + 1;
               day = weekdayBundle.getInt("DAY_OF_MONTH");
            }
         }
         // Setting possibly overflowing values on a lenient Calendar normalizes them, so day 32 or
         // month 13 become valid dates before the bundle is filled.
         Calendar scheduledTime = Calendar.getInstance(TimeZone.getDefault());
         scheduledTime.set(Calendar.YEAR, year);
         scheduledTime.set(Calendar.MONTH, month - 1);
         scheduledTime.set(Calendar.DAY_OF_MONTH, day);
         scheduledTime.set(Calendar.HOUR_OF_DAY, hour);
         scheduledTime.set(Calendar.MINUTE, min);
         scheduledTime.set(Calendar.SECOND, 0);
         scheduledTime.set(Calendar.MILLISECOND, 0);

         nextDateBundle.putInt("YEAR", scheduledTime.get(Calendar.YEAR));
         nextDateBundle.putInt("MONTH", scheduledTime.get(Calendar.MONTH));
         nextDateBundle.putInt("DAY_OF_MONTH", scheduledTime.get(Calendar.DAY_OF_MONTH));
         nextDateBundle.putInt("HOUR_OF_DAY", scheduledTime.get(Calendar.HOUR_OF_DAY));
         nextDateBundle.putInt("MINUTE", scheduledTime.get(Calendar.MINUTE));

      }

      return nextDateBundle;

   }

   /**
    * Moves selectedDate for custom types that depend on days of the week: weekday lists, monthly
    * weekdays, and hourly or minute repeats limited by a day list in the extra value. Other types
    * leave selectedDate unchanged.
    */
   private void NormalizeSelectedDateForCustomRepeat() {
      if (customRepeatType.equalsIgnoreCase("Weekdays")) {
         selectedDate = ICommon.FindWeekdayDate(selectedDate, repeatValue, true);
      } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
         selectedDate = ICommon.FindMonthlyWeekdayDate(selectedDate, repeatValue, customExtraValue, true);
      } else if ((customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute"))
              && customExtraValue != null && !customExtraValue.equalsIgnoreCase("")) {
         selectedDate = ICommon.FindWeekdayDate(selectedDate, customExtraValue, true);
      }
   }

   /**
    * Reports a multi-time event with the repeat type and the device brand and model. Any failure
    * is printed and ignored, so saving goes on.
    */
   public void UpdateAnalyatics(String repeattype) {
      try {
         String android_device_name = Build.BRAND + " " + Build.MODEL;

         AnalyticsApplication.UpdateEventAction(context, "Multi-Time", repeattype, android_device_name);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Asks how an edit to a repeating reminder applies, reading the choice by comparing the checked
    * radio button's text with the "change only this event" string. That choice passes the stored
    * values to TaskCompleteDialogFragment.rescheduleReminder, then saves the edited form as a new
    * one-time reminder through SaveReminderTask. Any other choice updates the whole series. The
    * never-ask box stores its state as soon as it changes, even if the dialog is then cancelled.
    */
   public void UpdateRepeatTaskConfirmation() {
      final Dialog updateRepeatTaskDialog = new Dialog(context);
      updateRepeatTaskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      DialogWindowUtils.applyRoundedWindow(updateRepeatTaskDialog);
      updateRepeatTaskDialog.setContentView(R.layout.dialog_update_recurring_event);
      TextView cancelbtn = updateRepeatTaskDialog.findViewById(R.id.uCanceltextview);
      TextView done = updateRepeatTaskDialog.findViewById(R.id.uDone);
      final RadioGroup eventsGroup = updateRepeatTaskDialog.findViewById(R.id.eventsGroups);
      CheckBox mNeverAsk = updateRepeatTaskDialog.findViewById(R.id.uNeverAsk);

      done.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            int selectedRadioButtonId = eventsGroup.getCheckedRadioButtonId();
            RadioButton radioButton = updateRepeatTaskDialog.findViewById(selectedRadioButtonId);
            String selectedValue = radioButton.getText().toString();
            String optionOnlyThisEvent = context.getResources().getString(R.string.change_only_this_event);
            if (selectedValue.equalsIgnoreCase(optionOnlyThisEvent)) {
               Bundle reminderInfo = new Bundle();
               reminderInfo.putInt("ID", reminderData.getId());
               reminderInfo.putString("TITLE", reminderData.getTitle());
               reminderInfo.putString("REMINDER_DATE", reminderData.getDate());
               reminderInfo.putString("REMINDER_TIME", reminderData.getTime());
               reminderInfo.putString("DESCRIPTION", reminderData.getDescription());
               reminderInfo.putString("REPEAT", reminderData.getRepeat());
               reminderInfo.putInt("ALARM_ID", reminderData.getAlarm_id());
               reminderInfo.putString("STATUS", reminderData.getStatus());
               reminderInfo.putString("BEFORE_TIME", reminderData.getAdvance_time());
               reminderInfo.putString(BundleKeys.CUSTOM_MULTI_TIME, reminderData.getCustomMulti_time());
               reminderInfo.putString(BundleKeys.CUSTOM_REPEAT_TYPE, reminderData.getCustomType());
               reminderInfo.putString(BundleKeys.CUSTOM_VALUE, reminderData.getCustomValue());
               reminderInfo.putString(BundleKeys.CUSTOM_END_DATE, reminderData.getCustomEnd_date());
               reminderInfo.putString(BundleKeys.CUSTOM_EXTRA_VALUE, reminderData.getCustomExtraValue());
               reminderInfo.putString("DoNotDisturbFROM_TIME", reminderData.getDND_FromTime());
               reminderInfo.putString("DoNotDisturbTO_TIME", reminderData.getDND_ToTime());
               reminderInfo.putString("DoNotDisturbStatus", reminderData.getDND_Status());
               reminderInfo.putString("DoNotDisturbREPEAT_TYPE", reminderData.getDND_RepeatType());
               TaskCompleteDialogFragment.rescheduleReminder(context, reminderInfo);
               // repeatType is set before SaveReminderTask, which reads the field, so the edited
               // copy is stored as a one-time reminder.
               repeatType = "Once";
               SaveReminderTask();
               ICommon.UpdateAppWidget(context);
            } else {
               UpdateReminderTask_ClickHandler();
            }
            updateRepeatTaskDialog.dismiss();
         }
      });
      cancelbtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            updateRepeatTaskDialog.dismiss();
         }
      });
      mNeverAsk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AskEditTypeConfirmationPref.setIsNeverAsk(context, isChecked);
         }
      });
      updateRepeatTaskDialog.show();
   }
}
