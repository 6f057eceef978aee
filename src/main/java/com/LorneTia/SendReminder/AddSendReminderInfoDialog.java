/*
 * Runs the dialog that creates and sends a reminder. It collects a title, a description, a date,
 * one or more times, an advance notice, a repeat rule and a list of recipient emails. Clicks on
 * the form arrive in onClick, while the pickers and RepeatTaskDialog write back into shared
 * fields: selectedDate, selectedTime, multiTimeList, repeatType and the custom* and doNotDisturb*
 * values. The visible date and time labels also act as state. On save, SaveReminderTask validates
 * those fields, may move a past time to its next repeat through UpdateDateToNext, and hands a bean
 * to ShareReminder, which either starts sign-in or calls InsertReminderInfo to store the rows,
 * post the send on a background executor and schedule the sender's own copy. onStart must run
 * before the other methods, since it reads preferences and binds every view.
 */
package com.LorneTia.SendReminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.LorneTia.Adaptor.SearchAdapter;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.ReminderDataBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Googleplus.GooglePlusSingInActivity;
import com.LorneTia.Interface.DialogReturnListener;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.DialogWindowUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.PreferenceKey;
import com.LorneTia.Util.PreferencesUtils.UserProfilePref;
import com.LorneTia.Util.ReminderDateTimeCodec;
import com.LorneTia.Util.WeekButton;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.database.SendReminderDB;
import com.LorneTia.gen.R;
import com.LorneTia.main.RepeatTaskDialog;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddSendReminderInfoDialog extends Dialog implements View.OnClickListener {
    public ToDoInterfaceHandler interfaceHandler;
    public TextView noteMessage, customRepeatMessage, selectDateTextView, selectTimeTextView, advanceTimeTextView;
    private final Activity context;
    public LinearLayout addMoreTimeLayout, emailListLayout;
    public EditText titleEditText, descriptionEditText;
    public AutoCompleteTextView addContactEditText;
    public ImageView noDateCloseButton, noReminderCloseButton, repeatCloseButton, cancelButton, speakButton, speakDescButton, browseEmailIcon;
    /**
     * Repeat state shared by the pickers, SaveReminderTask and InsertReminderInfo. repeatType
     * starts as "Once". customRepeatValue is parsed as an integer in UpdateDateToNext. advanceTime
     * is "0" for none or an hour:minute string. selectedDate is kept as day-month-year without
     * padding, for example "5-3-2024".
     */
    public String repeatType = "Once", timeFormat = "", customRepeatValue = "1", customRepeatType = "Hourly", customEndDate = "", multiTimeString = "",
            currentDate = "", customExtraValue = "", advanceTime = "0", selectedDate, selectedTime;
    /**
     * hour, min, year, month and day are scratch values written by UpdateDateToNext and
     * SaveReminderTask, with month 1-based there. mHours, mMin, mYear, mMonth and mDay hold the
     * picker state, with mMonth 0-based as Calendar uses it.
     */
    public int hour = 0, min = 0, year, month, day, position, currentHour = 0, currentMinute = 0, mHours, mMin, mYear, mMonth, mDay, mSelectedReminderID;
    public RepeatTaskDialog repeatTaskDialog = null;
    public TextView resetButton, saveButton;
    public DataManipulator dataManipulator;
    public RelativeLayout infoGuideLayout, timeLayout, repeatLayout, advanceTimeLayout;
    public View timeSeparator, repeatSeparator;
    public TimePicker timePicker;
    public TagView tagView;
    /**
     * Quiet-hours window, used only when doNotDisturbStatus is "ON". Times are hour:minute
     * strings, and a start later than the end is treated as a window that runs over midnight.
     */
    public String doNotDisturbFrom = "20:00", doNotDisturbTo = "09:00", doNotDisturbStatus = "OFF";
    public SharedPreferences preferences;
    /**
     * Advance-notice hour and minute chosen in TimePickerDialogBox. They are fields, so accepting
     * the chooser again without a new choice reuses the previous selection.
     */
    public String selectedHour = "00", selectedMinute = "00";
    /**
     * Extra reminder times beyond the main one, stored as display strings in the active time
     * format. Null or empty means a single time, and the main time is never added here.
     */
    public List<String> multiTimeList = null;
    /**
     * Recipients in the order shown. RecieveBrowseEmail rebuilds this list from the rows of
     * emailListLayout, so the list and the rows must change together.
     */
    public ArrayList<ContactDetailBean> contactList;

    public AddSendReminderInfoDialog(Activity activity) {
        super(activity);
        context = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogWindowUtils.applyRoundedWindow(this);
        setContentView(R.layout.add_reminder);
        interfaceHandler = (ToDoInterfaceHandler) context;
    }

    /**
     * Binds views, registers listeners and seeds the defaults each time the dialog starts. The
     * time format falls back to "12hr", and an empty stored value is rewritten so that later reads
     * agree.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // The preferences file "pref" is reopened by name in SelectReminderTime, so both places
        // read the same store.
        preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        timeFormat = preferences.getString("Selected_TimeFormat", "12hr");

        if (timeFormat.equalsIgnoreCase("")) {
            preferences.edit().putString("Selected_TimeFormat", "12hr").commit();
            timeFormat = "12hr";
        }

        // The title string passes through an unattached TextView before it reaches setTitle.
        TextView actionBarTitle = new TextView(context);
        actionBarTitle.setText(context.getResources().getString(R.string.Create_your_reminder));
        setTitle(actionBarTitle.getText().toString());

        // Only phones get a full-width window; other device types keep the default dialog width.
        if (ICommon.GetDeviceType(context).equalsIgnoreCase("Mobile")) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Back and outside taps cannot close the form, so it closes only through the cancel button
        // or a completed send.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout mainLayout = findViewById(R.id.uMainLayout);
        titleEditText = (EditText) findViewById(R.id.uTitleEditText);
        noteMessage = (TextView) findViewById(R.id.uNoteMsg);
        TextView gotItTextView = findViewById(R.id.uGotIt);
        infoGuideLayout = (RelativeLayout) findViewById(R.id.uInfoGuideTextLayout);
        speakButton = (ImageView) findViewById(R.id.btnSpeak);
        speakDescButton = (ImageView) findViewById(R.id.btnSpeakDesc);
        customRepeatMessage = (TextView) findViewById(R.id.uCustomRepeatMessage);

        descriptionEditText = (EditText) findViewById(R.id.uDescriptionEditText);
        selectDateTextView = (TextView) findViewById(R.id.uSelectDateTextView);
        selectTimeTextView = (TextView) findViewById(R.id.uSelectTimeTextView);


        noDateCloseButton = (ImageView) findViewById(R.id.uNoDateCloseBtn);
        noReminderCloseButton = (ImageView) findViewById(R.id.uNoReminderCloseBtn);
        repeatCloseButton = (ImageView) findViewById(R.id.uRepeatCloseBtn);
        advanceTimeTextView = (TextView) findViewById(R.id.uAdvanceTimeTextView);
        timeLayout = (RelativeLayout) findViewById(R.id.uTimeLayout);
        repeatLayout = (RelativeLayout) findViewById(R.id.uRepeatLayout);
        repeatSeparator = (View) findViewById(R.id.uRepeatSeparator);
        timeSeparator = (View) findViewById(R.id.uTimeSeparator);

        cancelButton = (ImageView) findViewById(R.id.uCancelButton);
        saveButton = (TextView) findViewById(R.id.uSaveBtn);
        resetButton = (TextView) findViewById(R.id.uResetBtn);
        tagView = (TagView) findViewById(R.id.uTagGroup);

        advanceTimeLayout = (RelativeLayout) findViewById(R.id.uAdvanceTimeLayout);
        addMoreTimeLayout = (LinearLayout) findViewById(R.id.uAddMoreTimeLayout);

        RelativeLayout addEmailContactLayout = findViewById(R.id.uAddEmailContactLayout);
        // The recipient row and its separator are made visible explicitly, so the add_reminder
        // layout must define both.
        addEmailContactLayout.setVisibility(View.VISIBLE);
        browseEmailIcon = (ImageView) findViewById(R.id.uBrowseEmailIcon);
        addContactEditText = (AutoCompleteTextView) findViewById(R.id.uAddContactEText);
        emailListLayout = (LinearLayout) findViewById(R.id.uEmailListLayout);
        findViewById(R.id.uAddEmailSeprationView).setVisibility(View.VISIBLE);

        // The save button reads as send, because saving here also sends the reminder to the
        // recipients.
        saveButton.setText(context.getResources().getString(R.string.send));
        browseEmailIcon.setOnClickListener(this);
        selectDateTextView.setOnClickListener(this);
        selectTimeTextView.setOnClickListener(this);
        advanceTimeLayout.setOnClickListener(this);
        addMoreTimeLayout.setOnClickListener(this);
        noteMessage.setOnClickListener(this);
        speakButton.setOnClickListener(this);
        speakDescButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        noDateCloseButton.setOnClickListener(this);
        noReminderCloseButton.setOnClickListener(this);
        repeatCloseButton.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
        // Each start resets the repeat rule to a one-time reminder before the default time is
        // pushed through updateTime.
        repeatType = "Once";

        // The default is ten minutes from now, so the initial reminder is already in the future.
        // Example: at 23:55 on 31 December, add(MINUTE, 10) rolls over to 00:05 on 1 January, and
        // every field below is read after that roll.
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.add(Calendar.MINUTE, 10);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH);
        mYear = c.get(Calendar.YEAR);
        mHours = c.get(Calendar.HOUR_OF_DAY);
        mMin = c.get(Calendar.MINUTE);
        // currentDate is the date of now plus ten minutes, in the codec's format. SaveReminderTask
        // compares it with selectedDate to decide whether a past time may be moved to its next
        // repeat.
        currentDate = ReminderDateTimeCodec.formatDayMonthYear(mDay, mMonth+1, mYear);
        currentHour = mHours;
        currentMinute = mMin;
        // Mode "SELECTED" fills the time label and shows the repeat and advance rows. The date
        // call that follows writes selectedDate.
        updateTime(currentHour, currentMinute, "SELECTED", true);
        updateDate(mDay, mMonth, mYear, "SELECTED_DATE");


        // Enter or Done on the keyboard adds the typed address as a recipient when it passes
        // validation.
        addContactEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This reads as "a non-null Enter key event, or the Done action", since && binds
                // tighter than ||. Returning false lets the editor run its default action as well.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (isEmailValidate(addContactEditText)) {
                        ManualAddEmail();
                    }
                }
                return false;
            }
        });
        // Once the user dismisses the date and time guide with the got-it button, it stays hidden.
        if (!preferences.getBoolean(PreferenceKey.DATETIME_INFO_MSG_VISIBILITY, true)) {
            infoGuideLayout.setVisibility(View.GONE);
        }

        // Unset picker-theme preferences are seeded with "SIMPLE", so onClick and
        // SelectReminderTime pick the built-in pickers by default.
        if (preferences.getString("DatePickerTheme", "").equalsIgnoreCase("")) {
            preferences.edit().putString("DatePickerTheme", "SIMPLE").commit();
        }

        if (preferences.getString("TimePickerTheme", "").equalsIgnoreCase("")) {
            preferences.edit().putString("TimePickerTheme", "SIMPLE").commit();
        }
        // Suggestions come from the addresses stored by SendReminderDB, and picking one adds it
        // straight away through ManualAddEmail.
        SendReminderDB sendReminderDB = new SendReminderDB(context);
        ArrayList<String> emailList = sendReminderDB.GetUniqueContactList();
        SearchAdapter customAutoCompleteAdapter = new SearchAdapter(context, R.layout.auto_search_suggestion, emailList);
        addContactEditText.setAdapter(customAutoCompleteAdapter);

        addContactEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                ManualAddEmail();
            }
        });
    }

    /**
     * Opens the system picker for contacts' email entries. The result goes to the host activity
     * under request code 101, the same code PermissionInfo uses for its permission request. If no
     * app can handle the pick, a toast is shown instead.
     */
    public void BrowseEmails() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(
                ContactsContract.Contacts.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.CONTENT_TYPE
        );

        try {
            context.startActivityForResult(intent, 101);
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.browseEmail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns an image path for a recipient, or "" when none is produced. The sort puts display
     * names without '@' first, but the loop keeps the id from the last row, so with several
     * matching contacts the final one in that order wins. When nothing matches, a generated image
     * is saved under a name made from the current time in milliseconds.
     */
    public String GetDefaultImage(String userName, String email) {
        String defultImage = null;
        String encodedImage = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver
                .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID},
                        ContactsContract.CommonDataKinds.Email.DATA + "=?", new String[]{email},
                        "CASE WHEN " + ContactsContract.Contacts.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
                                + ContactsContract.Contacts.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA
                                + " COLLATE NOCASE");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String contactId = cursor.getString(0);
                defultImage = contactId;

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        // A known contact id gets its image through ICommon.GetEncodedImage; otherwise a default
        // image is built from the user name.
        if (defultImage != null)
            encodedImage = ICommon.GetEncodedImage(context, defultImage, userName);
        else {
            Bitmap createdImage = ICommon.CreateDefualtImage(context, userName);
            if (createdImage != null) {
                String imageTitle = "" + System.currentTimeMillis();
                encodedImage = ICommon.SaveContactImage(this.context, createdImage, imageTitle);
            }
        }

        return encodedImage != null ? encodedImage : "";
    }

    /**
     * Dispatches every registered click by view id. Save needs a network connection and at least
     * one recipient. Text still in the address field is added first, so a typed but unconfirmed
     * address counts.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uBrowseEmailIcon:
                // Browsing contacts needs READ_CONTACTS. Without it, an explanation dialog offers
                // to request the permission.
                Boolean isPermissionGranted = interfaceHandler.isPermissionsGranted(new String[]{"android.permission.READ_CONTACTS"});
                if (!isPermissionGranted) {
                    PermissionInfo();
                } else {
                    BrowseEmails();
                }

                break;

            case R.id.uCancelButton:
                ICommon.closeKeyboard(context);
                dismiss();
                break;

            case R.id.uSaveBtn:
                if (Connections.connectionAvailable(context)) {
                    // ManualAddEmail may reject the text and set an error. The recipient check
                    // below then decides whether saving goes on.
                    if (addContactEditText.getText().length() > 0) {
                        ManualAddEmail();
                    }
                    if (contactList != null && contactList.size() > 0) {
                        SaveReminderTask();
                    } else {
                        addContactEditText.setError(context.getResources().getString(R.string.enter_email));
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.noInteretConnection), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.uGotIt:
                if (preferences.getBoolean(PreferenceKey.DATETIME_INFO_MSG_VISIBILITY, true)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(PreferenceKey.DATETIME_INFO_MSG_VISIBILITY, false);
                    editor.apply();
                    infoGuideLayout.setVisibility(View.GONE);
                }
                break;

            // Speech input for the title uses request code 13 and speech input for the description
            // uses 14. The recognised text is delivered to the host activity, not to this dialog.
            case R.id.btnSpeak:
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    context.startActivityForResult(intent, 13);

                } catch (ActivityNotFoundException e) {
                    Toast t = Toast.makeText(context,
                            R.string.auto_ops_your_device_doesn_t_support_speech_to_text,
                            Toast.LENGTH_SHORT);
                    t.show();
                }
                break;

            case R.id.btnSpeakDesc:
                Intent intent2 = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent2.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    context.startActivityForResult(intent2, 14);

                } catch (ActivityNotFoundException e) {
                    Toast t = Toast.makeText(context,
                            R.string.auto_ops_your_device_doesn_t_support_speech_to_text,
                            Toast.LENGTH_SHORT);
                    t.show();
                }
                break;
            // Opens the advance-notice chooser, which writes advanceTime and its label.
            case R.id.uAdvanceTimeLayout:
                TimePickerDialogBox();
                break;

            // Adds an extra time: the false flag makes the picked time go into multiTimeList
            // instead of replacing the main time.
            case R.id.uAddMoreTimeLayout:
                SelectReminderTime(mMoreTimeListener, false);
                break;

            // Clears the time. Mode "CURRENT" shows the no-reminder text, hides the repeat and
            // advance rows and drops multiTimeList.
            case R.id.uNoReminderCloseBtn:
                updateTime(currentHour, currentMinute, "CURRENT", true);
                noReminderCloseButton.setVisibility(View.INVISIBLE);
                break;

            // "NoDATE" matches the "NODATE" check in updateDate because that comparison ignores
            // case. It clears the date, time, repeat and advance together.
            case R.id.uNoDateCloseBtn:
                updateDate(mDay, mMonth, mYear, "NoDATE");
                break;

            // While the reminder is one-time, the same button opens the repeat dialog; otherwise
            // it resets the reminder to one-time. The icon switches between an arrow and a close
            // mark to show which action applies.
            case R.id.uRepeatCloseBtn:
                if (repeatType.equalsIgnoreCase("Once")) {
                    RepeatDialogBox();
                } else {
                    repeatType = "Once";
                    customRepeatMessage.setText(context.getResources().getString(R.string.oneTimeEvent));
                    repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
                }
                break;

            case R.id.uRepeatLayout:
                RepeatDialogBox();
                break;

            // With the SIMPLE theme, a DatePickerDialog opens on the current picker date, wrapped
            // in a Holo theme on devices flagged by isBrokenSamsungDevice. Other themes send the
            // year, the 0-based month and the day to the host through FragmentListener(12).
            case R.id.uSelectDateTextView:
                ICommon.hideKeyboard(context, selectDateTextView);
                if (preferences.getString("DatePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
                    DatePickerDialog dpd = null;
                    if (ICommon.isBrokenSamsungDevice()) {
                        dpd = new DatePickerDialog(new ContextThemeWrapper(context, R.style.DateTimePickerHoloTheme),
                                dateListener, mYear, mMonth, mDay);
                    } else {
                        dpd = new DatePickerDialog(context, dateListener, mYear, mMonth, mDay);
                    }
                    dpd.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("YEAR", mYear);
                    bundle.putInt("MONTH", mMonth);
                    bundle.putInt("DAY", mDay);
                    interfaceHandler.FragmentListener(12, bundle);
                }
                break;

            case R.id.uSelectTimeTextView:
                ICommon.hideKeyboard(context, selectTimeTextView);
                SelectReminderTime(timeListener, true);
                break;
        }
    }

    /**
     * Stores a custom repeat rule and builds its label. Examples: type "Weekdays" with value "1,3"
     * lists those day names. "Hourly" with value "2" and extra "2,6" gives the repeatEvery text,
     * "2" and the hour label, then " on " and the day names. The extra-time row is hidden for
     * Hourly and Minute rules and shown for all others.
     */
    private void SetRepeatTypeValues(String value, String type, String endDate, String extraValue) {
        customRepeatValue = value;
        customRepeatType = type;
        customEndDate = endDate;
        customExtraValue = extraValue;
        String days = null;
        if (customRepeatType.equalsIgnoreCase("Weekdays")) {
            String names = GetWeekDayRepeatNames(value);
            days = names;
        } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
            days = "month on " + ICommon.GetMonthlyWeekdayRepeatLabel(context, value, extraValue);
        } else {
            String typeLable = ICommon.CheckRepeatLable(context, type, value);
            days = value + " " + typeLable;

            if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                if (customExtraValue != null && !customExtraValue.equalsIgnoreCase("")) {
                    String names = GetWeekDayRepeatNames(customExtraValue);
                    days = days + " on " + names;
                }
            }
        }
        customRepeatMessage.setText(context.getResources().getString(R.string.repeatEvery) + " " + days);

        customRepeatMessage.setVisibility(View.VISIBLE);

        // A "Once" repeatType overwrites the label just built, so for a one-time reminder this
        // call only stores the custom fields.
        if (repeatType.equalsIgnoreCase("Once")) {
            customRepeatMessage.setText(context.getResources().getString(R.string.oneTimeEvent));
            repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
        } else {
            repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.close_black_icon));
        }

        if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
            addMoreTimeLayout.setVisibility(View.GONE);
        } else {
            addMoreTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a date string and a time string into a Calendar through ICommon.Set24HrFormat, whose
     * MONTH is used here as a 0-based Calendar month. Seconds and milliseconds are zeroed, so the
     * result compares on whole minutes.
     */
    public Calendar GetSelectedschedule(String date, String time) {
        Bundle bundle = ICommon.Set24HrFormat(date, time);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(Calendar.YEAR, bundle.getInt("YEAR"));
        calendar.set(Calendar.MONTH, bundle.getInt("MONTH"));
        calendar.set(Calendar.DAY_OF_MONTH, bundle.getInt("DAY_OF_MONTH"));
        calendar.set(Calendar.HOUR_OF_DAY, bundle.getInt("HOUR_OF_DAY"));
        calendar.set(Calendar.MINUTE, bundle.getInt("MINUTE"));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Maps a comma-separated list of day numbers to a comma-joined list of day names. Each item
     * goes through Integer.parseInt, so a non-numeric item throws NumberFormatException. A list
     * with no items gives "".
     */
    public String GetWeekDayRepeatNames(String days) {
        ArrayList<String> selectedDaysList = ICommon.CommaSeparatedList(days);
        String names = "";
        for (int j = 0; j < selectedDaysList.size(); j++) {
            if (j == 0) {
                names = ICommon.CheckWeekDaysName(context, Integer.parseInt(selectedDaysList.get(j)));
            } else {
                names = names + "," + ICommon.CheckWeekDaysName(context, Integer.parseInt(selectedDaysList.get(j)));
            }
        }
        return names;
    }

    /**
     * Stores and sends a reminder for a signed-in user. A new task id from ICommon.generateAlarmId
     * ties together the reminder row, every recipient row and any custom-repeat and quiet-hour
     * rows. The reminder is then stored in one of three ways: as a note without a date, as a note
     * with a date but no time, or as a timed reminder with its repeat data. Each way posts
     * SendReminderHandler to a new single-thread executor, schedules the sender's own copy and
     * closes the dialog.
     */
    public void InsertReminderInfo(SendReminderLogBean sendReminderLogBean) {
        sendReminderLogBean.getRepeatType();
        SendReminderDB sendReminderDB = new SendReminderDB(context);
        int taskID = ICommon.generateAlarmId(context);
        sendReminderLogBean.setTask_id(taskID);
        UserInfoBean userInfoBean = UserProfilePref.getUserProfile(context);
        if (userInfoBean != null) {
            sendReminderLogBean.setUserID(userInfoBean.getProfileID());
        }
        if (contactList != null && contactList.size() > 0) {
            sendReminderLogBean.setContactDetailList(contactList);
        }
        // Recipients are written with accept status 1 before the reminder row. With no recipients,
        // the method stops here and nothing is stored.
        if (contactList != null && contactList.size() > 0) {
            for (ContactDetailBean contactInfo : contactList) {
                contactInfo.setTask_accept_status(1);
                contactInfo.setTask_id(taskID);
                sendReminderDB.InsertContactInfo(contactInfo);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.inviteContact), Toast.LENGTH_LONG).show();
            return;
        }

        String checkNoDate = context.getResources().getString(R.string.noDate);
        String checkNoReminder = context.getResources().getString(R.string.noReminder);
        // The visible labels decide the kind. The no-date text means a dateless note, and the
        // no-reminder time text means a dated note; both force advanceTime to "0".
        if (selectDateTextView.getText().toString().equalsIgnoreCase(checkNoDate)) {
            advanceTime = "0";
            sendReminderLogBean.setRepeatType("NoteWithoutDate");
            sendReminderLogBean.setAdvance_time(advanceTime);
            sendReminderDB.insert(sendReminderLogBean);
            SendReminderAPICalls.SendReminderHandler sendReminderHandler = new SendReminderAPICalls.SendReminderHandler(context, sendReminderLogBean);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(sendReminderHandler);
            AddReminderForMe(sendReminderLogBean);
            dismiss();
        } else if (selectTimeTextView.getText().toString().equalsIgnoreCase(checkNoReminder)) {
            advanceTime = "0";
            sendReminderLogBean.setRepeatType("NoteWithDate");
            sendReminderLogBean.setAdvance_time(advanceTime);
            sendReminderDB.insert(sendReminderLogBean);
            SendReminderAPICalls.SendReminderHandler sendReminderHandler = new SendReminderAPICalls.SendReminderHandler(context, sendReminderLogBean);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(sendReminderHandler);
            AddReminderForMe(sendReminderLogBean);
            dismiss();
        } else {
            // FinalMultiTimeString joins the main time and the extra times into multiTimeString.
            // Without extra times, SaveReminderTask has already cleared it.
            if (multiTimeList != null && multiTimeList.size() > 0) {
                FinalMultiTimeString();
            }
            // multiTimeString holds either the joined times just built or the empty string that
            // SaveReminderTask left behind.
            sendReminderLogBean.setCustomMulti_TimeForaday(multiTimeString);
            sendReminderDB.insert(sendReminderLogBean);
                // Only custom repeats need extra rows. The rule goes into the custom repeat table
                // keyed by ALARM_ID, and the same values are copied onto the bean so the sent
                // payload carries them. A null extra value is stored as "".
                if (repeatType.equalsIgnoreCase("Custom")) {
                    if (customExtraValue == null) {
                        customExtraValue = "";
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("ALARM_ID", taskID);
                    bundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, customRepeatType);
                    bundle.putString(BundleKeys.CUSTOM_VALUE, customRepeatValue);
                    bundle.putString(BundleKeys.CUSTOM_END_DATE, customEndDate);
                    bundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, customExtraValue);
                    bundle.putString("STATUS", "ACTIVE");
                    sendReminderLogBean.setCustomType(customRepeatType);
                    sendReminderLogBean.setCustomValue(customRepeatValue);
                    sendReminderLogBean.setCustomEnd_date(customEndDate);
                    sendReminderLogBean.setCustomExtraValue(customExtraValue);

                    DataManipulator dataManipulator = new DataManipulator(context);
                    dataManipulator.insertCustomRepeatInfo(bundle);

                    // Quiet hours are stored only for Hourly and Minute rules, and only while
                    // doNotDisturbStatus is "ON".
                    if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                        if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                            Bundle doNotDisturbBundle = new Bundle();
                            doNotDisturbBundle.putInt("ALARM_ID", taskID);
                            doNotDisturbBundle.putString("FROM_TIME", doNotDisturbFrom);
                            doNotDisturbBundle.putString("TO_TIME", doNotDisturbTo);
                            doNotDisturbBundle.putString("REPEAT_TYPE", customRepeatType);
                            doNotDisturbBundle.putString("STATUS", doNotDisturbStatus);

                            sendReminderLogBean.setDND_FromTime(doNotDisturbFrom);
                            sendReminderLogBean.setDND_ToTime(doNotDisturbTo);
                            sendReminderLogBean.setDND_RepeatType(customRepeatType);
                            sendReminderLogBean.setDND_Status(doNotDisturbStatus);

                            dataManipulator.InsertDoNotDisturbInfo(doNotDisturbBundle);
                        }
                    }
                    dataManipulator.close();
                }
            // The send runs off the main thread, and AddReminderForMe and dismiss follow without
            // waiting for it.
            SendReminderAPICalls.SendReminderHandler sendReminderHandler = new SendReminderAPICalls.SendReminderHandler(context, sendReminderLogBean);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(sendReminderHandler);
            AddReminderForMe(sendReminderLogBean);
            dismiss();
        }
    }

    /**
     * Refreshes the list screen when fragment 41 is showing, then gives the sender a local copy if
     * their own email is among the recipients. For that copy, the bean's contact list is narrowed
     * to the sender alone. Notes go only into the active reminder table, while timed reminders are
     * scheduled with their repeat data. The sender's recipient row is then updated to accept
     * status 2.
     */
    public void AddReminderForMe(SendReminderLogBean sendReminderLogBean) {
        if (IClassConstants.CurrentFragment == 41) {
            interfaceHandler.UpdateFragmentList(41, null);
        }
        if (contactList != null && contactList.size() > 0) {
            for (ContactDetailBean contactInfo : contactList) {
                // The sender is also one of the recipients: schedule the reminder locally as well
                if (contactInfo.getEmail_id().equalsIgnoreCase(UserProfilePref.getUserProfile(context).getEmail())) {
                    SendReminderDB sendReminderDB = new SendReminderDB(context);
                    ScheduleReminder scheduleReminder = new ScheduleReminder(context);
                    ArrayList<ContactDetailBean> ownContactList = new ArrayList<>();
                    ownContactList.add(contactInfo);
                    sendReminderLogBean.setContactDetailList(ownContactList);
                    String reminderRepeatType = sendReminderLogBean.getRepeatType();
                    if (!reminderRepeatType.equalsIgnoreCase("NoteWithDate") && !reminderRepeatType.equalsIgnoreCase("NoteWithoutDate")) {
                        scheduleReminder.SaveReminderHandler(sendReminderLogBean);
                        scheduleReminder.AddCustomRepeatInfo(context, sendReminderLogBean);
                    } else {
                        scheduleReminder.AddReminderInActiveReminderTable(sendReminderLogBean);
                    }
                    contactInfo.setTask_accept_status(2);
                    sendReminderDB.UpdateContactReminderConfirmation(contactInfo, contactInfo.getTask_id());
                }
            }
        }
    }

    /**
     * Validates the form and turns it into a reminder to share; a blank title stops with an error.
     * For a dated, timed reminder it first moves selectedDate to the first matching day of a
     * weekday, monthly-weekday or day-limited hourly rule. It then picks the time to use, checks
     * quiet hours and handles a time in the past. Dateless and timeless notes skip all of that.
     */
    public void SaveReminderTask() {
        ICommon.closeKeyboard(context);
        String title = titleEditText.getText().toString();
        String time = selectTimeTextView.getText().toString();
        String noRemindertime = (String) context.getResources().getString(R.string.noReminder);

        if (title.equalsIgnoreCase("")) {
            titleEditText.setError(context.getResources().getString(R.string.enter_title));
            return;
        }

        if (!time.equals(noRemindertime)) {
            String date = selectDateTextView.getText().toString();
            String noDate = (String) context.getResources().getString(R.string.noDate);
            if (!date.equals(noDate)) {
                Calendar currentCalendar = Calendar.getInstance(TimeZone.getDefault());
                Calendar calendar;
                if (customRepeatType.equalsIgnoreCase("Weekdays")) {
                    selectedDate = ICommon.FindWeekdayDate(selectedDate, customRepeatValue, true);
                } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
                    selectedDate = ICommon.FindMonthlyWeekdayDate(selectedDate, customRepeatValue, customExtraValue, true);
                } else if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                    if (customExtraValue != null && !customExtraValue.equalsIgnoreCase("")) {
                        selectedDate = ICommon.FindWeekdayDate(selectedDate, customExtraValue, true);
                    }
                }
                // With extra times, ICommon.SelectUpcomingTimeFromMultiTime chooses among all of
                // them, and its result becomes both selectedTime and the schedule. A null result
                // stops a one-time reminder with a toast, while a repeating one falls back to the
                // first extra time.
                if (multiTimeList != null && multiTimeList.size() > 0) {
                    FinalMultiTimeString();
                    Calendar nextDateTime = null;
                    if (repeatType.equalsIgnoreCase("Once")) {
                        nextDateTime = ICommon.SelectUpcomingTimeFromMultiTime(selectedDate, false, multiTimeString);
                    } else {
                        nextDateTime = ICommon.SelectUpcomingTimeFromMultiTime(selectedDate, true, multiTimeString);
                    }

                    if (nextDateTime != null) {
                        // selectedTime is rebuilt without zero padding, so 09:05 becomes "9:5".
                        selectedTime = nextDateTime.get(Calendar.HOUR_OF_DAY) + ":" + nextDateTime.get(Calendar.MINUTE);
                        calendar = nextDateTime;
                    } else if (repeatType.equalsIgnoreCase("Once")) {
                        Toast.makeText(context, context.getResources().getString(R.string.upcomingReminderAlertMsg), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        selectedTime = multiTimeList.get(0);
                        calendar = GetSelectedschedule(selectedDate, selectedTime);
                    }
                } else {
                    // No extra times are left, so a joined string kept from an earlier save, a
                    // shared reminder or RepeatDialogBox is cleared and not sent.
                    multiTimeString = "";
                    calendar = GetSelectedschedule(selectedDate, selectedTime);
                }

                // The quiet-hour check uses selectedDate and selectedTime as they stand after the
                // steps above.
                if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                    Bundle bundle = ICommon.Set24HrFormat(selectedDate, selectedTime);

                    Boolean isTimeValid = isTimeValidWithDonotDisturbTime(bundle);
                    if (!isTimeValid) {
                        Toast.makeText(context, context.getResources().getString(R.string.TimeNotValidWithDoNotDisturbTimeRangeMsg), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // A past time whose date is not currentDate is rejected outright. On that date, a
                // one-time reminder is also rejected. A repeating one is moved to its next
                // occurrence, checked against any custom end date, and shared at once with a toast
                // saying it was rescheduled.
                if (calendar.before(currentCalendar)) {
                    if (!selectedDate.equalsIgnoreCase(currentDate)) {
                        Toast.makeText(context, context.getResources().getString(R.string.setUpcomingDateTime), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (repeatType.equalsIgnoreCase("Once")) {
                            Toast.makeText(context, context.getResources().getString(R.string.upcomingReminderAlertMsg), Toast.LENGTH_LONG).show();
                            return;
                        }
                        Bundle bundle = UpdateDateToNext(selectedDate, repeatType, selectedTime);
                        year = bundle.getInt("YEAR");
                        // UpdateDateToNext returns a 0-based MONTH, so one is added before the
                        // day-month-year string is built.
                        month = bundle.getInt("MONTH") + 1;
                        day = bundle.getInt("DAY_OF_MONTH");
                        hour = bundle.getInt("HOUR_OF_DAY");
                        min = bundle.getInt("MINUTE");

                        String nextDate = ReminderDateTimeCodec.formatDayMonthYear(day, month, year);
                        selectedTime = hour + ":" + min;
                        String customEndedDate = "";
                        if (repeatType.equalsIgnoreCase("Custom")) {
                            if (customEndDate.equalsIgnoreCase("")) {
                                customEndedDate = "";
                            } else {
                                customEndedDate = customEndDate;
                            }

                            if (!customEndedDate.equalsIgnoreCase("")) {
                                Calendar endCal = ICommon.EndDateTimeCalenderObject(customEndedDate);
                                // The reminder is refused when the custom end date comes before
                                // the rescheduled time.
                                if (endCal.before(GetSelectedschedule(nextDate, selectedTime))) {
                                    Toast.makeText(context, context.getResources().getString(R.string.endDateValidationMsg), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }

                        Toast.makeText(context, context.getResources().getString(R.string.autoScheduleNotificationMsg), Toast.LENGTH_LONG).show();
                        // The bean is built with nextDate and the moved time, so what is stored is
                        // the next occurrence, not the date that was picked.
                        ShareReminder(SendReminderBeanObj(titleEditText.getText().toString().trim(), nextDate, selectedTime, descriptionEditText.getText().toString(), repeatType, 1));
                        return;
                    }
                } else {
                    // For a future time, a custom rule is refused when its end date comes before
                    // the first reminder; an empty end date means no limit.
                    if (repeatType.equalsIgnoreCase("Custom")) {
                        String endDate;
                        if (customEndDate.equalsIgnoreCase("")) {
                            endDate = "";
                        } else {
                            endDate = customEndDate;
                        }
                        if (!endDate.equalsIgnoreCase("")) {
                            Calendar endCal = ICommon.EndDateTimeCalenderObject(endDate);
                            if (endCal.before(calendar)) {
                                Toast.makeText(context, context.getResources().getString(R.string.endDateValidationMsg), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Dateless and timeless notes reach this point with whatever selectedDate and selectedTime
        // last held. InsertReminderInfo then decides the kind from the labels.
        SendReminderLogBean sendReminderLogBean = SendReminderBeanObj(titleEditText.getText().toString().trim(), selectedDate, selectedTime, descriptionEditText.getText().toString(), repeatType, 1);
        ShareReminder(sendReminderLogBean);
    }

    /**
     * Schedules an alarm broadcast to AlarmReceiverService at the given date and time. The alarm
     * id is the PendingIntent request code, so CancelAlarm can rebuild a matching PendingIntent
     * from the same id. The reminder details travel as extras, including advanceTime, plus the
     * quiet hours when they are on.
     */
    public void ScheduleAlarm(String title, String date, String time, String description, String repeat, int aID) {
        // Unlike GetSelectedschedule, this leaves seconds and milliseconds at their current
        // values.
        Bundle bundle = ICommon.Set24HrFormat(date, time);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(Calendar.YEAR, bundle.getInt("YEAR"));
        calendar.set(Calendar.MONTH, bundle.getInt("MONTH"));
        calendar.set(Calendar.DAY_OF_MONTH, bundle.getInt("DAY_OF_MONTH"));
        calendar.set(Calendar.HOUR_OF_DAY, bundle.getInt("HOUR_OF_DAY"));
        calendar.set(Calendar.MINUTE, bundle.getInt("MINUTE"));

        Intent intent = new Intent(context, AlarmReceiverService.class);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("ALARM_ID", aID);
        bundle1.putString("TITLE", title);
        bundle1.putString("REMINDER_DATE", date);
        bundle1.putString("REMINDER_TIME", time);
        bundle1.putString("DESCRIPTION", description);
        bundle1.putString("REPEAT", repeat);
        bundle1.putString("BEFORE_TIME", advanceTime);
        bundle1.putString("STATUS", "ACTIVE");

        if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
            bundle1.putString("DoNotDisturbStatus", doNotDisturbStatus);
            bundle1.putString("DoNotDisturbFROM_TIME", doNotDisturbFrom);
            bundle1.putString("DoNotDisturbTO_TIME", doNotDisturbTo);
            bundle1.putString("DoNotDisturbREPEAT_TYPE", customRepeatType);
        }

        intent.putExtras(bundle1);

        // From Android 12 on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there. FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with
        // the same id.
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent peIntent = PendingIntent.getBroadcast(context, aID, intent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Long alarmTime = calendar.getTimeInMillis();
        // The HIDE_ALARM_ICON preference chooses between the two ICommon alarm helpers.
        if (!preferences.getBoolean("HIDE_ALARM_ICON", false)) {
            ICommon.SetAlarmForNewApi(alarmManager, alarmTime, peIntent);
        } else {
            ICommon.SetAppInternalAlarmForNewApi(alarmManager, alarmTime, peIntent);
        }

        // An advance notification is scheduled only when advanceTime is not "0".
        if (!advanceTime.equalsIgnoreCase("0")) {
            ICommon.ScheduleInAdvanceNotificaton(context, bundle1, calendar);
        }

        ICommon.UpdateAppWidget(context);
        dismiss();
    }

    /**
     * Fills the form from a bean stored under BundleKeys.SHARE_REMINDER_OBJ. Extra times are
     * turned back into tags, and built-in repeat kinds map to a count of 1 with their type. Custom
     * repeats also restore quiet hours. The date and time fields are not changed here.
     */
    public void ShareScheduledReminderDialog(Bundle bundle) {
        SendReminderLogBean sendReminderLogBean = (SendReminderLogBean) bundle.getSerializable(BundleKeys.SHARE_REMINDER_OBJ);
        bundle.getInt("REMINDER_ACTION_TYPE");
        browseEmailIcon.setOnClickListener(this);
        resetButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        // The bean's main time is passed so that it is left out of the tags, since the main time
        // never sits in multiTimeList.
        multiTimeString = sendReminderLogBean.getCustomMulti_TimeForaday();
        if (multiTimeString != null && !multiTimeString.equalsIgnoreCase("")) {
            ConvertMultiTimeStringsToTagList(multiTimeString, sendReminderLogBean.getTime());
        }
        mSelectedReminderID = sendReminderLogBean.getId();
        sendReminderLogBean.getTask_id();
        String title = sendReminderLogBean.getTitle();
        titleEditText.setText(title);
        repeatType = sendReminderLogBean.getRepeatType();
        if (repeatType.equalsIgnoreCase("Daily")) {
            SetRepeatTypeValues("1", "Days", "", "");
        } else if (repeatType.equalsIgnoreCase("Weekly")) {
            SetRepeatTypeValues("1", "Weekly", "", "");
        } else if (repeatType.equalsIgnoreCase("Monthly")) {
            SetRepeatTypeValues("1", "Monthly", "", "");
        } else if (repeatType.equalsIgnoreCase("Yearly")) {
            SetRepeatTypeValues("1", "Yearly", "", "");
        } else if (repeatType.equalsIgnoreCase("Custom")) {
            // Quiet-hour times are restored only when the stored status is "ON"; otherwise the
            // current defaults stay.
            doNotDisturbStatus = sendReminderLogBean.getDND_Status();
            if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                doNotDisturbTo = sendReminderLogBean.getDND_ToTime();
                doNotDisturbFrom = sendReminderLogBean.getDND_FromTime();
            }

            SetRepeatTypeValues(sendReminderLogBean.getCustomValue(), sendReminderLogBean.getCustomType(), sendReminderLogBean.getCustomEnd_date(), sendReminderLogBean.getCustomExtraValue());
        }

        // A non-zero advance time is shown in its most compact form. Examples: "00:45" gives "45"
        // with the min text, "02:00" gives "2" with the hrs text, and "01:30" gives "01:30" with
        // the hrs text.
        advanceTime = sendReminderLogBean.getAdvance_time();
        if (advanceTime.equalsIgnoreCase("0")) {
            advanceTimeTextView.setText(context.getResources().getString(R.string.inAdvance));
        } else {
            Bundle bundle12 = ICommon.Time24BundleConversion(advanceTime);
            int hours = bundle12.getInt("HOUR_OF_DAY");
            int minute = bundle12.getInt("MINUTE");
            if (hours < 10) {
                selectedHour = "0" + hours;
            } else {
                selectedHour = "" + hours;
            }
            if (minute < 10) {
                selectedMinute = "0" + minute;
            } else {
                selectedMinute = "" + minute;
            }

            String time = selectedHour + ":" + selectedMinute;

            String hrsMin = "";
            if (selectedHour.equalsIgnoreCase("00")) {
                String minStr = context.getResources().getString(R.string.min);
                hrsMin = minute + " " + minStr;
            } else {
                if (selectedMinute.equalsIgnoreCase("00")) {
                    hrsMin = hours + "";
                } else {
                    hrsMin = time + "";
                }
                String hrsStr = context.getResources().getString(R.string.hrs);
                hrsMin = hrsMin + " " + hrsStr;
            }
            advanceTimeTextView.setText(context.getResources().getString(R.string.inAdvance) + " " + hrsMin);
        }


        String description = sendReminderLogBean.getDescription();
        descriptionEditText.setText(description);
    }

    /**
     * Writes recognised or supplied text into the description, replacing what was there.
     */
    public void SetDescSpeachText(String text) {
        descriptionEditText.setText(text);
    }

    /**
     * Writes recognised or supplied text into the title, replacing what was there.
     */
    public void SetSpeachText(String text) {
        titleEditText.setText(text);
    }

    /**
     * Sends only for a signed-in user. With no profile, or a profile id of "0", the bean is
     * serialized into the sign-in activity's intent under request code 102 and nothing is stored
     * yet. Otherwise InsertReminderInfo runs at once.
     */
    public void ShareReminder(SendReminderLogBean sendReminderLogBean) {
        UserInfoBean userProfile = UserProfilePref.getUserProfile(context);
        String userId = "0";
        if (userProfile != null) {
            userId = userProfile.getProfileID();
        }

        if (userProfile == null || userId.equalsIgnoreCase("0")) {
            Intent intent = new Intent(context, GooglePlusSingInActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(BundleKeys.SHARE_REMINDER_OBJ, sendReminderLogBean);
            intent.putExtras(bundle);
            context.startActivityForResult(intent, 102);
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            InsertReminderInfo(sendReminderLogBean);
        }
    }

    /**
     * Builds the advance-notice chooser. Each preset button sets selectedHour and selectedMinute
     * and hides the custom picker, while "more" shows a 24-hour picker preset to 0:05. The checked
     * state is kept by hand, so every listener must uncheck all the other buttons.
     */
    @SuppressLint("RestrictedApi")
    public void TimePickerDialogBox() {
        final Dialog timePickerDialog = new Dialog(context);
        timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogWindowUtils.applyRoundedWindow(timePickerDialog);
        timePickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        timePickerDialog.setContentView(R.layout.advance_timepickerdialog);
        timePickerDialog.setCanceledOnTouchOutside(false);
        final LinearLayout advanceTimeLayout = timePickerDialog.findViewById(R.id.uTimePickerLayout);
        final WeekButton onTimeBtn = timePickerDialog.findViewById(R.id.uOnTimeBtn);
        final WeekButton tenMinBtn = timePickerDialog.findViewById(R.id.uTenMinBtn);
        final WeekButton fifteenMinBtn = timePickerDialog.findViewById(R.id.uFifteenMinBtn);
        final WeekButton thirtyMinBtn = timePickerDialog.findViewById(R.id.uThirtyMinBtn);
        final WeekButton fourtyFiveMinBtn = timePickerDialog.findViewById(R.id.uFourtyFiveMinBtn);
        final WeekButton oneHrBtn = timePickerDialog.findViewById(R.id.uOneHourBtn);
        final WeekButton twoHrBtn = timePickerDialog.findViewById(R.id.uTwoHourBtn);
        final WeekButton moreBtn = timePickerDialog.findViewById(R.id.uMoreBtn);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                advanceTimeLayout.setVisibility(View.VISIBLE);
                onTimeBtn.setChecked(false);
                tenMinBtn.setChecked(false);
                fifteenMinBtn.setChecked(false);
                thirtyMinBtn.setChecked(false);
                fourtyFiveMinBtn.setChecked(false);
                oneHrBtn.setChecked(false);
                twoHrBtn.setChecked(false);
                moreBtn.setChecked(true);
            }
        };
        // The more button only reveals the picker; its value is read on accept.
        moreBtn.setOnClickListener(listener);

        onTimeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The on-time preset is 00:00, which accept turns into advanceTime "0".
                advanceTimeLayout.setVisibility(View.GONE);
                selectedHour = "00";
                selectedMinute = "00";
                onTimeBtn.setChecked(true);
                tenMinBtn.setChecked(false);
                fifteenMinBtn.setChecked(false);
                thirtyMinBtn.setChecked(false);
                fourtyFiveMinBtn.setChecked(false);
                oneHrBtn.setChecked(false);
                twoHrBtn.setChecked(false);
                moreBtn.setChecked(false);
            }
        });

        View.OnClickListener minListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                advanceTimeLayout.setVisibility(View.GONE);
                selectedHour = "00";
                selectedMinute = "10";
                onTimeBtn.setChecked(false);
                tenMinBtn.setChecked(true);
                fifteenMinBtn.setChecked(false);
                thirtyMinBtn.setChecked(false);
                fourtyFiveMinBtn.setChecked(false);
                oneHrBtn.setChecked(false);
                twoHrBtn.setChecked(false);
                moreBtn.setChecked(false);
            }
        };
        tenMinBtn.setOnClickListener(minListener);

        View.OnClickListener fifteenmListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                advanceTimeLayout.setVisibility(View.GONE);
                selectedHour = "00";
                selectedMinute = "15";
                onTimeBtn.setChecked(false);
                tenMinBtn.setChecked(false);
                fifteenMinBtn.setChecked(true);
                thirtyMinBtn.setChecked(false);
                fourtyFiveMinBtn.setChecked(false);
                oneHrBtn.setChecked(false);
                twoHrBtn.setChecked(false);
                moreBtn.setChecked(false);
            }
        };
        fifteenMinBtn.setOnClickListener(fifteenmListener);

        View.OnClickListener thirtymListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                advanceTimeLayout.setVisibility(View.GONE);
                selectedHour = "00";
                selectedMinute = "30";
                onTimeBtn.setChecked(false);
                tenMinBtn.setChecked(false);
                fifteenMinBtn.setChecked(false);
                thirtyMinBtn.setChecked(true);
                fourtyFiveMinBtn.setChecked(false);
                oneHrBtn.setChecked(false);
                twoHrBtn.setChecked(false);
                moreBtn.setChecked(false);
            }
        };
        thirtyMinBtn.setOnClickListener(thirtymListener);

        View.OnClickListener fourtyFivemListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                advanceTimeLayout.setVisibility(View.GONE);
                selectedHour = "00";
                selectedMinute = "45";
                onTimeBtn.setChecked(false);
                tenMinBtn.setChecked(false);
                fifteenMinBtn.setChecked(false);
                thirtyMinBtn.setChecked(false);
                fourtyFiveMinBtn.setChecked(true);
                oneHrBtn.setChecked(false);
                twoHrBtn.setChecked(false);
                moreBtn.setChecked(false);
            }
        };
        fourtyFiveMinBtn.setOnClickListener(fourtyFivemListener);

        oneHrBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                advanceTimeLayout.setVisibility(View.GONE);
                // Hour presets are not zero-padded, so one hour becomes advanceTime "1:00" and two
                // hours become "2:00".
                selectedHour = "1";
                selectedMinute = "00";
                onTimeBtn.setChecked(false);
                tenMinBtn.setChecked(false);
                fifteenMinBtn.setChecked(false);
                thirtyMinBtn.setChecked(false);
                fourtyFiveMinBtn.setChecked(false);
                oneHrBtn.setChecked(true);
                twoHrBtn.setChecked(false);
                moreBtn.setChecked(false);
            }
        });

        twoHrBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                advanceTimeLayout.setVisibility(View.GONE);
                selectedHour = "2";
                selectedMinute = "00";
                onTimeBtn.setChecked(false);
                tenMinBtn.setChecked(false);
                fifteenMinBtn.setChecked(false);
                thirtyMinBtn.setChecked(false);
                fourtyFiveMinBtn.setChecked(false);
                oneHrBtn.setChecked(false);
                twoHrBtn.setChecked(true);
                moreBtn.setChecked(false);
            }
        });

        Button acceptBtn = timePickerDialog.findViewById(R.id.uAcceptbtn);
        Button cancelBtn = timePickerDialog.findViewById(R.id.uCancel);
        // The picker is created in code and added to the layout, so each opening of the chooser
        // gets a fresh one.
        final TimePicker timePicker = new TimePicker(new ContextThemeWrapper(context, R.style.DateTimePickerHoloDayNightTheme));
        timePicker.setIs24HourView(true);
        timePicker.setHour(0);
        timePicker.setMinute(5);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hours, int minutes) {
                // Re-applies 24-hour mode on every change.
                timePicker.setIs24HourView(true);
            }
        });

        timePicker.setAddStatesFromChildren(true);
        advanceTimeLayout.addView(timePicker);
        // The picker is read only while it is visible, that is, after "more" was pressed.
        // Otherwise the preset values stand and hours1 and min1 stay 0. 00:00 becomes advanceTime
        // "0"; anything else becomes selectedHour, a colon and selectedMinute.
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                timePicker.clearFocus();
                int min1 = 0, hours1 = 0;
                int state = advanceTimeLayout.getVisibility();
                if (state == View.VISIBLE) {
                    hours1 = timePicker.getHour();
                    min1 = timePicker.getMinute();

                    if (hours1 < 10) {
                        selectedHour = "0" + hours1;
                    } else {
                        selectedHour = "" + hours1;
                    }

                    if (min1 < 10) {
                        selectedMinute = "0" + min1;
                    } else {
                        selectedMinute = "" + min1;
                    }
                }

                String hrsTxt = "";
                if (selectedHour.equalsIgnoreCase("00") && selectedMinute.equalsIgnoreCase("00")) {
                    advanceTime = "0";
                } else {
                    advanceTime = selectedHour + ":" + selectedMinute;
                }

                // Label examples: the 10-minute preset shows "10" with the min text, through
                // selectedMinute. Picker 0:05 shows "5" from min1, picker 3:00 shows "3" with the
                // hrs text, and picker 1:30 shows "01:30" with the hrs text.
                if (advanceTime.equalsIgnoreCase("0")) {
                    advanceTimeTextView.setText(context.getResources().getString(R.string.inAdvance));
                } else {
                    if (selectedHour.equalsIgnoreCase("00")) {
                        if (min1 != 0) {
                            String minStr = context.getResources().getString(R.string.min);
                            hrsTxt = min1 + " " + minStr;
                        } else {
                            String minStr = context.getResources().getString(R.string.min);
                            hrsTxt = selectedMinute + " " + minStr;
                        }
                    } else {
                        if (selectedMinute.equalsIgnoreCase("00")) {
                            String hrsStr = context.getResources().getString(R.string.hrs);
                            if (hours1 != 0) {
                                hrsTxt = hours1 + " " + hrsStr;
                            } else {
                                hrsTxt = selectedHour + " " + hrsStr;
                            }
                        } else {
                            String hrsStr = context.getResources().getString(R.string.hrs);
                            hrsTxt = advanceTime + " " + hrsStr;
                        }
                    }
                    advanceTimeTextView.setText(context.getResources().getString(R.string.inAdvance) + " " + hrsTxt);
                }
                timePickerDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                timePickerDialog.dismiss();
            }

        });
        timePickerDialog.show();
    }

    /**
     * Cancels the alarm and the advance notification for an id. The intent carries no extras, but
     * PendingIntent matching ignores extras, so it matches the one ScheduleAlarm built with the
     * same id.
     */
    public void CancelAlarm(int id) {
        Intent intent = new Intent(context, AlarmReceiverService.class);
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
        pIntent.cancel();
        ICommon.CancelInAdvanceNotification(context, id);
    }

    /**
     * Adds each time from a comma-separated string as an extra-time tag, skipping the one equal to
     * selectedTime. In 12-hour mode, entries shorter than six characters, such as "14:05", go
     * through Time12hrConversion first; longer ones are added as they are.
     */
    public void ConvertMultiTimeStringsToTagList(String multiTimeString, String selectedTime) {
        List<String> list = ICommon.CommaSeparatedList(multiTimeString);

        for (int i = 0; i < list.size(); i++) {
            String timeStr = list.get(i);
            if (!timeStr.equalsIgnoreCase(selectedTime)) {
                if (timeFormat.equalsIgnoreCase("12hr") && timeStr.length() < 6) {
                    timeStr = ICommon.Time12hrConversion(timeStr);
                }
                AddMultipleTime(timeStr);
            }
        }
    }

    /**
     * Builds the bean to share from the given values plus the current advanceTime. The description
     * is trimmed, the action type is set to 0 and the creation time is now.
     */
    public SendReminderLogBean SendReminderBeanObj(String title, String date, String time, String desc, String repeatType, int status) {
        SendReminderLogBean sendReminderLogBean = new SendReminderLogBean();
        sendReminderLogBean.setTitle(title);
        sendReminderLogBean.setDate(date);
        sendReminderLogBean.setTime(time);
        sendReminderLogBean.setDescription(desc.trim());
        sendReminderLogBean.setRepeatType(repeatType);
        sendReminderLogBean.setStatus(status);
        sendReminderLogBean.setReminder_action_type(0);
        sendReminderLogBean.setCreated_datetime(ICommon.GetCurrentDateTimeString());
        sendReminderLogBean.setAdvance_time(advanceTime);
        return sendReminderLogBean;
    }

    /**
     * Asks the host to refresh fragment 41.
     */
    public void UpdateList() {
        interfaceHandler.UpdateFragmentList(41, null);
    }

    /**
     * Asks the host to confirm and delete a task through FragmentListener(7). Status 1 is sent as
     * ACTIVE and 0 as DEACTIVE; any other status leaves STATUS out of the bundle.
     */
    public void DeleteExistingReminder(SendReminderLogBean args) {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "DELETE_TASK");
        bundle.putString("MESSAGE", context.getResources().getString(R.string.deleteTaskConfirmation));
        bundle.putInt("ALARM_ID", args.getTask_id());
        bundle.putString("REPEAT", args.getRepeatType());
        if (args.getStatus() == 1) {
            bundle.putString("STATUS", "ACTIVE");
        } else if (args.getStatus() == 0) {
            bundle.putString("STATUS", "DEACTIVE");
        }

        bundle.putString("BEFORE_TIME", args.getAdvance_time());
        interfaceHandler.FragmentListener(7, bundle);
    }

    /**
     * Removes a finished reminder by alarm id and, for Custom repeats, also its custom repeat and
     * quiet-hour rows. Each group uses its own DataManipulator, closed after it. An SQLException
     * is printed and stops the remaining deletes.
     */
    public void DeleteOldReminderData(ReminderDataBean reminderDataBean) {
        try {
            dataManipulator = new DataManipulator(context);
            dataManipulator.deleteOverReminder(reminderDataBean.getAlarm_id());
            dataManipulator.close();
            if (reminderDataBean.getRepeat().equalsIgnoreCase("Custom")) {
                dataManipulator = new DataManipulator(context);
                dataManipulator.deleteCustomRepeat(reminderDataBean.getAlarm_id());
                dataManipulator.deleteDoNotDisturbInfo(reminderDataBean.getAlarm_id());
                dataManipulator.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the next occurrence of a past reminder and returns it as a bundle with a 0-based
     * MONTH. Custom rules with several times, other than Hourly and Minute, ask
     * ICommon.NextUpcomingTimeUsingCurrentDateTime first. Otherwise the date is advanced field by
     * field, and the lenient Calendar at the end normalizes any overflow. That second path also
     * leaves its result in the year, month, day, hour and min fields.
     */
    public Bundle UpdateDateToNext(String date, String repeat, String time) {
        Bundle bundle;
        Calendar nextCalendar = null;

        if (repeat.equalsIgnoreCase("Custom") && multiTimeString != null && !multiTimeString.equalsIgnoreCase("")
                && customRepeatType != null && !customRepeatType.equalsIgnoreCase("Hourly") && !customRepeatType.equalsIgnoreCase("Minute")) {
            nextCalendar = ICommon.NextUpcomingTimeUsingCurrentDateTime(date, multiTimeString);
        }

        if (nextCalendar != null) {
            bundle = new Bundle();
            bundle.putInt("YEAR", nextCalendar.get(Calendar.YEAR));
            bundle.putInt("MONTH", nextCalendar.get(Calendar.MONTH));
            bundle.putInt("DAY_OF_MONTH", nextCalendar.get(Calendar.DAY_OF_MONTH));
            bundle.putInt("HOUR_OF_DAY", nextCalendar.get(Calendar.HOUR_OF_DAY));
            bundle.putInt("MINUTE", nextCalendar.get(Calendar.MINUTE));
            return bundle;
        }

        // Month becomes 1-based here and is turned back into 0-based when resultCalendar is
        // filled.
        bundle = ICommon.Set24HrFormat(date, time);
        year = bundle.getInt("YEAR");
        month = bundle.getInt("MONTH") + 1;
        day = bundle.getInt("DAY_OF_MONTH");
        hour = bundle.getInt("HOUR_OF_DAY");
        min = bundle.getInt("MINUTE");
        // Overflow is left to Calendar. Example: daily from 31-1-2024 gives day 32 of January,
        // read back as 1 February. Monthly from 31-1-2024 gives 31 February, read back as 2 March,
        // since February 2024 has 29 days.
        if (repeat.equalsIgnoreCase("Daily")) {
            day = day + 1;
        } else if (repeat.equalsIgnoreCase("Weekly")) {
            day = day + 7;
        } else if (repeat.equalsIgnoreCase("Monthly")) {
            month = month + 1;
        } else if (repeat.equalsIgnoreCase("Yearly")) {
            year = year + 1;
        } else if (repeat.equalsIgnoreCase("Custom")) {
            // Custom counts come from customRepeatValue: a rule of 3 days adds 3 to the day, and a
            // rule of 2 weeks adds 14.
            if (customRepeatType.equalsIgnoreCase("Days")) {
                day = day + Integer.parseInt(customRepeatValue);
            } else if (customRepeatType.equalsIgnoreCase("Weekly")) {
                day = day + (Integer.parseInt(customRepeatValue) * 7);
            } else if (customRepeatType.equalsIgnoreCase("Monthly")) {
                month = month + Integer.parseInt(customRepeatValue);
            } else if (customRepeatType.equalsIgnoreCase("Yearly")) {
                year = year + Integer.parseInt(customRepeatValue);
            } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
                Calendar calendar1 = ICommon.GetCalanderObjectWithCustomValues(bundle);
                calendar1 = ICommon.FindMonthlyWeekdayCalendar(calendar1, customRepeatValue, customExtraValue, false);
                year = calendar1.get(Calendar.YEAR);
                month = calendar1.get(Calendar.MONTH) + 1;
                day = calendar1.get(Calendar.DAY_OF_MONTH);
            } else if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                // For Hourly and Minute rules the date becomes today, while the time is the first
                // step at or after now, counted from the original time. Example: from 08:00 every
                // 2 hours at 13:30, the steps are 10:00, 12:00 and 14:00, so 14:00 is used.
                Bundle currentBundle = ICommon.GetCurrentDateTime();
                day = currentBundle.getInt("CurrentDay");
                month = currentBundle.getInt("CurrentMonth") + 1;
                year = currentBundle.getInt("CurrentYear");
                currentBundle.getInt("CurrentHours");
                currentBundle.getInt("CurrentMinutes");

                Calendar currentCalendar = Calendar.getInstance(TimeZone.getDefault());
                Calendar repeatCalendar = ICommon.GetCalanderObjectWithCustomValues(bundle);
                if (customRepeatType.equalsIgnoreCase("Hourly")) {
                    repeatCalendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customRepeatValue));
                } else if (customRepeatType.equalsIgnoreCase("Minute")) {
                    repeatCalendar.add(Calendar.MINUTE, Integer.parseInt(customRepeatValue));
                }

                if (repeatCalendar.before(currentCalendar)) {
                    while (repeatCalendar.before(currentCalendar)) {
                        if (customRepeatType.equalsIgnoreCase("Hourly")) {
                            repeatCalendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customRepeatValue));
                        } else if (customRepeatType.equalsIgnoreCase("Minute")) {
                            repeatCalendar.add(Calendar.MINUTE, Integer.parseInt(customRepeatValue));
                        }
                    }
                }
                hour = repeatCalendar.get(Calendar.HOUR_OF_DAY);
                min = repeatCalendar.get(Calendar.MINUTE);

                // If that time falls inside the quiet window, it is stepped forward until it
                // reaches the window's end. Example: with a window from 20:00 to 09:00 and every 3
                // hours from 21:00, the end moves to 09:00 the next day. 21:00 then steps through
                // 00:00, 03:00 and 06:00 to 09:00 the next day.
                if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                    Bundle fromBundle = ICommon.Time24BundleConversion(doNotDisturbFrom);
                    Bundle toBundle = ICommon.Time24BundleConversion(doNotDisturbTo);
                    fromBundle.putInt("YEAR", year);
                    fromBundle.putInt("MONTH", month - 1);
                    fromBundle.putInt("DAY_OF_MONTH", day);
                    toBundle.putInt("YEAR", year);
                    toBundle.putInt("MONTH", month - 1);
                    toBundle.putInt("DAY_OF_MONTH", day);

                    bundle.putInt("HOUR_OF_DAY", hour);
                    bundle.putInt("MINUTE", min);

                    Calendar fromCalendar = ICommon.GetCalanderObjectWithCustomValues(fromBundle);
                    Calendar toCalendar = ICommon.GetCalanderObjectWithCustomValues(toBundle);
                    Calendar notificationCalendar = ICommon.GetCalanderObjectWithCustomValues(bundle);

                    // A start after the end means an overnight window, so the end moves to the
                    // next day.
                    if (fromCalendar.after(toCalendar)) {
                        toCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    if (notificationCalendar.equals(toCalendar) || notificationCalendar.equals(fromCalendar) || notificationCalendar.before(toCalendar) && notificationCalendar.after(fromCalendar)) {

                        while (notificationCalendar.before(toCalendar) || notificationCalendar.before(toCalendar)) {
                            if (customRepeatType.equalsIgnoreCase("Hourly")) {
                                notificationCalendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customRepeatValue));
                            } else {
                                notificationCalendar.add(Calendar.MINUTE, Integer.parseInt(customRepeatValue));
                            }
                        }

                        day = notificationCalendar.get(Calendar.DAY_OF_MONTH);
                        month = notificationCalendar.get(Calendar.MONTH) + 1;
                        year = notificationCalendar.get(Calendar.YEAR);
                        hour = notificationCalendar.get(Calendar.HOUR_OF_DAY);
                        min = notificationCalendar.get(Calendar.MINUTE);
                    }
                }
            } else if (customRepeatType.equalsIgnoreCase("Weekdays")) {
                Calendar calendar1 = Calendar.getInstance(TimeZone.getDefault());
                calendar1.set(Calendar.YEAR, year);
                calendar1.set(Calendar.MONTH, month - 1);
                calendar1.set(Calendar.DAY_OF_MONTH, day);
                calendar1.set(Calendar.HOUR_OF_DAY, hour);
                calendar1.set(Calendar.MINUTE, min);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);
                calendar1.add(Calendar.DAY_OF_MONTH, 1);

                String weekdayDate = ICommon.FindWeekdayDate(ReminderDateTimeCodec.formatDayMonthYear(calendar1), customRepeatValue, false);
                Bundle weekdayBundle = ICommon.DateBundleConversion(weekdayDate);
                year = weekdayBundle.getInt("YEAR");
                month = weekdayBundle.getInt("MONTH") + 1;
                day = weekdayBundle.getInt("DAY_OF_MONTH");
            }
        }
        // The result is rebuilt through a Calendar so overflowing day, month or minute values are
        // normalized before they go into the bundle.
        Calendar resultCalendar = Calendar.getInstance(TimeZone.getDefault());
        resultCalendar.set(Calendar.YEAR, year);
        resultCalendar.set(Calendar.MONTH, month - 1);
        resultCalendar.set(Calendar.DAY_OF_MONTH, day);
        resultCalendar.set(Calendar.HOUR_OF_DAY, hour);
        resultCalendar.set(Calendar.MINUTE, min);
        resultCalendar.set(Calendar.SECOND, 0);
        resultCalendar.set(Calendar.MILLISECOND, 0);

        bundle.putInt("YEAR", resultCalendar.get(Calendar.YEAR));
        bundle.putInt("MONTH", resultCalendar.get(Calendar.MONTH));
        bundle.putInt("DAY_OF_MONTH", resultCalendar.get(Calendar.DAY_OF_MONTH));
        bundle.putInt("HOUR_OF_DAY", resultCalendar.get(Calendar.HOUR_OF_DAY));
        bundle.putInt("MINUTE", resultCalendar.get(Calendar.MINUTE));

        return bundle;
    }

    /**
     * Picker callback that stores the chosen date and shows it; monthOfYear is 0-based.
     */
    private final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDate(mDay, mMonth, mYear, "SELECTED_DATE");
        }
    };

    /**
     * Sets the date fields and the label from a 0-based month and builds selectedDate as
     * day-month-year without padding, for example "5-3-2024" for 5 March. Mode "NODATE", in any
     * letter case, instead clears the date, time, repeat and advance and hides their rows.
     * selectedDate is still written in that case.
     */
    public void updateDate(int dayOfMonth, int month, int year, String mode) {
        mDay = dayOfMonth;
        mMonth = month;
        mYear = year;
        String selectedFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
        StringBuilder dateStr = new StringBuilder().append(dayOfMonth).append('-')
                .append((month + 1))
                .append('-').append(year);
        if (mode.equalsIgnoreCase("NODATE")) {
            selectDateTextView.setText(context.getResources().getString(R.string.noDate));
            selectTimeTextView.setText(context.getResources().getString(R.string.noReminder));
            advanceTimeTextView.setText(context.getResources().getString(R.string.inAdvance));
            customRepeatMessage.setText(context.getResources().getString(R.string.oneTimeEvent));
            repeatType = "Once";
            advanceTime = "0";
            timeLayout.setVisibility(View.GONE);
            timeSeparator.setVisibility(View.GONE);
            advanceTimeLayout.setVisibility(View.GONE);
            addMoreTimeLayout.setVisibility(View.GONE);
            repeatLayout.setVisibility(View.GONE);
            repeatSeparator.setVisibility(View.GONE);
            noDateCloseButton.setVisibility(View.GONE);
            noReminderCloseButton.setVisibility(View.INVISIBLE);
        } else {
            // The label uses the stored date format, prefixed by the weekday-name pattern.
            String fulldate = ICommon.parseDate(dateStr.toString(), "dd-MM-yyyy", "EEE, " + selectedFormat);
            selectDateTextView.setText(fulldate);
            timeLayout.setVisibility(View.VISIBLE);
            timeSeparator.setVisibility(View.VISIBLE);
            noDateCloseButton.setVisibility(View.VISIBLE);
        }

        selectedDate = dateStr.toString();
    }

    /**
     * Receives a date chosen through the host's picker. While RepeatTaskDialog is open, the date
     * goes to it and this form is left unchanged. Otherwise the label, the rows and selectedDate
     * are updated as in updateDate.
     */
    public void updateResponseDate(int dayOfMonth, int month, int year) {
        mDay = dayOfMonth;
        mMonth = month;
        mYear = year;
        String selectedFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
        StringBuilder dateStr = new StringBuilder().append(dayOfMonth).append('-')
                .append((month + 1))
                .append('-').append(year);
        if (repeatTaskDialog != null) {
            repeatTaskDialog.updateDate(dayOfMonth, month, year);
        } else {
            String fulldate = ICommon.parseDate(dateStr.toString(), "dd-MM-yyyy", "EEE, " + selectedFormat);
            selectDateTextView.setText(fulldate);
            timeLayout.setVisibility(View.VISIBLE);
            timeSeparator.setVisibility(View.VISIBLE);
            noDateCloseButton.setVisibility(View.VISIBLE);
            selectedDate = dateStr.toString();
        }
    }

    /**
     * Tells whether a reminder time lies outside the quiet window, comparing both on the
     * reminder's date. Both comparisons are strict, so a time equal to either end calendar counts
     * as outside. With a window from 13:00 to 15:00, a reminder at 14:00 is refused.
     */
    public Boolean isTimeValidWithDonotDisturbTime(Bundle bundle) {
        Boolean isValid;
        Bundle fromBundle = ICommon.Time24BundleConversion(doNotDisturbFrom);
        Bundle toBundle = ICommon.Time24BundleConversion(doNotDisturbTo);
        fromBundle.putInt("YEAR", bundle.getInt("YEAR"));
        fromBundle.putInt("MONTH", bundle.getInt("MONTH"));
        fromBundle.putInt("DAY_OF_MONTH", bundle.getInt("DAY_OF_MONTH"));
        toBundle.putInt("YEAR", bundle.getInt("YEAR"));
        toBundle.putInt("MONTH", bundle.getInt("MONTH"));
        toBundle.putInt("DAY_OF_MONTH", bundle.getInt("DAY_OF_MONTH"));

        Calendar fromCalendar = ICommon.GetCalanderObjectWithCustomValues(fromBundle);
        Calendar toCalendar = ICommon.GetCalanderObjectWithCustomValues(toBundle);
        Calendar notificationCalendar = ICommon.GetCalanderObjectWithCustomValues(bundle);

        if (fromCalendar.before(toCalendar)) {
            if (notificationCalendar.before(toCalendar) && notificationCalendar.after(fromCalendar)) {
                isValid = false;
            } else {
                isValid = true;
            }

        } else if (fromCalendar.after(toCalendar) || fromCalendar.equals(toCalendar)) {
            // The quiet period runs past midnight, so it ends on the next day
            toBundle.putInt("DAY_OF_MONTH", bundle.getInt("DAY_OF_MONTH") + 1);
            Calendar toTempCalendar = ICommon.GetCalanderObjectWithCustomValues(toBundle);
            // For an overnight window such as 20:00 to 09:00, the end is 09:00 on the following
            // day. A reminder at 22:00 falls between 20:00 today and 09:00 tomorrow, so it is
            // rejected, and so is 08:00 today, in the part that began the evening before.
            if (!(notificationCalendar.before(toTempCalendar) && notificationCalendar.after(fromCalendar))
                    && !(fromCalendar.after(toCalendar) && notificationCalendar.before(toCalendar))) {
                isValid = true;
            } else {
                isValid = false;
            }
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Applies a picked time. While RepeatTaskDialog is open, the time goes to its picker instead.
     * Otherwise mode "CURRENT" clears the time. Any other mode shows the time as the main time
     * when isSingleTime is true, or adds it as an extra time when false, and shows the repeat and
     * advance rows. Exceptions are printed, and the form keeps whatever state was already set.
     */
    public void updateTime(int hours, int minute, String mode, boolean isSingleTime) {
        String minutes;
        try {
            if (repeatTaskDialog != null) {
                repeatTaskDialog.AnalogUpdateTimePicker(hours, minute);
            } else {
                mHours = hours;
                mMin = minute;
                if (timeFormat.equalsIgnoreCase("24hr")) {
                    String hrs = " ";
                    if (mHours < 10) {
                        hrs = "0" + mHours;
                    } else {
                        hrs = "" + mHours;
                    }
                    if (mMin < 10) {
                        minutes = "0" + mMin;
                    } else {
                        minutes = "" + mMin;
                    }

                    // In 24-hour mode, the label and selectedTime share the padded form, for
                    // example "09:05".
                    hrs = hrs + ":" + minutes;
                    if (mode.equalsIgnoreCase("CURRENT")) {
                        selectTimeTextView.setText(context.getResources().getString(R.string.noReminder));
                        repeatLayout.setVisibility(View.GONE);
                        repeatSeparator.setVisibility(View.GONE);
                        noReminderCloseButton.setVisibility(View.INVISIBLE);
                        advanceTimeLayout.setVisibility(View.GONE);
                        addMoreTimeLayout.setVisibility(View.GONE);
                        tagView.setVisibility(View.GONE);
                        multiTimeList = null;
                    } else {
                        if (isSingleTime) {
                            selectTimeTextView.setText(hrs);
                        } else {
                            AddMultipleTime(hrs);
                        }
                        repeatLayout.setVisibility(View.VISIBLE);
                        repeatSeparator.setVisibility(View.VISIBLE);
                        noReminderCloseButton.setVisibility(View.VISIBLE);
                        advanceTimeLayout.setVisibility(View.VISIBLE);
                        // A note kind left in repeatType is turned back into a one-time reminder
                        // once a time is set.
                        if (repeatType.equalsIgnoreCase("NoteWithDate") || repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                            repeatType = "once";
                            repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
                        }
                        if (repeatType.equalsIgnoreCase("Custom")) {

                            if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                                addMoreTimeLayout.setVisibility(View.GONE);
                            } else {
                                addMoreTimeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (isSingleTime) {
                        selectedTime = hrs;
                    }
                } else {
                    // In 12-hour mode, the label shows Time12hrConversion of an unpadded
                    // hour:minute string. selectedTime keeps that unpadded 24-hour form, for
                    // example "21:5" for 21:05.
                    String time = mHours + ":" + mMin;
                    time = ICommon.Time12hrConversion(time);
                    if (mode.equalsIgnoreCase("CURRENT")) {
                        selectTimeTextView.setText(context.getResources().getString(R.string.noReminder));
                        repeatLayout.setVisibility(View.GONE);
                        repeatSeparator.setVisibility(View.GONE);
                        noReminderCloseButton.setVisibility(View.INVISIBLE);
                        advanceTimeLayout.setVisibility(View.GONE);
                        addMoreTimeLayout.setVisibility(View.GONE);
                        tagView.setVisibility(View.GONE);
                        multiTimeList = null;
                    } else {
                        if (isSingleTime) {
                            selectTimeTextView.setText(time);
                        } else {
                            AddMultipleTime(time);
                        }

                        repeatLayout.setVisibility(View.VISIBLE);
                        repeatSeparator.setVisibility(View.VISIBLE);
                        noReminderCloseButton.setVisibility(View.VISIBLE);
                        advanceTimeLayout.setVisibility(View.VISIBLE);

                        if (repeatType.equalsIgnoreCase("NoteWithDate") || repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                            repeatType = "once";
                            repeatCloseButton.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.right_arrow_grey));
                        }
                        if (repeatType.equalsIgnoreCase("Custom")) {
                            if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                                addMoreTimeLayout.setVisibility(View.GONE);
                            } else {
                                addMoreTimeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (isSingleTime) {
                        selectedTime = mHours + ":" + mMin;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-time picker callback; isSingleTime true replaces the main time.
     */
    private final TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay) {
            if (timeFormat.equalsIgnoreCase("12hr")) {
                view.setIs24HourView(false);
            } else {
                view.setIs24HourView(true);
            }
            mHours = hourOfDay;
            mMin = minuteOfDay;
            updateTime(mHours, mMin, "Selected", true);
        }
    };

    /**
     * Extra-time picker callback; isSingleTime false adds the time to multiTimeList.
     */
    private final TimePickerDialog.OnTimeSetListener mMoreTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay) {
            if (timeFormat.equalsIgnoreCase("12hr")) {
                view.setIs24HourView(false);
            } else {
                view.setIs24HourView(true);
            }
            mHours = hourOfDay;
            mMin = minuteOfDay;
            updateTime(mHours, mMin, "Selected", false);
        }
    };

    /**
     * Adds one extra time unless it is already listed or equals the main time label. It then sorts
     * the list and redraws every tag, so tag positions match list indexes. The delete and
     * long-press handlers rely on that match to remove the same index from both.
     */
    public void AddMultipleTime(String time) {
        tagView.setVisibility(View.VISIBLE);
        if (multiTimeList == null) {
            multiTimeList = new ArrayList<String>();
        }
        if (!multiTimeList.contains(time) && !selectTimeTextView.getText().toString().equalsIgnoreCase(time)) {
            multiTimeList.add(time);
            multiTimeList = ICommon.SortTimeList(multiTimeList, timeFormat);

            tagView.removeAll();
            for (int i = 0; i < multiTimeList.size(); i++) {
                Tag tag = new Tag("");
                tag.isDeletable = true;
                tag.text = multiTimeList.get(i);
                tag.layoutColor = ICommon.getBackgroundColor(context, R.color.colorPrimary);
                tag.tagTextColor = ICommon.getBackgroundColor(context, R.color.whiteColor);
                tagView.addTag(tag);
            }
            tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int i) {
                    // A plain tap does nothing; times are removed with the delete icon or a long press
                }
            });

            tagView.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
                @Override
                public void onTagDeleted(TagView view, Tag tag, int i) {
                    if (multiTimeList != null && multiTimeList.size() > 0) {
                        multiTimeList.remove(i);
                        tagView.remove(i);
                    }

                    if (multiTimeList.size() == 0) {
                        tagView.setVisibility(View.GONE);
                    }
                }
            });

            tagView.setOnTagLongClickListener(new TagView.OnTagLongClickListener() {
                @Override
                public void onTagLongClick(final Tag tag, final int position) {

                    // A long press asks for confirmation before that time is removed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.reminderTime))
                            .setMessage(context.getResources().getString(R.string.deleteConfirm) + "\"" + tag.text + "\"?")
                            .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (multiTimeList != null && multiTimeList.size() > 0) {
                                        multiTimeList.remove(position);
                                        tagView.remove(position);
                                    }
                                    if (multiTimeList.size() == 0) {
                                        tagView.setVisibility(View.GONE);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(context.getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Joins the main time and the extra times into one sorted, comma-separated string. The main
     * time is added to a copy, so multiTimeList keeps only the extra times.
     */
    public void FinalMultiTimeString() {
        if (multiTimeList != null) {
            List<String> list = new ArrayList<String>(multiTimeList);
            // The main time is taken from its label, so in 12-hour mode it is in the same display
            // form as the extra-time tags.
            list.add(selectTimeTextView.getText().toString());
            multiTimeString = ICommon.MultiTimeCommasString(ICommon.SortTimeList(list, timeFormat), timeFormat);
        }
    }

    /**
     * Opens RepeatTaskDialog with the current custom rule and quiet hours. Only the first extra
     * time is passed as CustomMultiTime, and multiTimeString is overwritten with it. A non-null
     * result makes the reminder Custom and stores the new rule. Quiet-hour times are read only for
     * Hourly and Minute rules whose quiet hours are on.
     */
    public void RepeatDialogBox() {
        if (multiTimeList != null && multiTimeList.size() > 0) {
            multiTimeString = multiTimeList.get(0);
        } else {
            multiTimeString = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("CustomRepeatValue", customRepeatValue);
        bundle.putString("CustomExtraValue", customExtraValue);
        bundle.putString("CustomRepeatType", customRepeatType);
        bundle.putString("CustomEndDate", customEndDate);
        bundle.putString("CustomMultiTime", multiTimeString);
        bundle.putString("DoNotDisturbStatus", doNotDisturbStatus);
        bundle.putString("DoNotDisturbTo", doNotDisturbTo);
        bundle.putString("DoNotDisturbFrom", doNotDisturbFrom);
        repeatTaskDialog = new RepeatTaskDialog(context, bundle, new DialogReturnListener() {
            @Override
            public void reportDialogData(Bundle bundle) {
                if (bundle != null) {
                    customRepeatMessage.setVisibility(View.VISIBLE);
                    customRepeatMessage.setText(bundle.getString("DISPLAY_MSG"));
                    customRepeatValue = bundle.getString(BundleKeys.CUSTOM_VALUE);
                    customRepeatType = bundle.getString(BundleKeys.CUSTOM_REPEAT_TYPE);
                    customEndDate = bundle.getString(BundleKeys.CUSTOM_END_DATE);
                    customExtraValue = bundle.getString(BundleKeys.CUSTOM_EXTRA_VALUE);
                    doNotDisturbStatus = bundle.getString("DoNotDisturb_Status");

                    if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                        if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                            doNotDisturbFrom = bundle.getString("DoNotDisturb_From");
                            doNotDisturbTo = bundle.getString("DoNotDisturb_To");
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
        // The window animation is set before show so that it applies to the opening.
        Window window = repeatTaskDialog.getWindow();
        (window.getAttributes()).windowAnimations = R.style.Animations_SmileWindow;
        repeatTaskDialog.show();
        // repeatTaskDialog is non-null only while the dialog is open, and during that time
        // updateTime and updateResponseDate route their values to it.
        repeatTaskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                repeatTaskDialog = null;
            }
        });
    }

    /**
     * Shows a TimePicker built in code, starting at the given time in the user's format. Save
     * passes the result to updateTime, with isActiveTime choosing main time or extra time, and
     * then refreshes the extra-time row for Custom rules.
     */
    @SuppressLint("RestrictedApi")
    public void BasicTimePickerBox(int hours, int min, final Boolean isActiveTime) {

        Boolean isMode24Hr = false;
        if (timeFormat.equalsIgnoreCase("12hr")) {
            isMode24Hr = false;
        } else {
            isMode24Hr = true;
        }
        final Dialog timePickerDialog = new Dialog(context);
        timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogWindowUtils.applyRoundedWindow(timePickerDialog);
        timePickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        timePickerDialog.setContentView(R.layout.timepickerview);
        timePickerDialog.setCanceledOnTouchOutside(false);

        final FrameLayout parentLayout = timePickerDialog.findViewById(R.id.uParentLayout);
        final TextView saveTextView = timePickerDialog.findViewById(R.id.uSaveTxt);
        TextView cancelTextView = timePickerDialog.findViewById(R.id.uCancelTxt);
        // The picker is kept in the timePicker field, so only the most recently opened picker is
        // reachable from it.
        timePicker = null;
        timePicker = new TimePicker(new ContextThemeWrapper(context, R.style.DateTimePickerHoloDayNightTheme));
        timePicker.setIs24HourView(isMode24Hr);
        timePicker.setHour(hours);
        timePicker.setMinute(min);
        timePicker.setAddStatesFromChildren(true);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hours, int minutes) {
                if (timeFormat.equalsIgnoreCase("12hr")) {
                    view.setIs24HourView(false);
                } else {
                    view.setIs24HourView(true);
                }
                view.setHour(hours);
                view.setMinute(minutes);
            }
        });
        parentLayout.addView(timePicker);

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePicker.clearFocus();
                int hours = 0, minutes = 0;
                hours = timePicker.getHour();
                minutes = timePicker.getMinute();
                mHours = hours;
                mMin = minutes;
                updateTime(hours, minutes, "Selected", isActiveTime);

                if (repeatType.equalsIgnoreCase("Custom")) {
                    if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {
                        addMoreTimeLayout.setVisibility(View.GONE);
                    } else {
                        addMoreTimeLayout.setVisibility(View.VISIBLE);
                    }
                }
                timePickerDialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerDialog.dismiss();
            }
        });
        timePickerDialog.show();
    }

    /**
     * With the SIMPLE time-picker theme, the in-dialog picker opens at mHours and mMin. Other
     * themes pass the hours, the minutes and the main-or-extra flag to the host through
     * FragmentListener(13).
     */
    public void SelectReminderTime(TimePickerDialog.OnTimeSetListener timeListener, Boolean isActiveTime) {
        timeFormat.equalsIgnoreCase("12hr");
        int selectedTheme = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt(PreferenceKey.SelectedTheme, 1);
        if (preferences.getString("TimePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
            BasicTimePickerBox(mHours, mMin, isActiveTime);

        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("HOURS", mHours);
            bundle.putInt("MIN", mMin);
            bundle.putBoolean("isActiveTime", isActiveTime);
            interfaceHandler.FragmentListener(13, bundle);
        }

    }

    /**
     * Returns true only for a non-empty, well-formed address that is not yet among the recipients.
     * A malformed address sets an error, and a duplicate clears the field without an error; both
     * return false.
     */
    public boolean isEmailValidate(EditText editText) {
        boolean isEmailAlready = false;
        String email = editText.getText().toString();
        if (email.equalsIgnoreCase("") || !Patterns.EMAIL_ADDRESS.matcher(editText.getText()).matches()) {
            editText.setError(context.getResources().getString(R.string.emailValidationError));
            return isEmailAlready;
        }
        if (contactList != null && contactList.size() > 0) {
            for (ContactDetailBean contactInfo : contactList) {
                if (contactInfo.getEmail_id().equalsIgnoreCase(email)) {
                    editText.setText("");
                    return isEmailAlready;
                }
            }
        }
        return true;
    }

    /**
     * Adds a recipient row to emailListLayout, then rebuilds contactList from the layout rows,
     * whose tags carry the beans, starting at child index 1. The shown name falls back to the
     * email. An image path containing "http" loads from the web and any other path loads from a
     * file, with a placeholder shown meanwhile.
     */
    public void RecieveBrowseEmail(final ContactDetailBean contactInfo) {
        contactList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        final View convertView = inflater.inflate(R.layout.contactlist, null);
        TextView contactTitle = convertView.findViewById(R.id.uContactEmail);
        final ImageView contactImage = convertView.findViewById(R.id.uContactImage);
        ImageView removeContactBtn = convertView.findViewById(R.id.uRemoveContact);

        String contactName = "";
        if (contactInfo.getName() != null && !contactInfo.getName().equalsIgnoreCase("")) {
            contactName = contactInfo.getName();
        } else {
            contactName = contactInfo.getEmail_id();
        }
        contactTitle.setText(contactName);

        String imagePath = contactInfo.getImageBitmap();

        // A null image path leaves the row's default image in place.
        if (imagePath != null) {
            RequestCreator requestCreator = null;
            if (imagePath.contains("http")) {
                requestCreator = Picasso.get().load(imagePath);
            } else {
                File file = new File(imagePath);
                requestCreator = Picasso.get().load(file);
            }
            requestCreator.placeholder(R.drawable.placeholder_circle).into(contactImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    // The placeholder stays in place when loading fails
                }
            });
        }

        convertView.setTag(contactInfo);
        removeContactBtn.setTag(convertView);
        // The remove button carries its row as a tag and the row carries its bean, so removal
        // finds both without indexes. The recipient's image file is also deleted when it exists.
        removeContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View layout = (View) view.getTag();
                ContactDetailBean contactInfo = (ContactDetailBean) layout.getTag();
                contactList.remove(contactInfo);
                emailListLayout.removeView(layout);

                File imageFile = new File(contactInfo.getImageBitmap());
                if (imageFile.exists()) {
                    try {
                        imageFile.delete();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        emailListLayout.addView(convertView);

        for (int i = 1; i < emailListLayout.getChildCount(); i++) {
            View contactView = emailListLayout.getChildAt(i);
            ContactDetailBean localContactInfo = (ContactDetailBean) contactView.getTag();
            contactList.add(localContactInfo);
        }

        // The input field is cleared after each added recipient.
        addContactEditText.setText("");
    }

    /**
     * Adds the address typed in the field. The signed-in user's own address uses the profile's
     * name and image and skips isEmailValidate. Any other address must pass that check; a stored
     * contact is reused if one exists. Otherwise a new contact named by the address gets an image
     * from GetDefaultImage when READ_CONTACTS is granted, or an empty path when it is not.
     */
    public void ManualAddEmail() {
        String email = addContactEditText.getText().toString();

        UserInfoBean userProfile = UserProfilePref.getUserProfile(context);
        if (userProfile != null && email.equalsIgnoreCase(userProfile.getEmail())) {
            ContactDetailBean contactInfo = new ContactDetailBean();
            contactInfo.setName(userProfile.getName());
            contactInfo.setEmail_id(email);
            contactInfo.setImageBitmap(userProfile.getProfileImageUrl());
            contactInfo.setStatus(1);
            RecieveBrowseEmail(contactInfo);
        } else if (isEmailValidate(addContactEditText)) {
            SendReminderDB sendReminderDB = new SendReminderDB(context);
            ContactDetailBean defaultContactInfo = sendReminderDB.GetContactListByEmail(email);
            if (defaultContactInfo == null) {
                defaultContactInfo = new ContactDetailBean();
                defaultContactInfo.setName(email);
                defaultContactInfo.setEmail_id(email);

                Boolean isPermissionGranted = interfaceHandler.isPermissionsGranted(new String[]{"android.permission.READ_CONTACTS"});
                if (isPermissionGranted) {
                    String imagePath = GetDefaultImage(defaultContactInfo.getName(), defaultContactInfo.getEmail_id());
                    defaultContactInfo.setImageBitmap(imagePath);
                } else {
                    defaultContactInfo.setImageBitmap("");
                }
            }
            defaultContactInfo.setStatus(1);
            RecieveBrowseEmail(defaultContactInfo);
        }
    }

    /**
     * Explains why contacts access is needed; OK asks the host to request READ_CONTACTS with
     * request code 101.
     */
    public void PermissionInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.permissionInfo))
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        interfaceHandler.AskPermissions(new String[]{"android.permission.READ_CONTACTS"}, 101);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
