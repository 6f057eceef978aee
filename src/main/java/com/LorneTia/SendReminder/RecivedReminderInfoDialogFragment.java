/*
 * Shows a dialog describing a reminder shared with the current user and lets them accept it,
 * decline it or close it. onCreateView reads the reminder bean, recipient id and email flag from
 * the fragment arguments, builds the receiver identifier JSON, and fills the views according to
 * repeat type, date and time preferences and custom repeat settings. onClick records the choice
 * locally, through handleReminder or the l_2 helpers, then reports it to the server task endpoint.
 * The report goes out at once on a single-thread executor when online, or is queued as a pending
 * request in preferences when offline. The fields set in onCreateView are state that onClick and
 * handleReminder depend on, so the view must be created before any button is handled.
 */
package com.LorneTia.SendReminder;

import com.LorneTia.Util.PreferencesUtils.PendingAPIReminderRequests;

import app.billing.MultiTargetHandler;

import navigation.ActionListener;


import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.l_2;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.LorneTia.SendReminder.SendReminderAPICalls.TaskActionStatusUpdate;

import com.LorneTia.R;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.PendingRequestBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;


import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.chensir.expandabletextview.ExpandableTextView;

import org.json.JSONObject;

import prefs.PreferenceUtil;

import imaging.ImageLoader;
import imaging.ImageRequest;

public class RecivedReminderInfoDialogFragment extends DialogFragment implements View.OnClickListener {
    public View rootView;
    public ImageView avatarView;
    public TextView nameText;
    public ExpandableTextView descriptionText;
    public Button acceptButton, cancelButton, declineButton;
    public TextView titleText, repeatText, timeText2, customText, advanceText;
    public SendReminderLogBean reminderLog;
    public SharedPreferences preferences;
    public View repeatRow, extraRow, advanceRow, timeRow2;
    /**
     * Taken from the "RECIEVER_ID" argument; when non-null it becomes the Email identifier, and
     * handleReminder skips the database update.
     */
    public String recipientId = null;
    /**
     * Taken from the "IS_REMINDER_RECIEVED_BY_EMAIL" argument; onClick uses it to choose between
     * the email path and the handleReminder path.
     */
    public Boolean isReceivedByEmail = false;
    /**
     * Identifier JSON string sent with every accept or decline status update, and stored with
     * queued requests when offline.
     */
    public String receiverIdJson = null;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppUtils.setupDialogWindow(getDialog());

        rootView = inflater.inflate(R.layout.dialog_recived_reminder_for_contact, container, false);
        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        avatarView = rootView.findViewById(R.id.iv_profilePic);
        nameText = rootView.findViewById(R.id.tv_profileName);

        descriptionText = rootView.findViewById(R.id.tv_description);

        titleText = rootView.findViewById(R.id.tv_showTitle);
        repeatText = rootView.findViewById(R.id.tv_repeatType);
        timeText2 = rootView.findViewById(R.id.tv_time2);
        customText = rootView.findViewById(R.id.tv_custom);
        advanceText = rootView.findViewById(R.id.tv_advance);
        advanceRow = rootView.findViewById(R.id.advance_row);
        timeRow2 = rootView.findViewById(R.id.time_row2);
        repeatRow = rootView.findViewById(R.id.repeat_row);
        extraRow = rootView.findViewById(R.id.extra_row2);

