/*
 * Runs a form dialog for creating a reminder that is shared with one or more email contacts:
 * title, description, an optional date and time, extra times of day, a repeat rule and a Do Not
 * Disturb window. onStart binds the views, seeds the date and time ten minutes ahead and routes
 * the clicks of its own views to onClick. The pickers and sub-dialogs report back through setDate,
 * setTime, addTime and setCustomRepeat, which keep the m-prefixed fields and the visible labels in
 * step. Whether a date or time is set is read back from the label text, so the placeholder strings
 * act as the empty state. The save button validates contacts, date, time, the Do Not Disturb
 * window and the custom end date, may roll a past start forward to its next occurrence, then hands
 * a SendReminderLogBean to saveReminder, which stores and schedules it.
 */
package app.reminder.ui2;

import app.alarm.dialogs.DialogActionListener;
import app.alarm.dialogs.EditorActionDispatcher;
import app.alarm.dialogs.ItemClickDispatcher;
import app.alarm.dialogs.TimePickerSyncListener;
import app.alarm.dialogs.ViewClickListener2;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import app.reminder.ui.DismissDialogListener;
import app.reminder.ui.MultiActionListener;
import app.reminder.ui.StringFilterAdapter;
import app.tasks.TaskRunnable;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.emoji2.text.l_2;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Googleplus.GooglePlusSingInActivity;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WeekButton;
import com.LorneTia.main.RepeatDialog;
import com.cunoraz.tagview.TagView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import navigation.ActionListener;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import listeners.TagLongClickListener;
import prefs.PreferenceUtil;
import tagclick.TagClickListener;
import tagmodel.TagItem;
import android.view.ContextThemeWrapper;

/**
 * Implements View.OnClickListener so onStart can register the dialog itself on fourteen views;
 * onClick tells those clicks apart by view id.
 */
public final class AddReminderDialog extends Dialog implements View.OnClickListener {
    public LinearLayout mDoNotDisturbLayout;
    public TagView mTimeTagView;
    public TextView mTimeText;
    public TimePicker mTimePicker;
    public TextView mDateText;
    public TextView mSaveButton;
    public TextView mSavePlusButton;
    public ImageView mCloseButton;
    public EditText mTitleEdit;
    public EditText mDescriptionEdit;
    public AutoCompleteTextView mEmailEdit;
    public TextView mRepeatText; // Repeat option
    public TextView mSelectLabel;
    public TextView mDismissInfoButton;
    public RelativeLayout mInfoMessageLayout;
    public LinearLayout mContactsLayout;
    public RelativeLayout mRepeatOptionLayout;
    /**
     * Start date as d-M-yyyy with a 1-based month, built by setDate. It keeps the last date even
     * after the date is cleared, and onClick may move it to the next matching weekday or monthly
     * occurrence before saving.
     */
    public String mSelectedDateForDB;
    /**
     * Start time as hour:minute in 24-hour form. setTime pads it to two digits in the 24hr format
     * (09:05) but not in the 12hr format (9:5), and onClick writes it unpadded.
     */
    public String mSelectedTimeForDB;
    public SharedPreferences mPreferences;
    public int position;
    /**
     * Scratch values for the next-occurrence calculation in onClick; month here is 1-based and is
     * turned back to 0-based whenever it is set into a Calendar.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    /**
     * Hour and minute last applied through setTime; they seed the time pickers.
     */
    public int mHours;
    public int mMin;
    public int mSelectedReminderID;
    public ImageView mTitleVoiceButton;
    /**
     * Together with mMonth and mDay, the date last passed to setDate, with a 0-based month as
     * Calendar and DatePickerDialog use.
     */
    public int mYear;
    public ImageView mDescriptionVoiceButton;
    public int mMonth;
    public ImageView mContactSearchButton;
    public RelativeLayout mRepeatRowLayout;
    public RelativeLayout mTimeRowLayout;
    public View mRepeatDivider;
    public int mDay;
    public View mTimeDivider; // View between Date and Time  layout.
    public ImageView mClearTimeButton;
    public ImageView mRepeatButton;
    public ImageView mClearDateButton;
    /**
     * Shared contacts mirrored from the rows of mContactsLayout; addContactView rebuilds it from
     * scratch on every call, and saving is refused while it is null or empty.
     */
    public ArrayList<ContactDetailBean> mContactList;
    public String mTag = "";
    /**
     * Repeat choice, compared without regard to case everywhere; Once means no repeat and Custom
     * makes the save path use the custom fields below.
     */
    public String mRepeatSelectedOption = "Once";
    /**
     * 12hr or 24hr, read from preferences in onStart; any value other than 24hr takes the 12-hour
     * path in setTime.
     */
    public String mSelectedTimeFormat = "";
    public int alarmId = 0;
    public String mCustomRepeatValue = "1";
    public String mCustomRepeatType = "Hourly";
    public String mCustomEndDate = "";
    /**
     * Extra times joined into one string by updateMultiTimes, or only the first extra time when
     * showRepeatDialog passes it on.
     */
    public String mCustomMultiTimes = "";
    /**
     * Seed date from onStart in d-M-yyyy; onClick compares the selected date with it to decide
     * whether a start that is already past may roll forward.
     */
    public String mCurrentDate = "";
    public String mCustomExtraValue = "";
    public String mInAdvanceTime = "0";
    /**
     * Seed time from onStart, ten minutes after the dialog started; clearing the time passes it
     * back through setTime.
     */
    public int mCurrentTime_Hours = 0;
    public int mCurrentTime_min = 0;
    /**
     * Non-null once the repeat dialog has been shown; while set, setTime sends the picked time to
     * that dialog instead of this one.
     */
    public RepeatDialog mRepeatDialog = null;
    /**
     * The Do Not Disturb window as hour:minute strings; only status ON makes onClick and
     * saveReminder use it.
     */
    public String mDoNotDisturbFrom = "20:00";
    public String mDoNotDisturbTo = "09:00";
    public String mDoNotDisturbStatus = "OFF";
    public String mSnoozeHourOfDay = "00";
    public String mMinute = "00";
    public int reminderActionType = 0;
    /**
     * Extra times of day, as the text shown on the tags and kept sorted by addTime; null when
     * there are none, which is how setTime clears them.
     */
    public ArrayList<String> mMultiTimes = null;
    /**
     * Receives the result of the platform date picker opened from the date label.
     */
    public final DateSetDispatcher mDateSetListener = new DateSetDispatcher(0, this);
    /**
     * Used as context, for resources and for startActivityForResult; the results of the speech,
     * contact and sign-in requests return to it.
     */
    public final NavigationMainActivity mActivity;
    /**
     * The same object as mActivity seen as an ActionListener; used for permission checks, onAction
     * and showScreen.
     */
    public final ActionListener mCallbacks;

    /**
     * Requests the no-title feature before setContentView, since window features must be requested
     * before content is added; the views are looked up later in onStart.
     */
    public AddReminderDialog(NavigationMainActivity a) {
        super(a);
        new TimeSetDispatcher(0, this);
        new TimeSetDispatcher(1, this);
        mActivity = a;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppUtils.setupDialogWindow(this);
        setContentView(2131493091);
        mCallbacks = a;
    }

    /**
     * Builds a Calendar in the default time zone from a d-M-yyyy date and an hour:minute time via
     * toDateTimeBundle. Seconds and milliseconds are zeroed so before and after comparisons
     * against it work at minute precision. The bundle's MONTH goes straight into Calendar.MONTH,
     * so it is 0-based there.
     */
    public static Calendar getCalendar(String date, String selectedTime) {
        Bundle mSelectedDateBundle = ReminderUtil.toDateTimeBundle(date, selectedTime);
        Calendar mCurrentDate = Calendar.getInstance(TimeZone.getDefault());
        mCurrentDate.set(Calendar.YEAR, mSelectedDateBundle.getInt("YEAR"));
        mCurrentDate.set(Calendar.MONTH, mSelectedDateBundle.getInt("MONTH"));
        mCurrentDate.set(Calendar.DAY_OF_MONTH, mSelectedDateBundle.getInt("DAY_OF_MONTH"));
        mCurrentDate.set(Calendar.HOUR_OF_DAY, mSelectedDateBundle.getInt("HOUR_OF_DAY"));
        mCurrentDate.set(Calendar.MINUTE, mSelectedDateBundle.getInt("MINUTE"));
        mCurrentDate.set(Calendar.SECOND, 0);
        mCurrentDate.set(Calendar.MILLISECOND, 0);
        return mCurrentDate;
    }

    /**
     * Adds one extra time of day as a deletable tag. A time already in the list, or equal to the
     * primary time label, is ignored and leaves the tags as they are. Otherwise the list is sorted
     * by sortTimes in the current time format and every tag is rebuilt, so the view always shows
     * the list order.
     */
    public final void addTime(String mSelectedTime) {
        // The tag row is made visible even when the time turns out to be a duplicate.
        mTimeTagView.setVisibility(View.VISIBLE);
        if (mMultiTimes == null) {
            mMultiTimes = new ArrayList<>();
        }

        if (!mMultiTimes.contains(mSelectedTime) && !mTimeText.getText().toString().equalsIgnoreCase(mSelectedTime)) {
            mMultiTimes.add(mSelectedTime);
            ArrayList<String> list = mMultiTimes;
            ReminderUtil.sortTimes(mSelectedTimeFormat, list);
            mMultiTimes = list;

            // All tags are removed and re-added so a new time lands in its sorted position rather
            // than at the end.
            mTimeTagView.removeAll();
            for (int index = 0; index < mMultiTimes.size(); index++) {
                TagItem tag = new TagItem();
                tag.isDeletable = true;
                tag.text = mMultiTimes.get(index);
                tag.layoutColor = ReminderUtil.getColorCompat(mActivity, 2131099726);
                tag.tagTextColor = mActivity.getResources().getColor(2131100745, mActivity.getTheme());

                TagView tagView = mTimeTagView;
                tagView.tags.add(tag);
                tagView.drawTags();
            }

            // Listeners are set again on every accepted add; ReminderTagListener is given this
            // dialog and handles tag deletion.
            mTimeTagView.setOnTagClickListener(new TagClickListener());
            mTimeTagView.setOnTagDeleteListener(new ReminderTagListener(this));
            mTimeTagView.setOnTagLongClickListener(new TagLongClickListener(17));
        }
    }