        acceptButton = rootView.findViewById(R.id.btn_accept);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        declineButton = rootView.findViewById(R.id.btn_decline);
        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);

        ActionListener listener = (ActionListener) getActivity();
        Bundle bundle = getArguments();
        // The arguments must carry the serialized reminder under "SHARE_REMINDER_OBJ"; every later
        // step reads from this bean.
        reminderLog = (SendReminderLogBean) bundle.getSerializable("SHARE_REMINDER_OBJ");

        recipientId = bundle.getString("RECIEVER_ID");
        isReceivedByEmail = bundle.getBoolean("IS_REMINDER_RECIEVED_BY_EMAIL");
        // The server identifies the receiver by email address when one was passed in, and
        // otherwise by the current user's profile id.
        if (recipientId != null) {
            JSONObject idJson = JsonBuilder.IdentifierJsonObject("Email", recipientId);
            receiverIdJson = idJson.toString();
        } else {
            JSONObject idJson = JsonBuilder.IdentifierJsonObject("ProfileId", app.support.AppUtils.getUserProfile(getActivity()).getProfileID());
            receiverIdJson = idJson.toString();
        }

        titleText.setText(reminderLog.getTitle());
        String description = reminderLog.getDescription();
        // A description equal to the empty string hides the view instead of showing a blank line;
        // the description itself must be non-null.
        if (description.equalsIgnoreCase("")) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(reminderLog.getDescription());
        }
        // An advance time of "0" means no advance notice, so its row is hidden; any other value is
        // shown after the advanceTime label, for example "15" gives the label followed by " 15".
        if (!(reminderLog.getAdvance_time().equalsIgnoreCase("0"))) {
            advanceText.setText(this.getResources().getString(R.string.advanceTime) + " " + reminderLog.getAdvance_time());
            advanceText.setVisibility(View.VISIBLE);
            advanceRow.setVisibility(View.VISIBLE);
        } else {
            advanceText.setVisibility(View.GONE);
            advanceRow.setVisibility(View.GONE);
        }
        // Only the first contact in the list supplies the sender's name and avatar; with a null or
        // empty list both keep their layout defaults.
        if (reminderLog.getContactDetailList() != null && !reminderLog.getContactDetailList().isEmpty()) {
            ContactDetailBean contactDetail = (ContactDetailBean) reminderLog.getContactDetailList().get(0);
            nameText.setText(contactDetail.getName());
            String imagePath = contactDetail.getImageBitmap();
            if (imagePath != null) {
                ImageRequest request = null;

                // Any path containing "http" is loaded as a URL; anything else is treated as a
                // path to a local file.
                if (imagePath.contains("http")) {
                    request = ImageLoader.getInstance().loadUrl(imagePath);
                } else {
                    File imgFile = new File(imagePath);
                    request = ImageLoader.getInstance().loadFile(imgFile);
                }

                request.setPlaceholder(R.drawable.app_icon);
                request.into(avatarView, new MultiTargetHandler(4, this));
            }
        }
        // NoteWithoutDate hides the repeat text, its row and the detail rows; NoteWithDate keeps
        // the date line but hides the time and extra rows; every other type shows them all. A null
        // repeat type throws here and is caught, leaving the layout's default visibility.
        try {
            if (reminderLog.getRepeatType().equalsIgnoreCase("NoteWithoutDate")) {
                repeatText.setVisibility(View.GONE);
                repeatRow.setVisibility(View.GONE);
                setRowsVisibility(View.GONE);
            } else if (reminderLog.getRepeatType().equalsIgnoreCase("NoteWithDate")) {
                repeatText.setVisibility(View.VISIBLE);
                setRowsVisibility(View.GONE);
            } else {
                repeatText.setVisibility(View.VISIBLE);
                setRowsVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The stored date is parsed as dd-MM-yyyy and displayed as an abbreviated weekday, a
        // comma, then the user's chosen date pattern, which defaults to "MMM dd, yyyy".
        String dateFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
        if ("NoteWithDate".equalsIgnoreCase(reminderLog.getRepeatType())) {
            repeatText.setText(ReminderUtil.convertDateFormat(reminderLog.getDate(), "dd-MM-yyyy", "EEE," + dateFormat));
        } else {
            String time = reminderLog.getTime();
            String multiTimes = reminderLog.getCustomMulti_TimeForaday();
            String timeFormat = preferences.getString("Selected_TimeFormat", "12hr");
            // When several times per day are stored, the date line carries only the date and the
            // formatted time list goes in the second time row. Otherwise the single time is
            // appended after " at " and the second row is hidden.
            if (multiTimes != null && !multiTimes.equalsIgnoreCase("")) {
                String timesText = ReminderUtil.removeTime(reminderLog.getCustomMulti_TimeForaday(), "", timeFormat);
                repeatText.setText(ReminderUtil.convertDateFormat(reminderLog.getDate(), "dd-MM-yyyy", "EEE," + dateFormat));
                timeText2.setVisibility(View.VISIBLE);
                timeRow2.setVisibility(View.VISIBLE);
                timeText2.setText(timesText);
            } else {
                // The stored time is converted to 12-hour form only when the preference is "12hr",
                // which is also the default; any other setting shows it unchanged.
                String displayTime = timeFormat.equalsIgnoreCase("12hr") ? ReminderUtil.convert24To12Time(time) : time;
                repeatText.setText(ReminderUtil.convertDateFormat(reminderLog.getDate(), "dd-MM-yyyy", "EEE," + dateFormat) + " at " + displayTime);
                timeText2.setVisibility(View.GONE);
                timeRow2.setVisibility(View.GONE);
            }
        }

        // Builds the custom repeat description. Any failure, such as a null type or a non-numeric
        // weekday, is caught below and leaves customText unchanged.
        String weekdaysText = "";
        try {
            if (reminderLog.getRepeatType().equalsIgnoreCase("Custom")) {
                if (reminderLog.getCustomType().equalsIgnoreCase("Weekdays")) {
                    // The weekday values are parsed as integers and their labels joined with
                    // commas, so a value list of "1" and "3" becomes the label for 1, a comma,
                    // then the label for 3.
                    ArrayList weekdays = ReminderUtil.splitToList(reminderLog.getCustomValue());
                    for (int i = 0; i < weekdays.size(); i++) {
                        if (i == 0) {
                            weekdaysText = ReminderUtil.getWeekdaySuffixLabel(getActivity(), Integer.parseInt((String) weekdays.get(i)));
                        } else {
                            weekdaysText = weekdaysText + "," + ReminderUtil.getWeekdaySuffixLabel(getActivity(), Integer.parseInt((String) weekdays.get(i)));
                        }
                    }
                    customText.setText(getResources().getString(2131886974) + " " + weekdaysText.trim());
                } else {
                    // Other custom types show the numeric value followed directly by the unit
                    // label from getRepeatLabel, both trimmed, after the same prefix string.
                    String unitLabel = ReminderUtil.getRepeatLabel(getActivity(), reminderLog.getCustomType(), reminderLog.getCustomValue());
                    customText.setText(getResources().getString(2131886974) + " " + reminderLog.getCustomValue().trim() + unitLabel.trim());
                }
            } else if (reminderLog.getRepeatType().equalsIgnoreCase("Once")) {
                customText.setText(getResources().getString(2131886813));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Resizing is done in onStart, when the dialog window exists and its content has been set.
        AppUtils.adjustDialogSize(getDialog());

    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept:

                l_2 alarmHelper = new l_2(getActivity(), 1);
                String repeatType = reminderLog.getRepeatType();
                // The created timestamp is set before either branch so that every stored or
                // scheduled copy carries the time of acceptance.
                reminderLog.setCreated_datetime(ReminderUtil.getCurrentTimestamp());
                // For email-received reminders, notes and timed reminders go to different l_2
                // calls. When no recipient id was passed in, the bean is first stamped with the
                // current user id and action type 2 and handed to l_2.e before those same calls.
                if (isReceivedByEmail) {
                    if (recipientId != null) {
                        if (repeatType.equalsIgnoreCase("NoteWithDate") || repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                            alarmHelper.c(reminderLog);
                        } else {
                            alarmHelper.d(reminderLog);
                            l_2.b(getActivity(), reminderLog);
                        }
                    } else {
                        String userId = app.support.AppUtils.getUserProfile(getActivity()).getProfileID();
                        reminderLog.setUserID(userId);
                        reminderLog.setReminder_action_type(2);
                        if (repeatType.equalsIgnoreCase("NoteWithDate") || repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                            l_2.e(getActivity(), reminderLog);
                            alarmHelper.c(reminderLog);
                        } else {
                            l_2.e(getActivity(), reminderLog);
                            alarmHelper.d(reminderLog);
                            l_2.b(getActivity(), reminderLog);
                        }

                    }
                } else {
                    // Reminders not received by email are stamped with the current user and action
                    // type 2, which handleReminder checks before calling the alarm helper.
                    String userId = app.support.AppUtils.getUserProfile(getActivity()).getProfileID();
                    reminderLog.setUserID(userId);
                    reminderLog.setReminder_action_type(2);

                    FragmentActivity context = getActivity();
                    // alarmObj2 refers to the same object as reminderLog, so changes made through
                    // either name are seen by both.
                    SendReminderLogBean alarmObj2 = reminderLog;
                    String date = alarmObj2.getDate();
                    String time = alarmObj2.getTime();
                    String customType = alarmObj2.getCustomType();
                    String customValue = alarmObj2.getCustomValue();
                    String repeatType2 = alarmObj2.getRepeatType();
                    String preExtraDay = alarmObj2.getCustomExtraValue();
                    // Notes have no schedule to check and go straight to handleReminder.
                    if (alarmObj2.getRepeatType().equalsIgnoreCase("NoteWithDate") || alarmObj2.getRepeatType().equalsIgnoreCase("NoteWithoutDate")) {
                        handleReminder(alarmObj2);
                    } else if (alarmObj2.getReminder_action_type() == 2) {
                        // Works out the next occurrence date by custom type. Weekdays uses the
                        // custom value list, and MonthlyWeekday uses nextMonthlyOccurrence with
                        // isToday set to true. Hourly and Minute shift the date only when an
                        // extra-day value is present, and any other type keeps the stored date.
                        Calendar currentCalendar = Calendar.getInstance(TimeZone.getDefault());
                        if (customType.equalsIgnoreCase("Weekdays")) {
                            String weekdaysDate = ReminderUtil.nextWeekdayDate(true, date, customValue);
                            date = weekdaysDate;
                        } else if (customType.equalsIgnoreCase("MonthlyWeekday")) {
                            Calendar baseCal = ReminderUtil.parseCalendar(date);
                            boolean isToday = true;
                            Calendar calendar = ReminderUtil.nextMonthlyOccurrence(baseCal, customValue, preExtraDay, isToday);
                            String nextDate = AppUtils.toDateString(calendar);
                            date = nextDate;
                        } else if (customType.equalsIgnoreCase("Hourly")) {
                            if (preExtraDay != null && !preExtraDay.equalsIgnoreCase("")) {
                                String weekdaysDate = ReminderUtil.nextWeekdayDate(true, date, preExtraDay);
                                date = weekdaysDate;
                            }
                        } else if (customType.equalsIgnoreCase("Minute")) {
                            if (preExtraDay != null && !preExtraDay.equalsIgnoreCase("")) {
                                String weekdaysDate = ReminderUtil.nextWeekdayDate(true, date, preExtraDay);
                                date = weekdaysDate;
                            }
                        }
                        Bundle dateBundle = ReminderUtil.toDateTimeBundle(date, time);
                        Calendar reminderCal = Calendar.getInstance(TimeZone.getDefault());
                        reminderCal.set(Calendar.MONTH, PreferenceUtil.getIntFromBundle(dateBundle, "YEAR", reminderCal, Calendar.YEAR, "MONTH"));
                        reminderCal.set(Calendar.HOUR_OF_DAY, PreferenceUtil.getIntFromBundle(dateBundle, "DAY_OF_MONTH", reminderCal, Calendar.DAY_OF_MONTH, "HOUR_OF_DAY"));
                        reminderCal.set(Calendar.MINUTE, dateBundle.getInt("MINUTE"));
                        // Seconds and milliseconds are zeroed so the comparison with the current
                        // time works at minute precision.
                        reminderCal.set(Calendar.SECOND, 0);
                        reminderCal.set(Calendar.MILLISECOND, 0);
                        // A future occurrence is handled normally. A past one-off reminder is
                        // still handled so the acceptance is recorded, while a past repeating
                        // reminder is passed to the helper's f method instead.
                        if (reminderCal.after(currentCalendar)) {
                            handleReminder(alarmObj2);
                        } else {
                            if (repeatType2.equalsIgnoreCase("Once")) {
                                handleReminder(alarmObj2);
                            } else {
                                l_2 alarmHelper2 = new l_2(context, 1);
                                alarmHelper2.f(alarmObj2);
                            }

                        }

                    } else {
                        handleReminder(alarmObj2);
                    }

                }

                // The status endpoint is built from the server task id with an "/accepted" suffix;
                // a null task id would end up inside the URL text.
                String url = "https://api.sharedtasks.example/task/" + reminderLog.getServerTaskID() + "/accepted";
                // When online, a fresh single-thread executor runs the update; shutdown lets the
                // submitted task finish but accepts no new ones. When offline, the request is
                // appended to the stored pending list and written back, and skipping that write
                // would lose it.
                if (AppUtils.isOnline(getActivity())) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    TaskActionStatusUpdate task = new TaskActionStatusUpdate(getActivity(), receiverIdJson, url);
                    executor.execute(task);
                    executor.shutdown();
                } else {
                    ArrayList pendingRequests = PendingAPIReminderRequests.getReminderPendingRequest(getActivity());
                    PendingRequestBean pendingRequestBean = new PendingRequestBean();
                    pendingRequestBean.setUrl(url);
                    pendingRequestBean.setRecieverIDJson(receiverIdJson);
                    pendingRequests.add(pendingRequestBean);
                    PendingAPIReminderRequests.setReminderPendingRequest(getActivity(), pendingRequests);
                }
                // The dialog closes whether the update was sent or queued.
                dismiss();
                break;
            case R.id.btn_cancel:
                // Cancel only closes the dialog; nothing is stored or sent to the server.
                dismiss();
                break;
            case R.id.btn_decline:
                String repeatTypeNew = reminderLog.getRepeatType();
                reminderLog.setCreated_datetime(ReminderUtil.getCurrentTimestamp());
                // For email-received reminders with a recipient id, nothing is stored locally and
                // only the server is told. Without one, the bean gets action type 3 and goes to
                // l_2.e, and l_2.b is also called for reminders that are not notes.
                if (isReceivedByEmail) {
                    if (recipientId == null) {
                        String userId = app.support.AppUtils.getUserProfile(getActivity()).getProfileID();
                        reminderLog.setUserID(userId);
                        reminderLog.setReminder_action_type(3);
                        getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        l_2.e(getActivity(), reminderLog);
                        if (!repeatTypeNew.equalsIgnoreCase("NoteWithDate") && !repeatTypeNew.equalsIgnoreCase("NoteWithoutDate")) {
                            l_2.b(getActivity(), reminderLog);
                        }
                    }
                } else {
                    // Reminders not received by email are stamped with the current user and action
                    // type 3. Because handleReminder acts on the alarm helper only for type 2, a
                    // decline just updates the stored status.
                    String userId = app.support.AppUtils.getUserProfile(getActivity()).getProfileID();
                    reminderLog.setUserID(userId);
                    reminderLog.setReminder_action_type(3);
                    handleReminder(reminderLog);
                }
                // Same dispatch as acceptance, with a "/declined" suffix and the same receiver
                // identifier JSON.
                String declineUrl = "https://api.sharedtasks.example/task/" + reminderLog.getServerTaskID() + "/declined";
                if (AppUtils.isOnline(getActivity())) {

                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    TaskActionStatusUpdate task = new TaskActionStatusUpdate(getActivity(), receiverIdJson, declineUrl);
                    executor.execute(task);
                    executor.shutdown();
                } else {
                    ArrayList pendingRequests = PendingAPIReminderRequests.getReminderPendingRequest(getActivity());
                    PendingRequestBean pendingRequestBean = new PendingRequestBean();
                    pendingRequestBean.setUrl(declineUrl);
                    pendingRequestBean.setRecieverIDJson(receiverIdJson);
                    pendingRequests.add(pendingRequestBean);
                    PendingAPIReminderRequests.setReminderPendingRequest(getActivity(), pendingRequests);
                }
                dismiss();
                break;
        }
    }

    /**
     * The second time row, its text and the extra row always change together; the repeat row is
     * handled separately by the caller.
     */
    public final void setRowsVisibility(int visibility) {

        timeText2.setVisibility(visibility);
        timeRow2.setVisibility(visibility);
        extraRow.setVisibility(visibility);
    }

    /**
     * Applies the accepted or declined state. With a recipient id, only action type 2 reaches the
     * alarm helper, and notes return without dismissing. Without one, the log status is updated in
     * the database under the task id first, and non-note reminders are then dismissed. The onClick
     * callers dismiss again afterwards.
     */
    public final void handleReminder(SendReminderLogBean reminderLog) {

        if (recipientId != null) {
            String repeatType = reminderLog.getRepeatType();
            if (repeatType.equalsIgnoreCase("NoteWithDate") || repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                if (reminderLog.getReminder_action_type() == 2) {
                    l_2 alarmHelper = new l_2(getActivity(), 1);
                    alarmHelper.c(reminderLog);
                }
                return;

            } else {
                if (reminderLog.getReminder_action_type() == 2) {
                    l_2 alarmHelper = new l_2(getActivity(), 1);
                    alarmHelper.c(reminderLog);
                }
            }
            dismiss();

        } else {
            String repeatType = reminderLog.getRepeatType();
            // The database is opened before updateLogStatus so the repository call has a
            // connection to write through.
            ReminderDatabase.openDatabase(getActivity());
            String userId = app.support.AppUtils.getUserProfile(getActivity()).getProfileID();
            reminderLog.setUserID(userId);
            // Both branches update the stored status and call the helper for type 2 in the same
            // way; they differ only in that notes do not dismiss here.
            if (repeatType.equalsIgnoreCase("NoteWithDate") || repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                ReminderRepository.updateLogStatus(reminderLog, reminderLog.getTask_id());
                if (reminderLog.getReminder_action_type() == 2) {
                    l_2 alarmHelper = new l_2(getActivity(), 1);
                    alarmHelper.c(reminderLog);
                }
            } else {
                ReminderRepository.updateLogStatus(reminderLog, reminderLog.getTask_id());
                if (reminderLog.getReminder_action_type() == 2) {
                    l_2 alarmHelper = new l_2(getActivity(), 1);
                    alarmHelper.c(reminderLog);
                }
                dismiss();
            }

        }

    }
}