    /**
     * Stores a local copy of the reminder for the signed-in user when that user is among the
     * shared contacts, matched by email without regard to case. For that contact the bean's
     * contact list is narrowed to the one entry, the two note types go through c and the rest
     * through d and the static b, and the contact's accept status is then set to 2 and written
     * back. Other contacts are left untouched.
     */
    public final void saveForCurrentUser(SendReminderLogBean reminderLog) {
        // When the current fragment id is 41 the host is told through onAction with the same id
        // before any copy is made.
        if (IClassConstants.CurrentFragment == 41) {
            mCallbacks.onAction(41);
        }

        if (mContactList != null && mContactList.size() > 0) {
            for (ContactDetailBean contactDetail : mContactList) {
                String emailId = contactDetail.getEmail_id();
                if (emailId.equalsIgnoreCase(app.support.AppUtils.getUserProfile(mActivity).getEmail())) {
                    ReminderDatabase.openDatabase(mActivity);
                    l_2 reminderDB = new l_2(mActivity, 1);
                    ArrayList<ContactDetailBean> listContacts = new ArrayList<>();
                    listContacts.add(contactDetail);
                    // This changes the bean passed in, so after a match its contact list holds
                    // only the matching contact.
                    reminderLog.setContactDetailList(listContacts);
                    String alarmRepeatType = reminderLog.getRepeatType();
                    if (!alarmRepeatType.equalsIgnoreCase("NoteWithDate") &&
                            !alarmRepeatType.equalsIgnoreCase("NoteWithoutDate")) {
                        reminderDB.d(reminderLog);
                        l_2.b(mActivity, reminderLog);
                    } else {
                        reminderDB.c(reminderLog);
                    }
                    // Status 2 here, against the 1 that saveReminder sets on every contact.
                    contactDetail.setTask_accept_status(2);
                    ReminderRepository.updateContactAcceptStatus(contactDetail, contactDetail.getTask_id());
                }
            }
        }
    }

    /**
     * Opens the system contact picker filtered to email entries; the chosen row comes back to the
     * activity under request code 101. If the picker cannot be started, a toast is shown instead.
     */
    public final void pickContact() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
        pickContactIntent.setDataAndType(ContactsContract.Contacts.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.CONTENT_TYPE);
        try {
            mActivity.startActivityForResult(pickContactIntent, 101);
        } catch (Exception exp) {
            Toast.makeText(mActivity, mActivity.getResources().getString(2131886389), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends the primary time to mMultiTimes itself, sorts it and joins it into
     * mCustomMultiTimes. The primary time is added only once, and a null list is left untouched.
     */
    public final void updateMultiTimes() {
        ArrayList<String> list = mMultiTimes;
        if (list != null) {
            if (!list.contains(mTimeText.getText().toString())) {
                list.add(mTimeText.getText().toString());
            }
            ArrayList<String> sortedList = mMultiTimes;
            ReminderUtil.sortTimes(mSelectedTimeFormat, sortedList);
            mCustomMultiTimes = ReminderUtil.formatTimes(mSelectedTimeFormat, sortedList);
        }
    }

    /**
     * Turns a stored list of weekday indexes into a comma-joined label: splitToList gives the
     * items, each is parsed as an int and mapped by getWeekdaySuffixLabel. For items 0 and 2 the
     * result is label(0), a comma, then label(2); an empty list gives an empty string, and a
     * non-numeric item throws NumberFormatException.
     */
    public final String getWeekdaysLabel(String alarmRepeatValue) {
        ArrayList alarmValueList = ReminderUtil.splitToList(alarmRepeatValue);
        String mRepeat = "";
        for (int index = 0; index < alarmValueList.size(); index++) {
            int position = Integer.parseInt((String) alarmValueList.get(index));
            if (index == 0) {
                mRepeat = ReminderUtil.getWeekdaySuffixLabel(mActivity, position);
            } else {
                mRepeat = mRepeat + "," + ReminderUtil.getWeekdaySuffixLabel(mActivity, position);
            }
        }
        return mRepeat;
    }

    /**
     * Adds the typed email as a shared contact. The signed-in user's own email skips validation
     * and uses the profile name and image URL. Any other email must pass isValidEmail; a contact
     * already stored locally is reused, otherwise a new one named after the email is built and,
     * with READ_CONTACTS, given a photo path from the device contacts or a generated avatar saved
     * to a file. Without the permission the image is an empty string, and invalid or duplicate
     * input adds nothing.
     */
    public final void addContact() {
        String mEmail = mEmailEdit.getText().toString();
        UserInfoBean info = app.support.AppUtils.getUserProfile(mActivity);
        // Checked before isValidEmail, so the own email is added without the duplicate check
        // against mContactList.
        if (info != null && mEmail.equalsIgnoreCase(info.getEmail())) {
            ContactDetailBean mUser = new ContactDetailBean();
            mUser.setName(info.getName());
            mUser.setEmail_id(mEmail);
            mUser.setImageBitmap(info.getProfileImageUrl()); // set profile URL instead of profile path.
            mUser.setStatus(1);
            addContactView(mUser);
            return;
        }

        if (isValidEmail(mEmailEdit)) {
            ReminderDatabase.openDatabase(mActivity);
            ContactDetailBean mUser = ReminderRepository.getContactByEmail(mEmail);
            if (mUser == null) {
                mUser = new ContactDetailBean();
                mUser.setName(mEmail);
                mUser.setEmail_id(mEmail);

                if (mCallbacks.hasPermissions(new String[]{Manifest.permission.READ_CONTACTS})) {
                    // Check whether its contact email or SendReminder email.
                    ContentResolver cr = mActivity.getContentResolver();
                    String[] mProjection = {ContactsContract.CommonDataKinds.Email.CONTACT_ID};
                    String mSelection = ContactsContract.CommonDataKinds.Email.DATA + "=?";
                    String[] mSelectionArgs = {mEmail};
                    // Rows whose display name has no @ sort first, then by name and address
                    // ignoring case.
                    String sortOrder = "CASE WHEN "
                            + ContactsContract.Contacts.DISPLAY_NAME
                            + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
                            + ContactsContract.Contacts.DISPLAY_NAME + ", "
                            + ContactsContract.CommonDataKinds.Email.DATA
                            + " COLLATE NOCASE";
                    Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            mProjection,
                            mSelection,
                            mSelectionArgs,
                            sortOrder);
                    String userImageUri = null;
                    String userToSelect;
                    // The loop overwrites userToSelect on each row, so the contact id of the last
                    // row in this order is used; no row means no match.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            userToSelect = cursor.getString(0);
                        } while (cursor.moveToNext());
                    } else {
                        userToSelect = null;
                    }

                    if (cursor != null) {
                        cursor.close();
                    }

                    // A matched contact gets its photo path from loadContactPhotoPath; without a
                    // match an avatar bitmap is made from the email and saved under a name taken
                    // from the current time in milliseconds.
                    if (userToSelect != null) {
                        userImageUri = ReminderUtil.loadContactPhotoPath(mActivity, userToSelect, mEmail);
                    } else {
                        Bitmap mBitmap = ReminderUtil.createAvatarBitmap(mActivity, mEmail); // Google Image so save it.
                        if (mBitmap != null) {
                            // UserImage Uri is now Path name
                            userImageUri = ReminderUtil.saveBitmapToFile(mActivity, mBitmap, "" + System.currentTimeMillis());
                        }
                    }
                    // A null from either path is stored as an empty string, so addContactView
                    // takes its file branch with an empty path.
                    mUser.setImageBitmap(userImageUri != null ? userImageUri : "");
                } else {
                    // Not Permitted.
                    mUser.setImageBitmap("");
                }
            }
            // Status 1 is set on both the stored and the newly built contact.
            mUser.setStatus(1);
            addContactView(mUser);
        }
    }

    /**
     * Appends one contact row to mContactsLayout and then rebuilds mContactList from the rows'
     * tags. The name is shown, or the email when the name is null or empty; an image value
     * containing http is loaded as a URL and any other non-null value as a file path, with a
     * placeholder in both cases.
     */
    public final void addContactView(ContactDetailBean mUser) {
        // Add a view to linear layout.
        mContactList = new ArrayList<>();
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(2131492910, mContactsLayout, false);
        TextView user_name = view.findViewById(2131296991);
        ImageView user_img = view.findViewById(2131296992);
        ImageView delete_user = view.findViewById(2131297267);

        if (mUser.getName() != null && !mUser.getName().equalsIgnoreCase("")) {
            user_name.setText(mUser.getName());
        } else {
            user_name.setText(mUser.getEmail_id());
        }

        String image_url = mUser.getImageBitmap();
        if (image_url != null) {
            ImageRequest options;
            if (image_url.contains("http")) {
                options = ImageLoader.get().loadUrl(image_url);
            } else {
                File mPath = new File(image_url);
                options = ImageLoader.get().loadFile(mPath);
            }
            options.placeholder(2131231196);
            options.into(user_img, new ImageLoadCallback(user_img, 0));
        }
        // Tag the view.
        view.setTag(mUser);
        // The bean on the row is what the rebuild below reads; the delete button carries the row
        // view itself as its tag.
        delete_user.setTag(view);
        delete_user.setOnClickListener(new ClickDispatcher(0, this));

        mContactsLayout.addView(view);

        // Starts at child 1, so the layout's first child is never read as a contact; with one
        // earlier contact row plus the new one, the loop reads children 1 and 2.
        for (int index = 1; index < mContactsLayout.getChildCount(); index++) {
            ContactDetailBean userData = (ContactDetailBean) mContactsLayout.getChildAt(index).getTag();
            mContactList.add(userData);
        }
        // Clearing the field leaves it ready for the next address.
        mEmailEdit.setText("");
    }

    /**
     * Opens the repeat dialog seeded with the current custom repeat and Do Not Disturb values.
     * Only the first extra time goes in as CustomMultiTime, and mCustomMultiTimes is overwritten
     * with it here, or with an empty string when there are no extra times; a dated save in onClick
     * sets it again.
     */
    public final void showRepeatDialog() {
        if (mMultiTimes != null && mMultiTimes.size() > 0) {
            mCustomMultiTimes = mMultiTimes.get(0);
        } else {
            mCustomMultiTimes = "";
        }
        Bundle mData = new Bundle();
        mData.putString("CustomRepeatValue", mCustomRepeatValue);
        mData.putString("CustomExtraValue", mCustomExtraValue);
        mData.putString("CustomRepeatType", mCustomRepeatType);
        mData.putString("CustomEndDate", mCustomEndDate);
        mData.putString("CustomMultiTime", mCustomMultiTimes);

        mData.putString("DoNotDisturbStatus", mDoNotDisturbStatus);
        mData.putString("DoNotDisturbTo", mDoNotDisturbTo);
        mData.putString("DoNotDisturbFrom", mDoNotDisturbFrom);
        ReminderTagListener listener = new ReminderTagListener(this);
        mRepeatDialog = new RepeatDialog(mActivity, mData, listener);
        mRepeatDialog.getWindow().getAttributes().windowAnimations = 2131951628;
        mRepeatDialog.show();
        // The dismiss listener is set after show(); DialogDismissListener is given this dialog.
        mRepeatDialog.setOnDismissListener(new DialogDismissListener(this, 0));
    }

    /**
     * With the SIMPLE time picker theme, the default written in onStart, a small dialog hosts a
     * new TimePicker seeded from mHours and mMin, 24-hour unless the format is 12hr, and OK is
     * handled by MultiActionListener with isStartTime. The time label calls this with TRUE and the
     * Do Not Disturb row with FALSE. Any other theme hands HOURS, MIN and isActiveTime to the host
     * as screen 13.
     */
    public final void showTimePicker(Boolean isStartTime) {
        mSelectedTimeFormat.equalsIgnoreCase("12hr");
        Context mContext = mActivity;
        mContext.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("SelectedTheme", 1);
        if (mPreferences.getString("TimePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
            // Display a dialog with timepicker to select Time
            int mHour = mHours;
            int mMinute = mMin;
            Boolean mIs24HourView = !mSelectedTimeFormat.equalsIgnoreCase("12hr");
            // Old Timepicker - This can accept 12hr and 24hr format
            Dialog mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            AppUtils.setupDialogWindow(mDialog);
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mDialog.setContentView(2131493116);
            mDialog.setCanceledOnTouchOutside(false);
            ViewGroup dialog_ContainerLayout = (FrameLayout) mDialog.findViewById(2131297225);
            TextView okButton = mDialog.findViewById(2131297301);
            TextView cancelButton = mDialog.findViewById(2131296977);
            // The field is replaced on each call, so it refers only to the picker in the latest
            // dialog.
            mTimePicker = null;
            mTimePicker = new TimePicker(new ContextThemeWrapper(mContext, 2131951938));
            mTimePicker.setIs24HourView(mIs24HourView);
            mTimePicker.setHour(mHour);
            mTimePicker.setMinute(mMinute);
            mTimePicker.setAddStatesFromChildren(true);
            mTimePicker.setOnTimeChangedListener(new TimeChangedDispatcher(this, 0));
            dialog_ContainerLayout.addView(mTimePicker);

            okButton.setOnClickListener(new MultiActionListener(this, isStartTime, mDialog, 1));
            cancelButton.setOnClickListener(new DismissDialogListener(mDialog, 7));
            mDialog.show();
            return;
        }
        Bundle mTimeData = new Bundle();
        mTimeData.putInt("HOURS", mHours);
        mTimeData.putInt("MIN", mMin);
        mTimeData.putBoolean("isActiveTime", isStartTime);
        mCallbacks.showScreen(13, mTimeData);
    }

    /**
     * Fills a new bean with the given values plus status 1, action type 0, a creation timestamp
     * and the current advance time; only the description is trimmed here, the callers trim the
     * title.
     */
    public final SendReminderLogBean createReminderLog(String mTitle, String mDate, String mTime, String mDescription,
            String mRepeatType) {
        SendReminderLogBean mReminderLogBean = new SendReminderLogBean();
        mReminderLogBean.setTitle(mTitle);
        mReminderLogBean.setDate(mDate);
        mReminderLogBean.setTime(mTime);
        mReminderLogBean.setDescription(mDescription.trim());
        mReminderLogBean.setRepeatType(mRepeatType);
        mReminderLogBean.setStatus(1);
        mReminderLogBean.setReminder_action_type(0);
        mReminderLogBean.setCreated_datetime(ReminderUtil.getCurrentTimestamp());
        mReminderLogBean.setAdvance_time(mInAdvanceTime);
        return mReminderLogBean;
    }

    /**
     * Stores the four custom repeat values and shows a summary in mRepeatText. Weekdays lists the
     * day labels, MonthlyWeekday shows an ordinal day, and any other type shows the count and its
     * unit; Hourly and Minute add an on-day list when an extra value is present. For value 2, type
     * Hourly and extra 0,1 the text is the prefix string, then 2, the unit label, on, and the two
     * day labels.
     */
    public final void setCustomRepeat(String customRepeatValue, String customRepeatType, String customEndDate,
            String customExtraValue) {
        mCustomRepeatValue = customRepeatValue;
        mCustomRepeatType = customRepeatType;
        mCustomEndDate = customEndDate;
        mCustomExtraValue = customExtraValue;

        String mSubtitle;
        if (customRepeatType.equalsIgnoreCase("Weekdays")) {
            mSubtitle = getWeekdaysLabel(customRepeatValue);
        } else if (mCustomRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
            mSubtitle = "month on " + ReminderUtil.formatOrdinalDay(mActivity, customRepeatValue, customExtraValue);
        } else {
            mSubtitle = customRepeatValue + " " +
                    ReminderUtil.getRepeatLabel(mActivity, customRepeatType, customRepeatValue);
            if (mCustomRepeatType.equalsIgnoreCase("Hourly") || mCustomRepeatType.equalsIgnoreCase("Minute")) {
                if (mCustomExtraValue != null && !mCustomExtraValue.equalsIgnoreCase("")) {
                    mSubtitle = mSubtitle + " on " + getWeekdaysLabel(mCustomExtraValue);
                }
            }
        }

        mRepeatText.setText(mActivity.getResources().getString(2131886974) + " "
                + mSubtitle);
        mRepeatText.setVisibility(View.VISIBLE);

        // When the repeat option is still Once, the summary just built is replaced by the plain
        // repeat string and the once icon is shown.
        if (mRepeatSelectedOption.equalsIgnoreCase("Once")) {
            mRepeatText.setText(mActivity.getResources().getString(2131886813));
            mRepeatButton.setImageDrawable(mActivity.getResources().
                    getDrawable(2131231211, mActivity.getTheme()));
        } else {
            mRepeatButton.setImageDrawable(mActivity.getResources().
                    getDrawable(2131230928, mActivity.getTheme()));
        }
        // If Repeat option is hourly or minute hide DO NOT DISTURB option.
        if (!mCustomRepeatType.equalsIgnoreCase("Hourly") && !mCustomRepeatType.equalsIgnoreCase("Minute")) {
            mDoNotDisturbLayout.setVisibility(View.VISIBLE);
            return;
        }
        mDoNotDisturbLayout.setVisibility(View.GONE);
    }

    /**
     * Saves and schedules the reminder when a user is signed in, meaning a profile exists with an
     * id other than 0; otherwise the bean is sent to the sign-in activity under SHARE_REMINDER_OBJ
     * with request code 102. A signed-in save needs at least one contact: each gets accept status
     * 1 and the new alarm id, the log is saved, a TaskRunnable runs it on a new single-thread
     * executor, saveForCurrentUser stores the user's own copy and the dialog closes. With no
     * contacts only a toast is shown.
     */
    public final void saveReminder(SendReminderLogBean mSendReminderLogBean) {
        // Check user is available or not.
        UserInfoBean info = app.support.AppUtils.getUserProfile(mActivity);
        String user_id = info != null ? info.getProfileID() : "0";

        if (info != null && !user_id.equalsIgnoreCase("0")) {
            mSendReminderLogBean.getRepeatType();
            ReminderRepository mDbUtil = new ReminderRepository(mActivity, 1);
            // One alarm id ties together the log, each contact row, the custom repeat row and the
            // Do Not Disturb row.
            int mAlarmID = ReminderUtil.nextAlarmId(mActivity);
            mSendReminderLogBean.setTask_id(mAlarmID);

            UserInfoBean infoBean = app.support.AppUtils.getUserProfile(mActivity);
            if (infoBean != null) {
                mSendReminderLogBean.setUserID(infoBean.getProfileID());
            }

            if (mContactList != null && mContactList.size() > 0) {
                mSendReminderLogBean.setContactDetailList(mContactList);
            }

            if (mContactList != null && mContactList.size() > 0) {
                for (ContactDetailBean user : mContactList) {
                    user.setTask_accept_status(1);
                    user.setTask_id(mAlarmID);
                    mDbUtil.saveContactDetail(user);
                }

                String mNoDateText = mActivity.getResources().getString(2131886784);
                String mNoTimeText = mActivity.getResources().getString(2131886789);
                // The labels decide the note type: the no-date text is checked first, so with both
                // date and time cleared the reminder becomes NoteWithoutDate, and advance time is
                // forced to 0 for either note type.
                if (mDateText.getText().toString().equalsIgnoreCase(mNoDateText)) {
                    // No date Selected to view to update some values.
                    mInAdvanceTime = "0";
                    mSendReminderLogBean.setRepeatType("NoteWithoutDate");
                    mSendReminderLogBean.setAdvance_time(mInAdvanceTime);
                    mDbUtil.saveSendReminderLog(mSendReminderLogBean);
                    TaskRunnable mReadyAlarm = new TaskRunnable(mActivity, mSendReminderLogBean);
                    Executors.newSingleThreadExecutor().execute(mReadyAlarm);
                    saveForCurrentUser(mSendReminderLogBean);
                    dismiss();
                    return;
                }
                if (mTimeText.getText().toString().equalsIgnoreCase(mNoTimeText)) {
                    mInAdvanceTime = "0";
                    mSendReminderLogBean.setRepeatType("NoteWithDate");
                    mSendReminderLogBean.setAdvance_time(mInAdvanceTime);
                    mDbUtil.saveSendReminderLog(mSendReminderLogBean);
                    TaskRunnable mReadyAlarm = new TaskRunnable(mActivity, mSendReminderLogBean);
                    Executors.newSingleThreadExecutor().execute(mReadyAlarm);
                    saveForCurrentUser(mSendReminderLogBean);
                    dismiss();
                    return;
                }

                // Folds the primary time into the extra times before mCustomMultiTimes is put on
                // the bean.
                if (mMultiTimes != null && mMultiTimes.size() > 0) {
                    // Add/Edit Multi Time for Custom - multi time.
                    updateMultiTimes();
                }

                mSendReminderLogBean.setCustomMulti_TimeForaday(mCustomMultiTimes);
                mDbUtil.saveSendReminderLog(mSendReminderLogBean);

                // For Custom repeats the rule is saved in its own row and also set on the bean;
                // these setters run after saveSendReminderLog, on the same bean that the
                // TaskRunnable and saveForCurrentUser then receive.
                if (mRepeatSelectedOption.equalsIgnoreCase("Custom")) {
                    // Save Custom Repeat Days.
                    if (mCustomExtraValue == null) {
                        // A null extra value is stored as an empty string so neither the bundle
                        // nor the bean carries null.
                        mCustomExtraValue = "";
                    }
                    Bundle mCustomRepeatDays = new Bundle();
                    mCustomRepeatDays.putInt("ALARM_ID", mAlarmID);
                    mCustomRepeatDays.putString("CUSTOM_REPEAT_TYPE", mCustomRepeatType);
                    mCustomRepeatDays.putString("CUSTOM_VALUE", mCustomRepeatValue);
                    mCustomRepeatDays.putString("CUSTOM_END_DATE", mCustomEndDate);
                    mCustomRepeatDays.putString("CUSTOM_EXTRA_VALUE", mCustomExtraValue);
                    mCustomRepeatDays.putString("STATUS", "ACTIVE");
                    mSendReminderLogBean.setCustomType(mCustomRepeatType);
                    mSendReminderLogBean.setCustomValue(mCustomRepeatValue);
                    mSendReminderLogBean.setCustomEnd_date(mCustomEndDate);
                    mSendReminderLogBean.setCustomExtraValue(mCustomExtraValue);
                    ReminderRepository mDbAlarmUtil = new ReminderRepository(mActivity, 0);
                    mDbAlarmUtil.saveCustomRepeat(mCustomRepeatDays);
                    // Do Not Disturb is stored only for Hourly and Minute custom repeats with
                    // status ON.
                    if (mCustomRepeatType.equalsIgnoreCase("Hourly") ||
                            mCustomRepeatType.equalsIgnoreCase("Minute")) {
                        if (mDoNotDisturbStatus != null && mDoNotDisturbStatus.equalsIgnoreCase("ON")) {
                            Bundle mDoNotDisturbBundle = new Bundle();
                            mDoNotDisturbBundle.putInt("ALARM_ID", mAlarmID);
                            mDoNotDisturbBundle.putString("FROM_TIME", mDoNotDisturbFrom);
                            mDoNotDisturbBundle.putString("TO_TIME", mDoNotDisturbTo);
                            mDoNotDisturbBundle.putString("REPEAT_TYPE", mCustomRepeatType);
                            mDoNotDisturbBundle.putString("STATUS", mDoNotDisturbStatus);
                            mSendReminderLogBean.setDND_FromTime(mDoNotDisturbFrom);
                            mSendReminderLogBean.setDND_ToTime(mDoNotDisturbTo);
                            mSendReminderLogBean.setDND_RepeatType(mCustomRepeatType);
                            mSendReminderLogBean.setDND_Status(mDoNotDisturbStatus);
                            mDbAlarmUtil.saveDoNotDisturb(mDoNotDisturbBundle);
                        }
                    }
                }

                // The executor is created for this save and runs this one task.
                TaskRunnable mReadyAlarm = new TaskRunnable(mActivity, mSendReminderLogBean);
                Executors.newSingleThreadExecutor().execute(mReadyAlarm);
                saveForCurrentUser(mSendReminderLogBean);
                dismiss();
                return;
            }
            Toast.makeText(mActivity, mActivity.getResources().getString(2131886604), Toast.LENGTH_LONG).show();
            return;
        }

        // User is not logged In or logged out from application.
        Intent shareIntent = new Intent(mActivity, GooglePlusSingInActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("SHARE_REMINDER_OBJ", mSendReminderLogBean);
        shareIntent.putExtras(data);
        mActivity.startActivityForResult(shareIntent, 102);
        mActivity.overridePendingTransition(2130772029, 2130772030);
    }

    /**
     * Returns true for a non-empty address that matches the platform email pattern and is not
     * already in mContactList. A duplicate, matched without regard to case, clears the field and
     * returns false without an error; an empty or malformed address gets an error on the field.
     */
    public final boolean isValidEmail(EditText email) {
        String emailValue = email.getText().toString();
        if (!emailValue.equalsIgnoreCase("") && Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()) {
            if (mContactList != null && mContactList.size() > 0) {
                for (ContactDetailBean contactDetailBean : mContactList) {
                    if (contactDetailBean.getEmail_id().equalsIgnoreCase(emailValue)) {
                        // Duplicate email.
                        email.setText("");
                        return false;
                    }
                }
            }
            return true;
        }
        email.setError(mActivity.getResources().getString(2131886524));
        return false;
    }

    /**
     * Records the picked date and updates the labels. status is compared without regard to case,
     * so the clear button's NoDATE matches NODATE and resets the form to a note with no date: the
     * date, time, label and repeat texts go back to their placeholders, repeat becomes Once,
     * advance time 0, and the time, repeat and Do Not Disturb rows are hidden. Any other status
     * shows the date with a weekday prefix in the preferred format and shows the time row.
     */
    public final void setDate(int dayOfMonth, int month, int year, String status) {
        mDay = dayOfMonth;
        mMonth = month;
        mYear = year;
        String mDateFormat = mPreferences.getString("selected_dateformat", "MMM dd, yyyy");
        // month is 0-based, so day 7 of month 0 becomes 7-1-year; the string is read back here
        // with the pattern dd-MM-yyyy.
        String mSelectedDate = dayOfMonth + "-" + (month + 1) + "-" + year;

        if (status.equalsIgnoreCase("NODATE")) {
            // Reset Date and Time values
            mDateText.setText(mActivity.getResources().getString(2131886784));
            mTimeText.setText(mActivity.getResources().getString(2131886789));
            mSelectLabel.setText(mActivity.getResources().getString(2131886598));
            mRepeatText.setText(mActivity.getResources().getString(2131886813));
            mRepeatSelectedOption = "Once";
            mInAdvanceTime = "0";
            mTimeRowLayout.setVisibility(View.GONE);
            mTimeDivider.setVisibility(View.GONE);
            mRepeatOptionLayout.setVisibility(View.GONE);
            mDoNotDisturbLayout.setVisibility(View.GONE);
            mRepeatRowLayout.setVisibility(View.GONE);
            mRepeatDivider.setVisibility(View.GONE);
            mClearDateButton.setVisibility(View.GONE);
            mClearTimeButton.setVisibility(View.INVISIBLE);
        } else {
            mDateText.setText(ReminderUtil.convertDateFormat(mSelectedDate, "dd-MM-yyyy",
                    "EEE, " + mDateFormat));
            mTimeRowLayout.setVisibility(View.VISIBLE);
            mTimeDivider.setVisibility(View.VISIBLE);
            mClearDateButton.setVisibility(View.VISIBLE);
        }

        // Set in both branches, so a cleared date still leaves a date string here; saving tells
        // the cases apart by the date label.
        mSelectedDateForDB = mSelectedDate;
    }

    @Override
    public final void onClick(View view) {
        // Dispatches clicks by view id, the ids matching the views bound in onStart. Cases that
        // finish return; the two speech cases break only when no recognizer can be started.
        int id = view.getId();
        ActionListener callbacks = this.mCallbacks;
        switch (id) {
            // Title voice button: starts speech recognition with request code 13; the description
            // button below uses 14, and both results return to the activity.
            case 2131296377: {
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    mActivity.startActivityForResult(speechIntent, 13);
                    return;
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(mActivity, 2131886242, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            case 2131296378: {
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    mActivity.startActivityForResult(speechIntent, 14);
                    return;
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(mActivity, 2131886242, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // Do Not Disturb row: opens the time picker with FALSE, the non-primary mode.
            case 2131296891:
                showTimePicker(Boolean.FALSE);
                return;
            // Repeat option row: builds a weekday dialog with seven day buttons, an everyday
            // button and a 24-hour picker that starts at 0:05. Each day button gets its index, 0
            // for Monday through 6 for Sunday, and OK passes the picker, the days layout and the
            // dialog to ViewClickListener2.
            case 2131296901: {
                Dialog mWeekAlarmDialog = new Dialog(mActivity);
                mWeekAlarmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.setupDialogWindow(mWeekAlarmDialog);
                mWeekAlarmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mWeekAlarmDialog.setContentView(2131492898);
                mWeekAlarmDialog.setCanceledOnTouchOutside(false);
                LinearLayout mdaysLayout = mWeekAlarmDialog.findViewById(2131297426);
                WeekButton monday = mWeekAlarmDialog.findViewById(2131297204);
                WeekButton tuesday = mWeekAlarmDialog.findViewById(2131297413);
                WeekButton wednesday = mWeekAlarmDialog.findViewById(2131297094);
                WeekButton thursday = mWeekAlarmDialog.findViewById(2131297416);
                WeekButton friday = mWeekAlarmDialog.findViewById(2131297096);
                WeekButton saturday = mWeekAlarmDialog.findViewById(2131297205);
                WeekButton sunday = mWeekAlarmDialog.findViewById(2131297447);
                WeekButton everyday = mWeekAlarmDialog.findViewById(2131297162);

                everyday.setOnClickListener(new WeekdayListener(monday, tuesday, wednesday, thursday, friday,
                        saturday, sunday, everyday, mdaysLayout, 0));
                monday.setOnClickListener(new WeekdayToggleListener(this, monday, tuesday, wednesday, thursday,
                        friday, saturday, sunday, everyday, mdaysLayout, 0));
                tuesday.setOnClickListener(new WeekdayToggleListener(this, monday, tuesday, wednesday, thursday,
                        friday, saturday, sunday, everyday, mdaysLayout, 1));
                wednesday.setOnClickListener(new WeekdayToggleListener(this, monday, tuesday, wednesday, thursday,
                        friday, saturday, sunday, everyday, mdaysLayout, 2));
                thursday.setOnClickListener(new WeekdayToggleListener(this, monday, tuesday, wednesday, thursday,
                        friday, saturday, sunday, everyday, mdaysLayout, 3));
                friday.setOnClickListener(new WeekdayToggleListener(this, monday, tuesday, wednesday, thursday,
                        friday, saturday, sunday, everyday, mdaysLayout, 4));
                saturday.setOnClickListener(new WeekdayToggleListener(this, monday, tuesday, wednesday, thursday,
                        friday, saturday, sunday, everyday, mdaysLayout, 5));
                sunday.setOnClickListener(new WeekdayToggleListener(this, monday, tuesday, wednesday, thursday,
                        friday, saturday, sunday, everyday, mdaysLayout, 6));

                Button M_ok = mWeekAlarmDialog.findViewById(2131296879);
                Button M_cancel = mWeekAlarmDialog.findViewById(2131296973);

                ContextThemeWrapper mContext = new ContextThemeWrapper(mActivity, 2131951938);
                TimePicker timePicker1 = new TimePicker(mContext);
                timePicker1.setIs24HourView(Boolean.TRUE);
                timePicker1.setHour(0);
                timePicker1.setMinute(5);
                timePicker1.setOnTimeChangedListener(new TimePickerSyncListener(timePicker1, 1));
                timePicker1.setAddStatesFromChildren(true);
                mdaysLayout.addView(timePicker1);

                M_ok.setOnClickListener(new ViewClickListener2(this, timePicker1, mdaysLayout, mWeekAlarmDialog, 1));
                M_cancel.setOnClickListener(new DismissDialogListener(mWeekAlarmDialog, 6));
                mWeekAlarmDialog.show();
                return;
            }
            // Contact search: without READ_CONTACTS an alert is shown whose positive button goes
            // to DialogActionListener; with the permission, the contact picker opens.
            case 2131296965: {
                // Check READ_CONTACTS permission.
                if (!callbacks.hasPermissions(new String[]{Manifest.permission.READ_CONTACTS})) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                    alertDialog.setMessage(mActivity.getResources().getString(2131886873))
                            .setPositiveButton(mActivity.getResources().getString(2131886806),
                                    new DialogActionListener(3, this));
                    alertDialog.create().show();
                    return;
                }
                pickContact();
                return;
            }
            case 2131296975:
                // Close the Dialog.
                ReminderUtil.hideKeyboard(mActivity);
                dismiss();
                return;
            // Hiding the info message is remembered in preferences, and onStart and
            // onRestoreInstanceState keep it hidden afterwards.
            case 2131297107:
                // FloatingDateTimeMasking Option Message.
                mPreferences.edit().putBoolean("DATETIME_INFO_MSG_VISIBILITY", false).apply();
                mInfoMessageLayout.setVisibility(View.GONE);
                return;
            // Clear date: the current date fields are passed back with NoDATE, which setDate
            // treats as NODATE.
            case 2131297179:
                setDate(mDay, mMonth, mYear, "NoDATE");
                return;
            // Clear time: CURRENT sets the no-time label, hides the repeat rows and drops the
            // extra times; the seed time is still stored in mSelectedTimeForDB, and the label is
            // what marks the time as cleared.
            case 2131297184:
                setTime(mCurrentTime_Hours, mCurrentTime_min, "CURRENT", true);
                mClearTimeButton.setVisibility(View.INVISIBLE);
                return;
            // Repeat icon: with Once it opens the repeat dialog; otherwise it resets the option to
            // Once and shows the plain repeat text, leaving the custom values in place.
            case 2131297269: {
                if (mRepeatSelectedOption.equalsIgnoreCase("Once")) {
                    showRepeatDialog();
                    return;
                }
                mRepeatSelectedOption = "Once";
                mRepeatText.setText(mActivity.getResources().getString(2131886813));
                mRepeatButton.setImageDrawable(mActivity.getResources().getDrawable(2131231211, mActivity.getTheme()));
                return;
            }
            case 2131297272:
                showRepeatDialog();
                return;
            // Save. Requires a network connection and at least one contact; an email typed but not
            // yet added is added first.
            case 2131297300: {
                // Add Add/Edit Details - Task Creation Detailed View
                if (AppUtils.isConnected(mActivity)) {
                    if (mEmailEdit.getText().length() > 0) {
                        // Add In Task Sharing List.
                        addContact();
                    }

                    // After the pending email is handled, an empty contact list puts an error on
                    // the email field instead of saving.
                    if (mContactList != null && mContactList.size() > 0) {
                        ReminderUtil.hideKeyboard(mActivity);
                        if (mTitleEdit.getText().toString().equalsIgnoreCase("")) {
                            //Title is empty. Display an error and focus on title
                            mTitleEdit.setError(mActivity.getResources().getString(2131886545));
                            return;
                        }
                        // The checks below apply only when both a date and a time are set;
                        // otherwise the reminder is saved as is, and saveReminder turns it into a
                        // note type from the labels.
                        if (!mTimeText.getText().toString()
                                .equalsIgnoreCase(mActivity.getResources().getString(2131886789))
                                && !mDateText.getText().toString()
                                .equalsIgnoreCase(mActivity.getResources().getString(2131886784))) {
                            // Get Current Date Time and validate the selected Date and Time
                            // are not lessthan current Date Time
                            Calendar mCurrentDate1 = Calendar.getInstance(TimeZone.getDefault());
                            // The start date is moved to the first day that fits the repeat rule:
                            // the next listed weekday, the next monthly weekday occurrence, or the
                            // next listed weekday for Hourly and Minute repeats limited to certain
                            // days. nextWeekdayDate is passed TRUE here and FALSE when rolling
                            // forward below.
                            if (mCustomRepeatType.equalsIgnoreCase("Weekdays")) {
                                mSelectedDateForDB = ReminderUtil.nextWeekdayDate(Boolean.TRUE, mSelectedDateForDB,
                                        mCustomRepeatValue);
                            } else if (mCustomRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
                                mSelectedDateForDB = AppUtils.calendarToDateString(
                                        ReminderUtil.nextMonthlyOccurrence(
                                                ReminderUtil.parseCalendar(mSelectedDateForDB),
                                                mCustomRepeatValue, mCustomExtraValue, true));
                            } else if (mCustomRepeatType.equalsIgnoreCase("Hourly")
                                    || mCustomRepeatType.equalsIgnoreCase("Minute")) {
                                if (mCustomExtraValue != null && !mCustomExtraValue.equalsIgnoreCase("")) {
                                    mSelectedDateForDB = ReminderUtil.nextWeekdayDate(Boolean.TRUE,
                                            mSelectedDateForDB, mCustomExtraValue);
                                }
                            }

                            Calendar mSelectedDate1;
                            // With extra times, the next due time among them on the start date is
                            // found, with FALSE for Once and TRUE for repeating reminders. No
                            // result stops a Once reminder with a toast, while a repeating one
                            // falls back to the first extra time.
                            if (mMultiTimes != null && mMultiTimes.size() > 0) {
                                updateMultiTimes();

                                if (mRepeatSelectedOption.equalsIgnoreCase("Once")) {
                                    mSelectedDate1 = ReminderUtil.findNextReminderTime(Boolean.FALSE, mSelectedDateForDB,
                                            mCustomMultiTimes);
                                } else {
                                    mSelectedDate1 = ReminderUtil.findNextReminderTime(Boolean.TRUE, mSelectedDateForDB,
                                            mCustomMultiTimes);
                                }

                                if (mSelectedDate1 != null) {
                                    // The time is rebuilt from the Calendar without padding, so
                                    // 09:05 becomes 9:5.
                                    mSelectedTimeForDB = mSelectedDate1.get(Calendar.HOUR_OF_DAY) + ":"
                                            + mSelectedDate1.get(Calendar.MINUTE);
                                } else {
                                    if (mRepeatSelectedOption.equalsIgnoreCase("Once")) {
                                        Toast.makeText(mActivity, mActivity.getResources().getString(2131887174),
                                                Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    mSelectedTimeForDB = mMultiTimes.get(0);
                                    mSelectedDate1 = getCalendar(mSelectedDateForDB, mSelectedTimeForDB);
                                }
                            } else {
                                // No extra times are left, so a joined string kept from an earlier
                                // save or from showRepeatDialog is cleared and not sent.
                                mCustomMultiTimes = "";
                                mSelectedDate1 = getCalendar(mSelectedDateForDB, mSelectedTimeForDB);
                            }

                            // With Do Not Disturb ON, From and To are placed on the start date and
                            // the start must fall outside the window, else a toast stops the save.
                            if (mDoNotDisturbStatus != null && mDoNotDisturbStatus.equalsIgnoreCase("ON")) {
                                Bundle mAlarmSelectedDate = ReminderUtil.toDateTimeBundle(mSelectedDateForDB,
                                        mSelectedTimeForDB);
                                Bundle mDnDFrom = ReminderUtil.parseTimeToBundle(mDoNotDisturbFrom);
                                Bundle mDnDTo = ReminderUtil.parseTimeToBundle(mDoNotDisturbTo);
                                mDnDFrom.putInt("YEAR", mAlarmSelectedDate.getInt("YEAR"));
                                mDnDFrom.putInt("MONTH", mAlarmSelectedDate.getInt("MONTH"));
                                mDnDFrom.putInt("DAY_OF_MONTH", mAlarmSelectedDate.getInt("DAY_OF_MONTH"));

                                mDnDTo.putInt("YEAR", mAlarmSelectedDate.getInt("YEAR"));
                                mDnDTo.putInt("MONTH", mAlarmSelectedDate.getInt("MONTH"));
                                mDnDTo.putInt("DAY_OF_MONTH", mAlarmSelectedDate.getInt("DAY_OF_MONTH"));

                                // Selected Date and Time
                                Calendar mDnDFromTime = ReminderUtil.bundleToCalendar(mDnDFrom);
                                Calendar mDnDToTime = ReminderUtil.bundleToCalendar(mDnDTo);
                                Calendar mSelectedDateTime = ReminderUtil.bundleToCalendar(mAlarmSelectedDate);

                                // True when the selected time lies outside the Do Not Disturb period.
                                Boolean isOutsideDoNotDisturb;
                                // When From is before To, the window lies within the alarm's day,
                                // and a time exactly on From or To counts as outside. With the
                                // default 20:00 to 09:00, From is after To, so the last branch
                                // moves To to the next day. An alarm at 21:00 then falls inside
                                // and is rejected, and so is 08:00 on the alarm's own date, in the
                                // part of the window that began the evening before.
                                if (mDnDFromTime.before(mDnDToTime)) {
                                    isOutsideDoNotDisturb = !mSelectedDateTime.before(mDnDToTime)
                                            || !mSelectedDateTime.after(mDnDFromTime);
                                } else if (mDnDFromTime.equals(mDnDToTime)) {
                                    isOutsideDoNotDisturb = Boolean.TRUE;
                                } else {
                                    // The Do Not Disturb period ends on the next day.
                                    mDnDTo.putInt("DAY_OF_MONTH", mAlarmSelectedDate.getInt("DAY_OF_MONTH") + 1);
                                    // Both To values are used: being before the same-day To marks
                                    // the early-morning part of the window, and being after From
                                    // while before the next-day To marks the evening part.
                                    isOutsideDoNotDisturb = !mSelectedDateTime.before(mDnDToTime)
                                            && (!mSelectedDateTime.before(ReminderUtil.bundleToCalendar(mDnDTo))
                                            || !mSelectedDateTime.after(mDnDFromTime));
                                }

                                if (!isOutsideDoNotDisturb) {
                                    Toast.makeText(mActivity, mActivity.getResources().getString(2131886109),
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }

                            // A start before now is rolled forward only when it is on the seed
                            // date from onStart, and never for Once; a past start on any other day
                            // is refused with a toast.
                            if (mSelectedDate1.before(mCurrentDate1)) {
                                if (mSelectedDateForDB.equalsIgnoreCase(mCurrentDate)) {
                                    if (mRepeatSelectedOption.equalsIgnoreCase("Once")) {
                                        Toast.makeText(mActivity, mActivity.getResources().getString(2131887174),
                                                Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    String mSelectedDate = mSelectedDateForDB;
                                    String mRepeatOption = mRepeatSelectedOption;
                                    String mSelectedTime = mSelectedTimeForDB;
                                    Calendar calendar;
                                    Bundle mSelectedDateBundle;
                                    // Custom repeats with extra times, other than Hourly and
                                    // Minute, take the next time from findNextTime when it returns
                                    // one; every other case adds one repeat interval to the start.
                                    if (mRepeatOption.equalsIgnoreCase("Custom") && mCustomMultiTimes != null
                                            && !mCustomMultiTimes.equalsIgnoreCase("") && mCustomRepeatType != null
                                            && !mCustomRepeatType.equalsIgnoreCase("Hourly")
                                            && !mCustomRepeatType.equalsIgnoreCase("Minute")
                                            && (calendar = ReminderUtil.findNextTime(mSelectedDate,
                                                    mCustomMultiTimes)) != null) {
                                        // Custom Repeat and Custom Multi times of a day is selected.
                                        mSelectedDateBundle = new Bundle();
                                        mSelectedDateBundle.putInt("YEAR", calendar.get(Calendar.YEAR));
                                        mSelectedDateBundle.putInt("MONTH", calendar.get(Calendar.MONTH));
                                        mSelectedDateBundle.putInt("DAY_OF_MONTH", calendar.get(Calendar.DAY_OF_MONTH));
                                        mSelectedDateBundle.putInt("HOUR_OF_DAY", calendar.get(Calendar.HOUR_OF_DAY));
                                        mSelectedDateBundle.putInt("MINUTE", calendar.get(Calendar.MINUTE));
                                    } else {
                                        // month becomes 1-based here. Daily adds a day, Weekly
                                        // seven, Monthly a month and Yearly a year, and Custom
                                        // adds its count of days, weeks, months or years; Custom
                                        // Days with value 3 adds three days. For a Daily reminder
                                        // at 8:05 earlier today, the result is 8:05 tomorrow.
                                        mSelectedDateBundle = ReminderUtil.toDateTimeBundle(mSelectedDate, mSelectedTime);
                                        year = mSelectedDateBundle.getInt("YEAR");
                                        month = mSelectedDateBundle.getInt("MONTH") + 1;
                                        day = mSelectedDateBundle.getInt("DAY_OF_MONTH");
                                        hour = mSelectedDateBundle.getInt("HOUR_OF_DAY");
                                        min = mSelectedDateBundle.getInt("MINUTE");
                                        if (mRepeatOption.equalsIgnoreCase("Daily")) {
                                            day++;
                                        } else if (mRepeatOption.equalsIgnoreCase("Weekly")) {
                                            day += 7;
                                        } else if (mRepeatOption.equalsIgnoreCase("Monthly")) {
                                            month++;
                                        } else if (mRepeatOption.equalsIgnoreCase("Yearly")) {
                                            year++;
                                        } else if (mRepeatOption.equalsIgnoreCase("Custom")) {
                                            if (mCustomRepeatType.equalsIgnoreCase("Days")) {
                                                day = Integer.parseInt(mCustomRepeatValue) + day;
                                            } else if (mCustomRepeatType.equalsIgnoreCase("Weekly")) {
                                                day = Integer.parseInt(mCustomRepeatValue) * 7 + day;
                                            } else if (mCustomRepeatType.equalsIgnoreCase("Monthly")) {
                                                month = Integer.parseInt(mCustomRepeatValue) + month;
                                            } else if (mCustomRepeatType.equalsIgnoreCase("Yearly")) {
                                                year = Integer.parseInt(mCustomRepeatValue) + year;
                                            } else if (mCustomRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
                                                // MonthlyWeekday asks nextMonthlyOccurrence for the
                                                // next match with FALSE, and the 0-based month it
                                                // returns is made 1-based.
                                                Calendar c1 = ReminderUtil.nextMonthlyOccurrence(
                                                        ReminderUtil.bundleToCalendar(mSelectedDateBundle),
                                                        mCustomRepeatValue, mCustomExtraValue, false);
                                                year = c1.get(Calendar.YEAR);
                                                month = c1.get(Calendar.MONTH) + 1;
                                                day = c1.get(Calendar.DAY_OF_MONTH);
                                            } else if (!mCustomRepeatType.equalsIgnoreCase("Hourly")
                                                    && !mCustomRepeatType.equalsIgnoreCase("Minute")) {
                                                // Weekdays starts from the day after the start and
                                                // finds the next listed weekday from there.
                                                if (mCustomRepeatType.equalsIgnoreCase("Weekdays")) {
                                                    Calendar mNextDay = Calendar.getInstance(TimeZone.getDefault());
                                                    mNextDay.set(Calendar.YEAR, year);
                                                    mNextDay.set(Calendar.MONTH, month - 1);
                                                    mNextDay.set(Calendar.DAY_OF_MONTH, day);
                                                    mNextDay.set(Calendar.HOUR_OF_DAY, hour);
                                                    mNextDay.set(Calendar.MINUTE, min);
                                                    mNextDay.set(Calendar.SECOND, 0);
                                                    mNextDay.set(Calendar.MILLISECOND, 0);
                                                    mNextDay.add(Calendar.DAY_OF_MONTH, 1);
                                                    String mNextDate = AppUtils.calendarToDateString(mNextDay);
                                                    BaseBundle mWeekdayBundle = ReminderUtil.parseDateToBundle(
                                                            ReminderUtil.nextWeekdayDate(Boolean.FALSE, mNextDate,
                                                                    mCustomRepeatValue));
                                                    year = mWeekdayBundle.getInt("YEAR");
                                                    month = mWeekdayBundle.getInt("MONTH") + 1;
                                                    day = mWeekdayBundle.getInt("DAY_OF_MONTH");
                                                }
                                            } else {
                                                // Hourly and Minute restart from today's date, add
                                                // one interval to the selected time and keep adding
                                                // until it is not before now. For Hourly 2 from 8:00
                                                // with now at 11:30, the time steps to 10:00 and
                                                // then 12:00.
                                                BaseBundle mCurrentBundle = ReminderUtil.getCurrentDateTimeBundle();
                                                day = mCurrentBundle.getInt("CurrentDay");
                                                month = mCurrentBundle.getInt("CurrentMonth") + 1;
                                                year = mCurrentBundle.getInt("CurrentYear");
                                                mCurrentBundle.getInt("CurrentHours");
                                                mCurrentBundle.getInt("CurrentMinutes");

                                                // Check the Selected Time is before Current Time, if it's before
                                                // Increment the Hour or Minute Field and set the Date and Time
                                                Calendar mCurrentDate2 = Calendar.getInstance(TimeZone.getDefault());
                                                Calendar mSelectedDateTime1 = ReminderUtil.bundleToCalendar(
                                                        mSelectedDateBundle);
                                                if (mCustomRepeatType.equalsIgnoreCase("Hourly")) {
                                                    mSelectedDateTime1.add(Calendar.HOUR_OF_DAY,
                                                            Integer.parseInt(mCustomRepeatValue));
                                                } else if (mCustomRepeatType.equalsIgnoreCase("Minute")) {
                                                    mSelectedDateTime1.add(Calendar.MINUTE,
                                                            Integer.parseInt(mCustomRepeatValue));
                                                }

                                                if (mSelectedDateTime1.before(mCurrentDate2)) {
                                                    while (mSelectedDateTime1.before(mCurrentDate2)) {
                                                        if (mCustomRepeatType.equalsIgnoreCase("Hourly")) {
                                                            mSelectedDateTime1.add(Calendar.HOUR_OF_DAY,
                                                                    Integer.parseInt(mCustomRepeatValue));
                                                            continue;
                                                        }
                                                        if (mCustomRepeatType.equalsIgnoreCase("Minute")) {
                                                            mSelectedDateTime1.add(Calendar.MINUTE,
                                                                    Integer.parseInt(mCustomRepeatValue));
                                                        }
                                                    }
                                                }

                                                hour = mSelectedDateTime1.get(Calendar.HOUR_OF_DAY);
                                                min = mSelectedDateTime1.get(Calendar.MINUTE);

                                                // With Do Not Disturb ON, the window is placed on
                                                // that date, To moves to the next day when From is
                                                // later, and a time inside the window or on either
                                                // edge is pushed forward by the interval until it is
                                                // no longer before To. For Minute 30 at 21:00 with a
                                                // window of 20:00 to 09:00, it steps to 09:00 the
                                                // next day.
                                                if (mDoNotDisturbStatus != null
                                                        && mDoNotDisturbStatus.equalsIgnoreCase("ON")) {
                                                    // Check for Do Not Disturb and Calcuate Date Time again.
                                                    Bundle mFrom = ReminderUtil.parseTimeToBundle(mDoNotDisturbFrom);
                                                    Bundle mTo = ReminderUtil.parseTimeToBundle(mDoNotDisturbTo);
                                                    mFrom.putInt("YEAR", year);
                                                    mFrom.putInt("MONTH", month - 1);
                                                    mFrom.putInt("DAY_OF_MONTH", day);

                                                    mTo.putInt("YEAR", year);
                                                    mTo.putInt("MONTH", month - 1);
                                                    mTo.putInt("DAY_OF_MONTH", day);
                                                    // hour and min are written into the bundle first so
                                                    // the window comparison uses the advanced time, not
                                                    // the originally selected one.
                                                    mSelectedDateBundle.putInt("HOUR_OF_DAY", hour);
                                                    mSelectedDateBundle.putInt("MINUTE", min);

                                                    Calendar mDnDFromTime = ReminderUtil.bundleToCalendar(mFrom);
                                                    Calendar mDnDToTime = ReminderUtil.bundleToCalendar(mTo);
                                                    Calendar mSelectedDnDTime = ReminderUtil.bundleToCalendar(
                                                            mSelectedDateBundle);

                                                    if (mDnDFromTime.after(mDnDToTime)) {
                                                        mDnDToTime.add(Calendar.DATE, 1);
                                                    }

                                                    // Here a time exactly on From or To counts as
                                                    // inside, while the save-time check above accepts a
                                                    // time on either edge.
                                                    if (mSelectedDnDTime.equals(mDnDToTime)
                                                            || mSelectedDnDTime.equals(mDnDFromTime)
                                                            || mSelectedDnDTime.before(mDnDToTime)
                                                            && mSelectedDnDTime.after(mDnDFromTime)) {
                                                        // Move the reminder past the end of the Do Not Disturb period.
                                                        while (mSelectedDnDTime.before(mDnDToTime)
                                                                || mSelectedDnDTime.before(mDnDToTime)) {
                                                            if (mCustomRepeatType.equalsIgnoreCase("Hourly")) {
                                                                mSelectedDnDTime.add(Calendar.HOUR_OF_DAY,
                                                                        Integer.parseInt(mCustomRepeatValue));
                                                                continue;
                                                            }
                                                            mSelectedDnDTime.add(Calendar.MINUTE,
                                                                    Integer.parseInt(mCustomRepeatValue));
                                                        }

                                                        day = mSelectedDnDTime.get(Calendar.DAY_OF_MONTH);
                                                        month = mSelectedDnDTime.get(Calendar.MONTH) + 1;
                                                        year = mSelectedDnDTime.get(Calendar.YEAR);
                                                        hour = mSelectedDnDTime.get(Calendar.HOUR_OF_DAY);
                                                        min = mSelectedDnDTime.get(Calendar.MINUTE);
                                                    }
                                                }
                                            }
                                        }

                                        // Built from the 1-based month minus one; Calendar is
                                        // lenient by default, so a day 31 plus 1 rolls into the
                                        // next month before the values are written back.
                                        Calendar mNextDate = Calendar.getInstance(TimeZone.getDefault());
                                        mNextDate.set(Calendar.YEAR, year);
                                        mNextDate.set(Calendar.MONTH, month - 1);
                                        mNextDate.set(Calendar.DAY_OF_MONTH, day);
                                        mNextDate.set(Calendar.HOUR_OF_DAY, hour);
                                        mNextDate.set(Calendar.MINUTE, min);
                                        mNextDate.set(Calendar.SECOND, 0);
                                        mNextDate.set(Calendar.MILLISECOND, 0);

                                        mSelectedDateBundle.putInt("YEAR", mNextDate.get(Calendar.YEAR));
                                        mSelectedDateBundle.putInt("MONTH", mNextDate.get(Calendar.MONTH));
                                        mSelectedDateBundle.putInt("DAY_OF_MONTH", mNextDate.get(Calendar.DAY_OF_MONTH));
                                        mSelectedDateBundle.putInt("HOUR_OF_DAY", mNextDate.get(Calendar.HOUR_OF_DAY));
                                        mSelectedDateBundle.putInt("MINUTE", mNextDate.get(Calendar.MINUTE));
                                    }
                                    // The next occurrence is saved as d-M-yyyy and an unpadded
                                    // hour:minute, for example 9:5 for 09:05.
                                    year = mSelectedDateBundle.getInt("YEAR");
                                    month = mSelectedDateBundle.getInt("MONTH") + 1;
                                    day = mSelectedDateBundle.getInt("DAY_OF_MONTH");
                                    hour = mSelectedDateBundle.getInt("HOUR_OF_DAY");
                                    min = mSelectedDateBundle.getInt("MINUTE");
                                    String mNextDateForDB = AppUtils.buildDateString(year, month, day, "d-M-yyyy");
                                    mSelectedTimeForDB = hour + ":" + min;

                                    // Check Custom repeat option Date With End date Values.
                                    if (mRepeatSelectedOption.equalsIgnoreCase("Custom")
                                            && !mCustomEndDate.equalsIgnoreCase("")
                                            && ReminderUtil.parseEndOfDay(mCustomEndDate)
                                            .before(getCalendar(mNextDateForDB, mSelectedTimeForDB))) {
                                        Toast.makeText(mActivity, mActivity.getResources().getString(2131886542),
                                                Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    Toast.makeText(mActivity, mActivity.getResources().getString(2131886180),
                                            Toast.LENGTH_LONG).show();
                                    // The title is trimmed here and the description inside
                                    // createReminderLog.
                                    saveReminder(createReminderLog(mTitleEdit.getText().toString().trim(),
                                            mNextDateForDB, mSelectedTimeForDB, mDescriptionEdit.getText().toString(),
                                            mRepeatSelectedOption));
                                    return;
                                }
                                // The reminder date selected is less than current date or Time.
                                // Stop The update operation.
                                Toast.makeText(mActivity, mActivity.getResources().getString(2131887037),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            // If Custom End date is Before selected date, Donot update.
                            if (mRepeatSelectedOption.equalsIgnoreCase("Custom") && !mCustomEndDate.equalsIgnoreCase("")
                                    && ReminderUtil.parseEndOfDay(mCustomEndDate).before(mSelectedDate1)) {
                                Toast.makeText(mActivity, mActivity.getResources().getString(2131886542),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }

                            saveReminder(createReminderLog(mTitleEdit.getText().toString().trim(),
                                    mSelectedDateForDB, mSelectedTimeForDB, mDescriptionEdit.getText().toString(),
                                    mRepeatSelectedOption));
                            return;
                        }
                        // Reached when the date or time label shows its placeholder: none of the
                        // checks above apply, and saveReminder stores the reminder as
                        // NoteWithoutDate or NoteWithDate.
                        saveReminder(createReminderLog(mTitleEdit.getText().toString().trim(),
                                mSelectedDateForDB, mSelectedTimeForDB, mDescriptionEdit.getText().toString(),
                                mRepeatSelectedOption));
                        return;
                    }
                    mEmailEdit.setError(mActivity.getResources().getString(2131886544));
                    return;
                }
                Toast.makeText(mActivity, mActivity.getResources().getString(2131886787), Toast.LENGTH_LONG).show();
                return;
            }
            // Date label: the SIMPLE theme opens the platform DatePickerDialog seeded with the
            // 0-based month and reporting through mDateSetListener; any other theme asks the host
            // for screen 12 with YEAR, MONTH and DAY.
            case 2131297308: {
                ReminderUtil.hideKeyboard(mActivity, mDateText);
                if (mPreferences.getString("DatePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
                    Build.MANUFACTURER.equalsIgnoreCase("samsung");
                    new DatePickerDialog(mActivity, mDateSetListener, mYear, mMonth, mDay).show();
                    return;
                }
                // Call Custom Date Picker
                Bundle data = new Bundle();
                data.putInt("YEAR", mYear);
                data.putInt("MONTH", mMonth);
                data.putInt("DAY", mDay);
                callbacks.showScreen(12, data);
                return;
            }
            // Time label: hides the keyboard and opens the picker for the primary time.
            case 2131297311:
                ReminderUtil.hideKeyboard(mActivity, mTimeText);
                showTimePicker(Boolean.TRUE);
                return;
            default:
                break;
        }
    }

    /**
     * Restores the draft written by onSaveInstanceState, key for key. Contacts are re-added
     * through addContactView, which rebuilds mContactList from the rows, and a Custom repeat gets
     * its summary again from setCustomRepeat. View state from draft.views is applied before the
     * extra times are replayed.
     */
    @Override
    public final void onRestoreInstanceState(Bundle s) {
        position = s.getInt("draft.position");
        year = s.getInt("draft.year");
        month = s.getInt("draft.month");
        day = s.getInt("draft.day");
        hour = s.getInt("draft.hour");
        min = s.getInt("draft.min");
        mHours = s.getInt("draft.mHours");
        mMin = s.getInt("draft.mMin");
        mSelectedReminderID = s.getInt("draft.mSelectedReminderID");
        mYear = s.getInt("draft.mYear");
        mMonth = s.getInt("draft.mMonth");
        mDay = s.getInt("draft.mDay");
        // alarm_id is the one key not named after its field.
        alarmId = s.getInt("draft.alarm_id");
        mCurrentTime_Hours = s.getInt("draft.mCurrentTime_Hours");
        mCurrentTime_min = s.getInt("draft.mCurrentTime_min");
        reminderActionType = s.getInt("draft.reminderActionType");

        mSelectedDateForDB = s.getString("draft.mSelectedDateForDB");
        mSelectedTimeForDB = s.getString("draft.mSelectedTimeForDB");
        mTag = s.getString("draft.Tag");
        mRepeatSelectedOption = s.getString("draft.mRepeatSelectedOption");
        mSelectedTimeFormat = s.getString("draft.mSelectedTimeFormat");

        mCustomRepeatValue = s.getString("draft.mCustomRepeatValue");
        mCustomRepeatType = s.getString("draft.mCustomRepeatType");
        mCustomMultiTimes = s.getString("draft.mCustomMultiTimes");
        mCurrentDate = s.getString("draft.mCurrentDate");
        mCustomEndDate = s.getString("draft.mCustomEndDate");
        mCustomExtraValue = s.getString("draft.mCustomExtraValue");
        mInAdvanceTime = s.getString("draft.mInAdvanceTime");

        mDoNotDisturbFrom = s.getString("draft.mDoNotDisturbFrom");
        mDoNotDisturbTo = s.getString("draft.mDoNotDisturbTo");
        mDoNotDisturbStatus = s.getString("draft.mDoNotDisturbStatus");
        mSnoozeHourOfDay = s.getString("draft.mSnoozeHourOfDay");
        mMinute = s.getString("draft.mMinute");
        // Each saved contact adds a row; a missing list adds none.
        ArrayList mShareUserList = (ArrayList) s.getSerializable("draft.contacts");
        if (mShareUserList != null) {
            for (Object aMShareUserList : mShareUserList) {
                ContactDetailBean mContactName = (ContactDetailBean) aMShareUserList;
                addContactView(mContactName);
            }
        }

        // Append Custom repeat label.
        if ("Custom".equalsIgnoreCase(mRepeatSelectedOption)) {
            setCustomRepeat(mCustomRepeatValue, mCustomRepeatType, mCustomEndDate, mCustomExtraValue);
        }

        View root = getWindow().getDecorView();
        Bundle BState = s.getBundle("draft.views");
        if (BState != null) {
            AppUtils.handleViewState(root, BState, true);
        }

        ArrayList<String> list = s.getStringArrayList("draft.times");
        // Cleared first so addTime starts a new list; times that match the primary label or each
        // other are skipped as in normal use.
        mMultiTimes = null;
        if (list != null) {
            for (String item : list) {
                addTime(item);
            }
        }
        // The superclass restore runs after the fields and views have been set up.
        super.onRestoreInstanceState(s);

        // FloatingDateTimeMasking Option.
        if (!mPreferences.getBoolean("DATETIME_INFO_MSG_VISIBILITY", true)) {
            mInfoMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes each draft field under a draft.-prefixed key that onRestoreInstanceState reads back.
     */
    @Override
    public final Bundle onSaveInstanceState() {
        Bundle s = super.onSaveInstanceState();
        s.putInt("draft.position", position);
        s.putInt("draft.year", year);
        s.putInt("draft.month", month);
        s.putInt("draft.day", day);
        s.putInt("draft.hour", hour);
        s.putInt("draft.min", min);
        s.putInt("draft.mHours", mHours);
        s.putInt("draft.mMin", mMin);
        s.putInt("draft.mSelectedReminderID", mSelectedReminderID);
        s.putInt("draft.mYear", mYear);
        s.putInt("draft.mMonth", mMonth);
        s.putInt("draft.mDay", mDay);
        s.putInt("draft.alarm_id", alarmId);
        s.putInt("draft.mCurrentTime_Hours", mCurrentTime_Hours);
        s.putInt("draft.mCurrentTime_min", mCurrentTime_min);
        s.putInt("draft.reminderActionType", reminderActionType);

        s.putString("draft.mSelectedDateForDB", mSelectedDateForDB);
        s.putString("draft.mSelectedTimeForDB", mSelectedTimeForDB);
        s.putString("draft.Tag", mTag);
        s.putString("draft.mRepeatSelectedOption", mRepeatSelectedOption);
        s.putString("draft.mSelectedTimeFormat", mSelectedTimeFormat);

        s.putString("draft.mCustomRepeatValue", mCustomRepeatValue);
        s.putString("draft.mCustomRepeatType", mCustomRepeatType);
        s.putString("draft.mCustomMultiTimes", mCustomMultiTimes);
        s.putString("draft.mCurrentDate", mCurrentDate);
        s.putString("draft.mCustomEndDate", mCustomEndDate);
        s.putString("draft.mCustomExtraValue", mCustomExtraValue);
        s.putString("draft.mInAdvanceTime", mInAdvanceTime);

        s.putString("draft.mDoNotDisturbFrom", mDoNotDisturbFrom);
        s.putString("draft.mDoNotDisturbTo", mDoNotDisturbTo);
        s.putString("draft.mDoNotDisturbStatus", mDoNotDisturbStatus);
        s.putString("draft.mSnoozeHourOfDay", mSnoozeHourOfDay);
        s.putString("draft.mMinute", mMinute);

        // A copy of the extra times is stored, so later changes to mMultiTimes cannot alter the
        // saved list; null stays null.
        ArrayList<String> list = mMultiTimes == null ? null : new ArrayList<String>(mMultiTimes);
        s.putStringArrayList("draft.times", list);
        View root = getWindow().getDecorView();
        Bundle state = new Bundle();
        // The same helper is called with false here and with true on restore.
        AppUtils.handleViewState(root, state, false);
        s.putBundle("draft.views", state);

        // The list is stored as Serializable; restore casts each element back to
        // ContactDetailBean.
        s.putSerializable("draft.contacts", mContactList);
        return s;
    }

    /**
     * Prepares the form each time the dialog starts: reads preferences, binds and wires the views,
     * seeds the date and time ten minutes from now with repeat set to Once, and fills the email
     * suggestions from contacts already stored. Because it assigns these starting values, it
     * overwrites the repeat option, the date and time fields and their labels each time it runs.
     */
    @Override
    public final void onStart() {
        super.onStart();
        mPreferences = mActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Display the time format in 12 hours.
        mSelectedTimeFormat = mPreferences.getString("Selected_TimeFormat", "12hr");
        // An empty stored format is replaced by 12hr and written back, so later reads find a
        // value.
        if (mSelectedTimeFormat.equalsIgnoreCase("")) {
            PreferenceUtil.putString(mPreferences, "Selected_TimeFormat", "12hr");
            mSelectedTimeFormat = "12hr";
        }

        TextView tvTitle = new TextView(mActivity);
        tvTitle.setText(mActivity.getResources().getString(2131886088));

        setTitle(tvTitle.getText().toString());

        // Check the devic type and manage its UI.
        if (ReminderUtil.getDeviceType(mActivity).equalsIgnoreCase("Mobile")) {
            // On devices reported as Mobile the window spans the full width and wraps its height.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Back and outside taps do not close the form; the close button and a completed save call
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout da_add_share_linear_layout_ID = findViewById(2131297155);
        mTitleEdit = (EditText) findViewById(2131297437);
        TextView da_title_label = findViewById(2131297185);
        mDismissInfoButton = (TextView) findViewById(2131297107);
        mInfoMessageLayout = (RelativeLayout) findViewById(2131297129);
        mTitleVoiceButton = (ImageView) findViewById(2131296377);
        mDescriptionVoiceButton = (ImageView) findViewById(2131296378);
        mRepeatText = (TextView) findViewById(2131296999);
        mDescriptionEdit = (EditText) findViewById(2131297041);
        mDateText = (TextView) findViewById(2131297308);
        mTimeText = (TextView) findViewById(2131297311);
        mClearDateButton = (ImageView) findViewById(2131297179);
        mClearTimeButton = (ImageView) findViewById(2131297184);
        mRepeatButton = (ImageView) findViewById(2131297269);
        mSelectLabel = (TextView) findViewById(2131296904);
        mTimeRowLayout = (RelativeLayout) findViewById(2131297425);
        mRepeatRowLayout = (RelativeLayout) findViewById(2131297272);
        mRepeatDivider = findViewById(2131297279);
        mTimeDivider = findViewById(2131297431);
        mCloseButton = (ImageView) findViewById(2131296975);
        mSaveButton = (TextView) findViewById(2131297300);
        mSavePlusButton = (TextView) findViewById(2131297292);
        mTimeTagView = (TagView) findViewById(2131297388);
        mRepeatOptionLayout = (RelativeLayout) findViewById(2131296901);
        mDoNotDisturbLayout = (LinearLayout) findViewById(2131296891);
        ((RelativeLayout) findViewById(2131296888)).setVisibility(View.VISIBLE);
        mContactSearchButton = (ImageView) findViewById(2131296965);
        mEmailEdit = (AutoCompleteTextView) findViewById(2131296886);
        // Layout holding the shared contacts.
        mContactsLayout = (LinearLayout) findViewById(2131297079);
        findViewById(2131296889).setVisibility(View.VISIBLE);
        mSaveButton.setText(mActivity.getResources().getString(2131887026));

        mContactSearchButton.setOnClickListener(this);
        mDateText.setOnClickListener(this);
        mTimeText.setOnClickListener(this);
        mRepeatOptionLayout.setOnClickListener(this);
        mDoNotDisturbLayout.setOnClickListener(this);
        mDismissInfoButton.setOnClickListener(this);
        mTitleVoiceButton.setOnClickListener(this);
        mDescriptionVoiceButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mClearDateButton.setOnClickListener(this);
        mClearTimeButton.setOnClickListener(this);
        mRepeatButton.setOnClickListener(this);
        mRepeatRowLayout.setOnClickListener(this);

        mRepeatButton.setImageDrawable(mActivity.getResources().
                getDrawable(2131231211, mActivity.getTheme()));
        // Differentiate with icon display.
        mRepeatSelectedOption = "Once";
        // Initialize the values
        Calendar mCurrentDateTime = Calendar.getInstance(TimeZone.getDefault());
        // Ten minutes ahead, so a reminder saved soon without changes is not already in the past.
        mCurrentDateTime.add(Calendar.MINUTE, 10);
        mDay = mCurrentDateTime.get(Calendar.DAY_OF_MONTH);
        mMonth = mCurrentDateTime.get(Calendar.MONTH);
        mYear = mCurrentDateTime.get(Calendar.YEAR);

        mHours = mCurrentDateTime.get(Calendar.HOUR_OF_DAY);
        mMin = mCurrentDateTime.get(Calendar.MINUTE);
        // The seed date and time come from the same shifted moment, so at 23:55 the seed is 0:05
        // on the following day.
        mCurrentDate = AppUtils.buildDateString(mYear, mMonth + 1, mDay, "d-M-yyyy");
        mCurrentTime_Hours = mHours;
        mCurrentTime_min = mMin;

        // setTime runs with SELECTED and isToUpdateDB true so the time goes to the main label and
        // mSelectedTimeForDB; setDate then shows the date and the time row.
        setTime(mCurrentTime_Hours, mCurrentTime_min, "SELECTED", true);
        setDate(mDay, mMonth, mYear, "SELECTED_DATE");
        mEmailEdit.setOnEditorActionListener(new EditorActionDispatcher(this, 1));

        // FloatingDateTimeMasking Option.
        if (!mPreferences.getBoolean("DATETIME_INFO_MSG_VISIBILITY", true)) {
            mInfoMessageLayout.setVisibility(View.GONE);
        }

        // Missing picker theme preferences are written as SIMPLE, the value both pickers test for.
        if (mPreferences.getString("DatePickerTheme", "").equalsIgnoreCase("")) {
            // Store the values in preference manager.
            PreferenceUtil.putString(mPreferences, "DatePickerTheme", "SIMPLE");
        }
        if (mPreferences.getString("TimePickerTheme", "").equalsIgnoreCase("")) {
            // Store the values in preference manager.
            PreferenceUtil.putString(mPreferences, "TimePickerTheme", "SIMPLE");
        }

        ReminderDatabase.openDatabase(mActivity);
        ArrayList<String> nameList = new ArrayList<String>();
        // Distinct stored contact emails become the autocomplete suggestions; picking one goes to
        // ItemClickDispatcher.
        String query = "select DISTINCT email_id from CONTACT_DETAIL_TABLE";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                nameList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        StringFilterAdapter adapter = new StringFilterAdapter(mActivity, nameList);
        mEmailEdit.setAdapter(adapter);
        mEmailEdit.setOnItemClickListener(new ItemClickDispatcher(1, this));
    }

    /**
     * Applies a picked time. While mRepeatDialog is non-null the time goes to that dialog only.
     * Otherwise mHours and mMin are updated and the label is set in the selected format: CURRENT
     * shows the no-time text, hides the repeat, Do Not Disturb and extra-time views and drops the
     * extra times; any other key either sets the main time (isToUpdateDB true) or adds an extra
     * time tag (false), then shows the repeat rows.
     */
    public final void setTime(int mHour, int mMinuteValue, String mKeyTime, boolean isToUpdateDB) {
        try {
            if (mRepeatDialog != null) {
                // If Custom Dialog is dispalyed; then update dialog time.
                mRepeatDialog.setTimeText(mHour, mMinuteValue);
            } else {
                mHours = mHour;
                mMin = mMinuteValue;
                boolean mTimeFormat = mSelectedTimeFormat.equalsIgnoreCase("24hr");
                if (mTimeFormat) {
                    // 24-hour text is zero-padded, so 9 and 5 give 09:05, and the same text is
                    // stored in mSelectedTimeForDB.
                    String mHoursText = mHours < 10 ? "0" + mHours : "" + mHours;
                    String mMinuteText = mMin < 10 ? "0" + mMin : "" + mMin;

                    String mAlarmReminder = mHoursText + ":" + mMinuteText;
                    if (mKeyTime.equalsIgnoreCase("CURRENT")) {
                        mTimeText.setText(mActivity.getResources().getString(2131886789));
                        mRepeatRowLayout.setVisibility(View.GONE);
                        mRepeatDivider.setVisibility(View.GONE);
                        mClearTimeButton.setVisibility(View.INVISIBLE);
                        mRepeatOptionLayout.setVisibility(View.GONE);
                        mDoNotDisturbLayout.setVisibility(View.GONE);
                        // Mutilple Time.
                        mTimeTagView.setVisibility(View.GONE);
                        mMultiTimes = null;
                    } else {
                        if (isToUpdateDB) {
                            mTimeText.setText(mAlarmReminder);
                        } else {
                            addTime(mAlarmReminder);
                        }
                        mRepeatRowLayout.setVisibility(View.VISIBLE);
                        mRepeatDivider.setVisibility(View.VISIBLE);
                        mClearTimeButton.setVisibility(View.VISIBLE);
                        mRepeatOptionLayout.setVisibility(View.VISIBLE);
                        if (mRepeatSelectedOption.equalsIgnoreCase("NoteWithDate") ||
                                mRepeatSelectedOption.equalsIgnoreCase("NoteWithoutDate")) {
                            // A note repeat type is reset to lowercase once when a time is set;
                            // the other comparisons ignore case, so it is treated as Once.
                            mRepeatSelectedOption = "once";
                            mRepeatButton.setImageDrawable(ReminderUtil.getDrawableCompat(mActivity, 2131231211));
                        }

                        // For Custom repeats the Do Not Disturb row follows the same rule as
                        // setCustomRepeat: hidden for Hourly and Minute, shown otherwise.
                        if (mRepeatSelectedOption.equalsIgnoreCase("Custom")) {
                            if (!mCustomRepeatType.equalsIgnoreCase("Hourly") &&
                                    !mCustomRepeatType.equalsIgnoreCase("Minute")) {
                                mDoNotDisturbLayout.setVisibility(View.VISIBLE);
                            } else {
                                mDoNotDisturbLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Only a primary time changes mSelectedTimeForDB; extra times live in
                    // mMultiTimes.
                    if (isToUpdateDB) {
                        mSelectedTimeForDB = mAlarmReminder;
                    }
                } else {
                    // Display the time with other than 24hr format.
                    String mCompareTime = ReminderUtil.convert24To12Time(mHours + ":" + mMin);
                    if (mKeyTime.equalsIgnoreCase("CURRENT")) {
                        mTimeText.setText(mActivity.getResources().getString(2131886789));
                        mRepeatRowLayout.setVisibility(View.GONE);
                        mRepeatDivider.setVisibility(View.GONE);
                        mClearTimeButton.setVisibility(View.INVISIBLE);
                        mRepeatOptionLayout.setVisibility(View.GONE);
                        mDoNotDisturbLayout.setVisibility(View.GONE);
                        // Mutilple Time.
                        mTimeTagView.setVisibility(View.GONE);
                        mMultiTimes = null;
                    } else {
                        if (isToUpdateDB) {
                            mTimeText.setText(mCompareTime);
                        } else {
                            addTime(mCompareTime);
                        }
                        mRepeatRowLayout.setVisibility(View.VISIBLE);
                        mRepeatDivider.setVisibility(View.VISIBLE);
                        mClearTimeButton.setVisibility(View.VISIBLE);
                        mRepeatOptionLayout.setVisibility(View.VISIBLE);
                        if (mRepeatSelectedOption.equalsIgnoreCase("NoteWithDate") ||
                                mRepeatSelectedOption.equalsIgnoreCase("NoteWithoutDate")) {
                            mRepeatSelectedOption = "once";
                            mRepeatButton.setImageDrawable(ReminderUtil.getDrawableCompat(mActivity, 2131231211));
                        }

                        if (mRepeatSelectedOption.equalsIgnoreCase("Custom")) {
                            if (!mCustomRepeatType.equalsIgnoreCase("Hourly") &&
                                    !mCustomRepeatType.equalsIgnoreCase("Minute")) {
                                mDoNotDisturbLayout.setVisibility(View.VISIBLE);
                            } else {
                                mDoNotDisturbLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (isToUpdateDB) {
                        mSelectedTimeForDB = mHours + ":" + mMin;
                    }
                }
            }
        } catch (Exception err) {
            // Any exception is printed and swallowed; steps already done before it stay applied.
            err.printStackTrace();
        }
    }
}
