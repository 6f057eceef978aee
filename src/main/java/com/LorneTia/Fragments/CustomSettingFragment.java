/*
 * Backs the app's settings screen. It binds values from the "pref" SharedPreferences file into
 * switches, radios and summary texts, and sends every row tap through one onClick switch keyed by
 * view id. onCreateView finds the views and registers this fragment as their click listener.
 * onViewCreated runs after it, reads the stored values and sets each control's starting state
 * before attaching the control's change listener. Many rows open a Dialog built in the same
 * sequence, and its buttons and radio groups get listener objects that hold this fragment plus an
 * int selecting their behaviour. Dialog state those listeners can reach, such as preselected radio
 * ids and labels, lives in public fields.
 */
package com.LorneTia.Fragments;

import app.reminder.ui.DismissDialogListener;
import app.reminder.ui.SoundListAdapter;
import app.reminder.ui.SoundSelectListener;

import W1.i;

import app.alarm.dialogs.SettingsDialogHandler;
import app.alarm.dialogs.SettingsCheckedListener;
import app.alarm.dialogs.SettingsRadioListener;
import app.alarm.dialogs.SettingsDialogClickListener;
import app.alarm.dialogs.SeekBarProgressListener;
import app.alarm.dialogs.SnoozeDialogClickListener;
import app.alarm.dialogs.LanguageChoiceListener;
import app.alarm.dialogs.RadioGroupCheckListener;
import app.alarm.dialogs.ActionClickListener;
import app.alarm.dialogs.SoundChoiceClickListener;
import app.alarm.dialogs.SelectedItemLogListener;
import app.alarm.dialogs.PendingIntentTaskCallback;
import app.alarm.dialogs.DialogActionListener;

import Z1.e_2;

import navigation.ActionListener;

import app.reminder.ui2.TimeSetDispatcher;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.media.session.a_2;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.E_2;
import androidx.fragment.app.Fragment;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ResultInfo;
import com.LorneTia.Services.DetectedActivitiesIntentService;
import com.LorneTia.Util.ConnectionStateListener;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import l2.I0_2;

import androidx.appcompat.view.ContextThemeWrapper;

import r2.K_2;
import r2.P_2;
import r2.h_2;
import r2.w_2;
import r2.x_2;

/**
 * A single instance is the View.OnClickListener for every settings row, so each view registered in
 * onCreateView must have a matching case in onClick or its tap falls into the empty default. The
 * helper listener classes are built with this fragment as an argument, which is why the fields
 * they may read or write are public rather than private.
 */
public class CustomSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts at 0 and is only assigned from REPEAT_SOUND_DURATION_TIME when the alert sound
     * duration type is 1. The repeat-duration dialog switches on it to pick the preselected radio.
     */
    public int selectedRepeatDuration;
    public String soundMode;
    public String customSoundMode;
    public RelativeLayout timeFormatLayout;
    public String selectedSoundModeLabel;
    public RelativeLayout dateFormatLayout;
    public RelativeLayout reminderSoundLayout;
    public RelativeLayout birthdaySoundLayout;
    public TextView restoreText;
    public RelativeLayout repeatDurationLayout;
    public TextView optionText;
    public RelativeLayout soundModeLayout;
    public TextView nightModeText;
    public RelativeLayout notificationTypeLayout;
    public TextView snoozeDurationText;
    public LinearLayout rateLayout;
    public TextView privacyOptionsText;
    public LinearLayout fullScreenLayout;
    public RelativeLayout languageLayout;
    public TextView notificationTimeText;
    public ConnectionStateListener privacyConsentManager;
    public TextView returnSnoozeText;
    public LinearLayout autoStartLayout;
    public TextView permissionButton;
    public LinearLayout statusLayout;
    public TextView notificationSettingsText;
    public TextView statusText;
    public TextView versionText;
    public TextView dateFormatText;
    public TextView timeFormatText;
    public TextView taskSoundText;
    public TextView birthdaySoundText;
    public TextView repeatDurationText;
    public TextView soundModeText;
    public TextView notificationTypeText;
    public TextView returnResetText;
    public TextView languageText;
    public RelativeLayout nightModeLayout;
    public RelativeLayout snoozeDurationLayout;
    public RadioButton dateSimpleRadio;
    public int currentHour;
    public RadioButton dateProRadio;
    public int currentMinute;
    public RadioButton timeSimpleRadio;
    public int selectedSoundId;
    public RadioButton timeProRadio;
    public int selectedDateFormatId;
    public RadioButton listDefaultRadio;
    public int selectedTimeFormatId;
    public RadioButton listExpandableRadio;
    public RadioButton lightThemeRadio;
    public RadioButton darkThemeRadio;
    public SharedPreferences preferences;
    public CompoundButton snoozeSwitch;
    public CompoundButton returnNotificationSwitch;
    public RelativeLayout timePickerLayout;
    public CompoundButton remindersSwitch;
    public CompoundButton quickSuggestionsSwitch;
    public CompoundButton hideAlarmIconSwitch;
    public CompoundButton lockNotificationSwitch;
    public CompoundButton drivingModeSwitch;
    public CompoundButton overlaySwitch;
    public View rootView;
    public ActionListener activityCallback;
    /**
     * Filled from ALERT_SOUND_DURATION_TYPE (default 0) each time the repeat-duration dialog
     * opens. Only the value 1 causes a stored duration to be loaded.
     */
    public int alertSoundDurationType;
    /**
     * Snooze duration parsed from the string preference uSnoozeDuration in onViewCreated. It seeds
     * both the seek bar position and the label of showSnoozeDialog, so that dialog shows 0 if it
     * could open before onViewCreated has run.
     */
    public int returnValue = 0;
    public String defaultTitle = "";
    /**
     * Holds 30 until onViewCreated finds duration type 1 and replaces it with
     * REPEAT_SOUND_DURATION_TIME, defaulting to 45. It is used to build the "<seconds> <unit>"
     * summary text.
     */
    public int repeatSoundDuration = 30;
    public String repeatDurationLabel = "";
    public String notificationTypeLabel = "";
    public int hourDefault = 0;
    public int minuteDefault = 0;
    /**
     * The 5 here is only seen before the snooze-count dialog first opens, because that dialog
     * overwrites the field with a_2.q(getActivity()) each time.
     */
    public int returnMinutes = 5;
    /**
     * One dispatcher, created with the constant 2 and this fragment, is shared by every
     * TimePickerDialog that onClick opens, so all picker variants report the chosen time through
     * the same object.
     */
    public final TimeSetDispatcher timeSetListener = new TimeSetDispatcher(2, this);

    /**
     * Formats the current moment with the given SimpleDateFormat pattern. A null pattern skips
     * formatting and returns the empty string, as does a NullPointerException thrown while
     * formatting (it is printed). For example, "HH:mm" at a quarter past two in the afternoon
     * yields "14:15", and "hh:mm a" yields "02:15 PM" in an English locale.
     */
    public static String formatCurrentDate(String pattern) {
        String dateForm = "";
        if (pattern != null) {
            try {
                SimpleDateFormat dateFormate = new SimpleDateFormat(pattern);
                Date date = new Date();
                String presentDate = dateFormate.format(date);
                dateForm = presentDate;
            } catch (NullPointerException localNullPointerException) {
                localNullPointerException.printStackTrace();
            }
        }
        return dateForm;
    }

    /**
     * Maps the int returned by a_2.p(getActivity()) to one of five string resources, for the
     * values 0, 1, 3, 6 and 12. Any other value leaves the label as "" and clears nightModeText.
     * The night-mode dialog in onClick switches on the same five values to pick its radio, so the
     * two must be changed together.
     */
    public final void updateNightModeText() {
        int nightMode = a_2.p(getActivity());
        String nightModeLabel = "";
        switch (nightMode) {
            case 0:
                nightModeLabel = getResources().getString(2131886785);
                break;
            case 1:
                nightModeLabel = getResources().getString(2131886476);
                break;
            case 3:
                nightModeLabel = getResources().getString(2131886479);
                break;
            case 6:
                nightModeLabel = getResources().getString(2131886478);
                break;
            case 12:
                nightModeLabel = getResources().getString(2131886477);
                break;
        }
        nightModeText.setText(nightModeLabel);
    }

    /**
     * Builds the snooze-duration seek-bar dialog on the same content layout as the snooze-count
     * dialog in onClick. The two dialogs differ only in the seed value (returnValue here, a_2.q
     * there) and the trailing int passed to SeekBarProgressListener and SnoozeDialogClickListener
     * (0 here, 1 there).
     */
    public final void showSnoozeDialog() {
        Dialog returnSnoozeDialog = new Dialog(getActivity());
        returnSnoozeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppUtils.configureDialogWindow(returnSnoozeDialog);
        returnSnoozeDialog.setContentView(2131493095);
        returnSnoozeDialog.setCanceledOnTouchOutside(false);
        TextView returnSnoozeValue = returnSnoozeDialog.findViewById(2131297314);
        SeekBar seekBar = returnSnoozeDialog.findViewById(2131297430);
        TextView cancelButton = returnSnoozeDialog.findViewById(2131296879);
        TextView confirmButton = returnSnoozeDialog.findViewById(2131296973);
        // Progress and label are set before setOnSeekBarChangeListener is attached, so putting the
        // stored value into the seek bar does not fire the progress listener. For returnValue 5
        // the label reads "5 " followed by the unit string.
        seekBar.setProgress(returnValue);
        returnSnoozeValue.setText(returnValue + " " +
                getResources().getString(2131886677));
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, returnSnoozeValue, 0));
        cancelButton.setOnClickListener(new SnoozeDialogClickListener(this, returnSnoozeValue, returnSnoozeDialog, 0));
        // The confirm button only gets a DismissDialogListener (code 3). Any value it keeps has to
        // come from SeekBarProgressListener or SnoozeDialogClickListener, which are the listeners
        // holding this fragment.
        confirmButton.setOnClickListener(new DismissDialogListener(returnSnoozeDialog, 3));
        returnSnoozeDialog.show();
        // adjustDialogWindow is called after show(), the same order used for every dialog in this
        // class, so the dialog's window already exists when it is adjusted.
        AppUtils.adjustDialogWindow(returnSnoozeDialog);
    }

    /**
     * Each case is a row's view id. Cases that only write a preference go through p0.a_2.r with
     * the preferences object, a key and a value. Cases that open a dialog read the current stored
     * value first, so the matching option is preselected.
     */
    @Override
    public final void onClick(View paramView) {
        switch (paramView.getId()) {
            case 2131296899:
                // The keys written here, DatePickerTheme and TimePickerTheme, are read back in
                // onViewCreated to check the SIMPLE or advanced radio. TimePickerTheme also
                // selects the picker variant in the time-picker case below.
                p0.a_2.r(preferences, "DatePickerTheme", "ADVANCE");
                break;
            case 2131296902:
                p0.a_2.r(preferences, "TimePickerTheme", "ADVANCE_TimePicker");
                break;
            case 2131296909:
                // The argument 1 makes showSoundTypeDialog read REMINDER_SOUND_TYPE, and the
                // birthday row passes 2 so that BIRTHDAY_SOUND_TYPE is read instead.
                showSoundTypeDialog(1);
                break;
            // Reset confirmation. Title and message come from string resources and are set
            // directly on the builder's c object after it is cast to h.d_2, with its m field set
            // to false. The positive button gets DialogActionListener with code 1 and this
            // fragment, and the negative button has no listener, so it only closes the dialog.
            case 2131296916: {
                E_2 activity = (E_2) getActivity();
                D3.g_2 builder = new D3.g_2(activity);
                String resetTitle = getResources().getString(2131886082);
                h.d_2 params = (h.d_2) builder.c;
                params.d = resetTitle;
                params.f = getResources().getString(2131886083);
                params.m = false;
                builder.j(getResources().getString(2131886568), new DialogActionListener(1, this));
                builder.h(getResources().getString(2131886096), null);
                builder.l();
                break;
            }
            // Permission row. When every permission in the checked array is already held, a toast
            // is shown and nothing is requested. Otherwise activityCallback requests the listed
            // set with request code 107. API 33 and above use the media-audio and notification
            // permissions in place of the two external-storage permissions used below that level.
            case 2131296923:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (activityCallback.hasPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS,
                            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                            Manifest.permission.USE_FULL_SCREEN_INTENT})) {
                        Toast.makeText(getActivity(), getResources().getString(2131886160), Toast.LENGTH_LONG).show();
                        break;
                    }
                    activityCallback.requestAppPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS,
                            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS}, 107);
                    break;
                }
                if (activityCallback.hasPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    Toast.makeText(getActivity(), getResources().getString(2131886160), Toast.LENGTH_LONG).show();
                    break;
                }
                activityCallback.requestAppPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 107);
                break;
            // Snooze-count dialog. It reuses the seek-bar layout of showSnoozeDialog but takes its
            // starting value from a_2.q(getActivity()) and passes mode 1 to its listeners, so they
            // can tell it apart from the mode-0 snooze-duration dialog.
            case 2131296929: {
                E_2 snoozeActivity = (E_2) getActivity();
                Dialog snoozeCountDialog = new Dialog(snoozeActivity);
                snoozeCountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.configureDialogWindow(snoozeCountDialog);
                snoozeCountDialog.setContentView(2131493095);
                snoozeCountDialog.setCanceledOnTouchOutside(false);
                TextView snoozeCountValue = snoozeCountDialog.findViewById(2131297314);
                SeekBar snoozeSeekBar = snoozeCountDialog.findViewById(2131297430);
                TextView cancelButton = snoozeCountDialog.findViewById(2131296879);
                TextView okButton = snoozeCountDialog.findViewById(2131296973);
                // The value is re-read on every open, so a cancelled change never sticks in the
                // seek bar. For example, a returned 10 puts the bar at 10 and the label at "10 "
                // followed by the unit string.
                returnMinutes = a_2.q(getActivity());
                snoozeSeekBar.setProgress(returnMinutes);
                snoozeCountValue.setText(returnMinutes + " " + getResources().getString(2131886677));
                snoozeSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, snoozeCountValue, 1));
                cancelButton.setOnClickListener(new SnoozeDialogClickListener(this, snoozeCountValue, snoozeCountDialog, 1));
                okButton.setOnClickListener(new DismissDialogListener(snoozeCountDialog, 4));
                snoozeCountDialog.show();
                AppUtils.adjustDialogWindow(snoozeCountDialog);
                break;
            }
            case 2131296931:
                AppUtils.openAutoStartSettings(getActivity());
                break;
            // is24Hour is true for any stored Selected_TimeFormat other than "12hr" (compared
            // ignoring case), so "24hr" gives a 24-hour picker. When TimePickerTheme is SIMPLE,
            // SelectedTheme from the "pref" file picks the dialog style: 2 uses one style
            // resource, 1 uses the theme constant 3, and any other stored value opens no picker at
            // all.
            case 2131296958: {
                boolean is24Hour = false;
                if (!preferences.getString("Selected_TimeFormat", "12hr").equalsIgnoreCase("12hr")) {
                    is24Hour = true;
                }
                if (preferences.getString("TimePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
                    int format = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("SelectedTheme", 1);
                    if (format == 2) {
                        // If building or showing the styled dialog throws, the exception is only
                        // printed and a second picker opens on the activity wrapped in ContextThemeWrapper with
                        // style 2131951939.
                        try {
                            new TimePickerDialog(getActivity(), 2131952730, timeSetListener, currentHour, currentMinute, is24Hour).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Fall back to a themed context if the styled dialog fails
                            new TimePickerDialog(new ContextThemeWrapper(getActivity(), 2131951939), timeSetListener, currentHour, currentMinute, is24Hour).show();
                        }
                    } else if (format == 1) {
                        try {
                            new TimePickerDialog(getActivity(), 3, timeSetListener, currentHour, currentMinute, is24Hour).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            new TimePickerDialog(new ContextThemeWrapper(getActivity(), 2131951939), timeSetListener, currentHour, currentMinute, is24Hour).show();
                        }
                    }
                } else {
                    // Any TimePickerTheme other than SIMPLE opens a picker with the activity's own
                    // theme. It starts at currentHour and currentMinute, which onViewCreated
                    // captured once.
                    TimePickerDialog tTime = new TimePickerDialog(getActivity(), timeSetListener, currentHour, currentMinute, is24Hour);
                    tTime.show();
                }
                break;
            }
            case 2131296967: {
                E_2 activity = (E_2) getActivity();
                Dialog returnRepeatSoundDurationDialogBox = new Dialog(activity);
                returnRepeatSoundDurationDialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.configureDialogWindow(returnRepeatSoundDurationDialogBox);
                returnRepeatSoundDurationDialogBox.setContentView(2131492900);
                returnRepeatSoundDurationDialogBox.setCanceledOnTouchOutside(false);
                RadioGroup durationCountRadioGroup = returnRepeatSoundDurationDialogBox.findViewById(2131296968);
                TextView returnOkButton = returnRepeatSoundDurationDialogBox.findViewById(2131296973);
                TextView returnCancelButton = returnRepeatSoundDurationDialogBox.findViewById(2131296879);
                alertSoundDurationType = preferences.getInt("ALERT_SOUND_DURATION_TYPE", 0);
                // Only type 1 loads the saved seconds, with a default of 45. For any other type
                // selectedRepeatDuration keeps the value it last held. That value is 0 on the first
                // open, so the switch below lands on the default radio.
                if (alertSoundDurationType == 1) {
                    selectedRepeatDuration = preferences.getInt("REPEAT_SOUND_DURATION_TIME", 45);
                } else {
                    // For any type other than 1, the summary row is reset to the default string as
                    // soon as the dialog opens, before the user picks anything.
                    repeatDurationText.setText(getActivity().getResources().getString(2131886392));
                }
                // Maps the duration in seconds to a label and a radio id. For example, a stored 45
                // selects the third case, and 0, or any value other than 20, 30, 45 or 60, falls
                // to the default radio. The label is kept in repeatDurationLabel, a field that the
                // listeners built with this fragment can reach.
                int repeatRadioId;
                switch (selectedRepeatDuration) {
                    case 20:
                        repeatDurationLabel = getResources().getString(2131887172);
                        repeatRadioId = 2131297445;
                        break;
                    case 30:
                        repeatDurationLabel = getResources().getString(2131887158);
                        repeatRadioId = 2131297417;
                        break;
                    case 45:
                        repeatDurationLabel = getResources().getString(2131886570);
                        repeatRadioId = 2131297097;
                        break;
                    case 60:
                        repeatDurationLabel = getResources().getString(2131887066);
                        repeatRadioId = 2131297352;
                        break;
                    default:
                        repeatDurationLabel = getResources().getString(2131886392);
                        repeatRadioId = 2131297022;
                        break;
                }
                RadioButton durationCountRadioButton = returnRepeatSoundDurationDialogBox.findViewById(repeatRadioId);
                durationCountRadioButton.setChecked(true);
                durationCountRadioGroup.setOnCheckedChangeListener(new SettingsRadioListener(0, returnRepeatSoundDurationDialogBox, this));
                // Cancel and OK use codes 0 and 1 of SettingsDialogClickListener. The other
                // dialogs take the next pairs in order: night mode 2 (cancel only), sound mode 3
                // and 4, notification type 5 and 6, date format 7 and 8, time format 9 and 10. New
                // dialogs need an unused pair.
                returnCancelButton.setOnClickListener(new SettingsDialogClickListener(0, returnRepeatSoundDurationDialogBox, this));
                returnOkButton.setOnClickListener(new SettingsDialogClickListener(1, returnRepeatSoundDurationDialogBox, this));
                returnRepeatSoundDurationDialogBox.show();
                AppUtils.adjustDialogWindow(returnRepeatSoundDurationDialogBox);
                break;
            }
            // Rate row. When the store check passes and the host is NavigationMainActivity, the
            // work is handed to loadRemoteData(true) and nothing else runs. Any other host opens a
            // market VIEW intent for the app's package with custom transition animations. A failed
            // check only shows a toast.
            case 2131296982:
                if (AppUtils.isPlayStoreAvailable(getActivity())) {
                    E_2 rateActivity = (E_2) getActivity();
                    if (rateActivity instanceof NavigationMainActivity) {
                        ((NavigationMainActivity) rateActivity).loadRemoteData(true);
                        break;
                    }
                    Uri uri = Uri.parse("market://details?id=com.LorneTia.gen");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                    getActivity().overridePendingTransition(2130772028, 2130772031);
                    break;
                }
                Toast.makeText(getActivity(), getActivity().getResources().getString(2131886787), Toast.LENGTH_LONG).show();
                break;
            // Night-mode dialog. The radio is picked from the same a_2.p values that
            // updateNightModeText handles (0, 1, 3, 6, 12). Radio changes go to
            // SettingsRadioListener mode 1, cancel to SettingsDialogClickListener code 2, and OK
            // only dismisses through DismissDialogListener code 2.
            case 2131297037: {
                Dialog nightModeDialog = new Dialog(getActivity());
                nightModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.configureDialogWindow(nightModeDialog);
                nightModeDialog.setContentView(2131492902);
                nightModeDialog.setCanceledOnTouchOutside(false);

                RadioGroup nightModeRadioGroup = nightModeDialog.findViewById(2131297035);
                TextView okButton = nightModeDialog.findViewById(2131296973);
                TextView cancelButton = nightModeDialog.findViewById(2131296879);

                int nightModeRadioId = 0;
                switch (a_2.p(getActivity())) {
                    case 0:
                        nightModeRadioId = 2131297177;
                        break;
                    case 1:
                        nightModeRadioId = 2131297206;
                        break;
                    case 3:
                        nightModeRadioId = 2131297419;
                        break;
                    case 6:
                        nightModeRadioId = 2131297351;
                        break;
                    case 12:
                        nightModeRadioId = 2131297207;
                        break;
                }
                RadioButton nightMode = nightModeDialog.findViewById(nightModeRadioId);
                nightMode.setChecked(true);

                nightModeRadioGroup.setOnCheckedChangeListener(new SettingsRadioListener(1, nightModeDialog, this));
                cancelButton.setOnClickListener(new SettingsDialogClickListener(2, nightModeDialog, this));
                okButton.setOnClickListener(new DismissDialogListener(nightModeDialog, 2));

                nightModeDialog.show();
                AppUtils.adjustDialogWindow(nightModeDialog);
                break;
            }
            // Opens the system notification settings page for this app's package. onCreateView
            // hides this row below API 26, which is also where
            // Settings.ACTION_APP_NOTIFICATION_SETTINGS was introduced.
            case 2131297083: {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                startActivity(intent);
                break;
            }
            // Below API 34 the tap does nothing, and onCreateView hides the row on those versions
            // anyway. On 34 and above it opens the system page for the full-screen intent
            // permission, addressed to this package with a "package:" URI.
            case 2131297102:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    getActivity().startActivity(new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + getActivity().getPackageName())
                    ));
                }
                break;
            case 2131297135: {
                // languageOption and languageCodes are index-aligned: position i of the label
                // array names the code at position i. Reordering one without the other would save
                // the wrong language. updateLanguageText uses the same string resources for the
                // same codes.
                final CharSequence languageOption[] = new CharSequence[4];
                languageOption[0] = getString(2131886615);
                languageOption[1] = getString(2131886611);
                languageOption[2] = getString(2131886614);
                languageOption[3] = getString(2131886612);

                final String languageCodes[] = new String[4];
                languageCodes[0] = "system";
                languageCodes[1] = "en";
                languageCodes[2] = "es-US";
                languageCodes[3] = "de";

                // The stored code is matched ignoring case, so "DE" selects index 3. A code that
                // matches nothing keeps index 0, the system entry, checked. LanguageChoiceListener
                // receives languageCodes so the chosen index can be turned back into a code.
                String currentLanguage = preferences.getString("APP_LANGUAGE", "system");
                int selectedIndex = 0;
                for (int i = 0; i < languageCodes.length; i++) {
                    if (languageCodes[i].equalsIgnoreCase(currentLanguage)) {
                        selectedIndex = i;
                        break;
                    }
                }

                E_2 languageDialogActivity = (E_2) getActivity();
                D3.g_2 languageDialogBuilder = new D3.g_2(languageDialogActivity);
                languageDialogBuilder.k(2131886613);
                LanguageChoiceListener languageListener = new LanguageChoiceListener(this, languageCodes);
                h.d_2 languageActiveParams = (h.d_2) languageDialogBuilder.c;
                languageActiveParams.o = languageOption;
                languageActiveParams.q = languageListener;
                languageActiveParams.u = selectedIndex;
                languageActiveParams.t = true;
                languageDialogBuilder.g(2131886402, null);
                languageDialogBuilder.l();
                break;
            }
            // ListViewMode is read back in onViewCreated, where any value other than DEFAULT
            // (ignoring case) checks the expandable radio.
            case 2131297146:
                p0.a_2.r(preferences, "ListViewMode", "DEFAULT");
                break;
            case 2131297147:
                p0.a_2.r(preferences, "ListViewMode", "EXPANDABLE");
                break;
            case 2131297195:
                showSoundTypeDialog(2);
                break;
            // Navigation is delegated to the host activity through activityCallback, with screen
            // code 53 and no extra argument.
            case 2131297236:
                activityCallback.showScreen(53, null);
                break;
            // Privacy options row. Each outcome is reported to the same SettingsDialogHandler
            // (mode 0) by posting an r2.j_2 with a distinct code. A null consentInfo posts 0. When
            // b() returns 2 the code is 2, and a missing form gives 3. A present form is shown
            // with the handler and a reload task is queued on formProvider.b. Every remaining case
            // posts 1 and may then start a retry.
            case 2131297237: {
                E_2 consentActivity = (E_2) getActivity();
                SettingsDialogHandler formListener = new SettingsDialogHandler(0, this);
                r2.l_2 formProvider = (r2.l_2) ((K_2) r2.b_2.b(consentActivity).e).a_5();
                x_2.a();
                P_2 consentInfo = (P_2) ((K_2) r2.b_2.b(consentActivity).g).a_5();
                if (consentInfo == null) {
                    x_2.a.post(new r2.j_2(formListener, 0));
                    break;
                }
                // The form branch is taken when consentInfo.c.c holds a value or when b() returns
                // 2. Inside it the b() == 2 test is repeated, so that case posts code 2 before any
                // form lookup happens.
                if (consentInfo.c.c.get() != null || consentInfo.b() == 2) {
                    if (consentInfo.b() == 2) {
                        x_2.a.post(new r2.j_2(formListener, 2));
                        break;
                    }
                    h_2 consentForm = (h_2) formProvider.d.get();
                    if (consentForm == null) {
                        x_2.a.post(new r2.j_2(formListener, 3));
                        break;
                    }
                    consentForm.a(consentActivity, formListener);
                    c1.a_2 formReload = new c1.a_2(24, formProvider);
                    formProvider.b.execute(formReload);
                    break;
                }
                x_2.a.post(new r2.j_2(formListener, 1));
                // A retry is started only when d() is true and the g flag, read while holding
                // consentInfo.e, is false. c(true) is called before the task is built. The task
                // gets the request parameters from consentInfo.h and two ConnectionStateListener
                // instances wrapping consentInfo, and runs on consentComponents.c.
                if (consentInfo.d()) {
                    boolean retryInProgress;
                    synchronized (consentInfo.e) {
                        retryInProgress = consentInfo.g;
                    }
                    if (!retryInProgress) {
                        consentInfo.c(true);
                        I0_2 requestParameters = consentInfo.h;
                        ConnectionStateListener successListener = new ConnectionStateListener(consentInfo);
                        ConnectionStateListener failureListener = new ConnectionStateListener(consentInfo);
                        r2.b_2 consentComponents = consentInfo.b;
                        R0.r retryRequest = new R0.r(consentComponents, consentActivity, requestParameters, successListener, failureListener);
                        ((w_2) consentComponents.c).execute(retryRequest);
                        break;
                    }
                }
                // Reached when no retry was started. It logs the results of d() and e() to show
                // which condition stopped the retry.
                Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.d() + ", retryRequestIsInProgress=" + consentInfo.e());
                break;
            }
            // Light theme. It stores SelectedTheme 1, passes 1 to h.p_2.m, then starts a fresh
            // NavigationMainActivity and finishes the current one, so the whole screen is rebuilt.
            // The dark-theme case below does the same with 2. onViewCreated checks the radio that
            // matches the stored value.
            case 2131297247: {
                SharedPreferences.Editor editor2 = preferences.edit();
                editor2.putInt("SelectedTheme", 1);
                editor2.apply();
                h.p_2.m(1);
                startActivity(new Intent(getActivity(), NavigationMainActivity.class));
                getActivity().finish();
                break;
            }
            case 2131297248: {
                SharedPreferences.Editor editor3 = preferences.edit();
                editor3.putInt("SelectedTheme", 2);
                editor3.apply();
                h.p_2.m(2);
                startActivity(new Intent(getActivity(), NavigationMainActivity.class));
                getActivity().finish();
                break;
            }
            // Notification type dialog. A stored NOTIFICATION_TYPE of 2 preselects one radio. Any
            // other value, including the default 1, preselects the other. onViewCreated uses the
            // same split and hides the repeat-duration row when the type is 2.
            case 2131297255: {
                E_2 notificationActivity = (E_2) getActivity();
                Dialog notificationTypeResetDialog = new Dialog(notificationActivity);
                notificationTypeResetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.configureDialogWindow(notificationTypeResetDialog);
                notificationTypeResetDialog.setContentView(2131493075);
                notificationTypeResetDialog.setCanceledOnTouchOutside(false);
                TextView okNotificationTypeButton = notificationTypeResetDialog.findViewById(2131296973);
                TextView cancelNotificationTypeButton = notificationTypeResetDialog.findViewById(2131296879);
                RadioGroup notificationTypeRadioGroup = notificationTypeResetDialog.findViewById(2131297256);
                int notificationTypeRadioId;
                int notificationType = preferences.getInt("NOTIFICATION_TYPE", 1);
                if (notificationType == 2) {
                    notificationTypeLabel = getResources().getString(2131886796);
                    notificationTypeRadioId = 2131297187;
                } else {
                    notificationTypeLabel = getResources().getString(2131886155);
                    notificationTypeRadioId = 2131296905;
                }
                RadioButton defaultRadioButton1 = notificationTypeResetDialog.findViewById(notificationTypeRadioId);
                defaultRadioButton1.setChecked(true);
                notificationTypeRadioGroup.setOnCheckedChangeListener(new SettingsRadioListener(3, notificationTypeResetDialog, this));
                cancelNotificationTypeButton.setOnClickListener(new SettingsDialogClickListener(5, notificationTypeResetDialog, this));
                okNotificationTypeButton.setOnClickListener(new SettingsDialogClickListener(6, notificationTypeResetDialog, this));
                notificationTypeResetDialog.show();
                AppUtils.adjustDialogWindow(notificationTypeResetDialog);
                break;
            }
            // The status dialog gets activityCallback. The count shown in statusText is refreshed
            // by updateStatusText in onResume, not here.
            case 2131297258:
                AppUtils.showStatusDialog(getActivity(), activityCallback);
                break;
            case 2131297348:
                p0.a_2.r(preferences, "DatePickerTheme", "SIMPLE");
                break;
            case 2131297349:
                p0.a_2.r(preferences, "TimePickerTheme", "SIMPLE");
                break;
            case 2131297354:
                showSnoozeDialog();
                break;
            case 2131297360: {
                // The label is cleared before the stored modes are read. soundMode DEFAULT wins
                // regardless of customSoundMode, and only otherwise does customSoundMode SOUND,
                // VIBRATION or SILENT (ignoring case) choose the radio and label. For example,
                // SoundMode CUSTOM with CustomSoundMode vibration picks the vibration radio.
                selectedSoundModeLabel = "";
                E_2 soundModeActivity = (E_2) getActivity();
                Dialog soundModeDialog = new Dialog(soundModeActivity);
                soundModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.configureDialogWindow(soundModeDialog);
                soundModeDialog.setContentView(2131493098);
                soundModeDialog.setCanceledOnTouchOutside(false);

                RadioGroup soundModeRadioGroup = soundModeDialog.findViewById(2131297361);
                TextView okSoundModeButton = soundModeDialog.findViewById(2131296973);
                TextView cancelSoundModeButton = soundModeDialog.findViewById(2131296879);
                int soundModeRadioId = 0;
                soundMode = preferences.getString("SoundMode", "DEFAULT");
                customSoundMode = preferences.getString("CustomSoundMode", "SOUND");
                if (soundMode.equalsIgnoreCase("DEFAULT")) {
                    selectedSoundModeLabel = getResources().getString(2131886392);
                    soundModeRadioId = 2131297023;
                } else if (customSoundMode.equalsIgnoreCase("SOUND")) {
                    selectedSoundModeLabel = getResources().getString(2131887073);
                    soundModeRadioId = 2131296907;
                } else if (customSoundMode.equalsIgnoreCase("VIBRATION")) {
                    selectedSoundModeLabel = getResources().getString(2131887182);
                    soundModeRadioId = 2131297453;
                } else if (customSoundMode.equalsIgnoreCase("SILENT")) {
                    selectedSoundModeLabel = getResources().getString(2131887063);
                    soundModeRadioId = 2131297347;
                }
                RadioButton defaultRadioButton = soundModeDialog.findViewById(soundModeRadioId);
                defaultRadioButton.setChecked(true);
                soundModeRadioGroup.setOnCheckedChangeListener(new SettingsRadioListener(2, soundModeDialog, this));
                cancelSoundModeButton.setOnClickListener(new SettingsDialogClickListener(3, soundModeDialog, this));
                okSoundModeButton.setOnClickListener(new SettingsDialogClickListener(4, soundModeDialog, this));
                soundModeDialog.show();
                AppUtils.adjustDialogWindow(soundModeDialog);
                break;
            }
            // Date format dialog. The stored pattern is compared ignoring case: "dd-MMM-yyyy"
            // preselects the first radio and "dd-MM-yyyy" the third. Anything else, including the
            // default "MMM dd, yyyy", preselects the second. selectedDateFormatId records which
            // radio was preselected. RadioGroupCheckListener mode 1 handles changes, while the
            // time dialog uses 2 and the sound type dialog uses 0.
            case 2131297394: {
                E_2 dateFormatActivity = (E_2) getActivity();
                Dialog dateFormatDialog = new Dialog(dateFormatActivity);
                dateFormatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.configureDialogWindow(dateFormatDialog);
                dateFormatDialog.setContentView(2131493107);
                dateFormatDialog.setCanceledOnTouchOutside(false);
                RadioGroup dateFormatRadioGroup = dateFormatDialog.findViewById(2131297015);
                TextView cancelDateFormatBtn = dateFormatDialog.findViewById(2131296879);
                TextView okDateFormatBtn = dateFormatDialog.findViewById(2131296973);
                RadioButton defaultMonthRadioButton = dateFormatDialog.findViewById(2131297001);
                RadioButton mmDDyyyDBRadioButton = dateFormatDialog.findViewById(2131297002);
                RadioButton ddMMyyyDBRadioButton = dateFormatDialog.findViewById(2131297003);
                String dateSelectedValue = preferences.getString("selected_dateformat", "MMM dd, yyyy");
                if (dateSelectedValue.equalsIgnoreCase("dd-MMM-yyyy")) {
                    defaultMonthRadioButton.setChecked(true);
                    selectedDateFormatId = 2131297001;
                } else if (dateSelectedValue.equalsIgnoreCase("dd-MM-yyyy")) {
                    ddMMyyyDBRadioButton.setChecked(true);
                    selectedDateFormatId = 2131297003;
                } else {
                    mmDDyyyDBRadioButton.setChecked(true);
                    selectedDateFormatId = 2131297002;
                }
                dateFormatRadioGroup.setOnCheckedChangeListener(new RadioGroupCheckListener(this, 1));
                cancelDateFormatBtn.setOnClickListener(new SettingsDialogClickListener(7, dateFormatDialog, this));
                okDateFormatBtn.setOnClickListener(new SettingsDialogClickListener(8, dateFormatDialog, this));
                dateFormatDialog.show();
                AppUtils.adjustDialogWindow(dateFormatDialog);
                break;
            }
            // Time format dialog. Only a stored "24hr" (ignoring case) preselects the second
            // radio. Every other value, including the default "12hr", preselects the first, and
            // selectedTimeFormatId records the id chosen.
            case 2131297422: {
                E_2 timeFormatActivity = (E_2) getActivity();
                Dialog timeFormatDialog = new Dialog(timeFormatActivity);
                timeFormatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppUtils.configureDialogWindow(timeFormatDialog);
                timeFormatDialog.setContentView(2131493109);
                timeFormatDialog.setCanceledOnTouchOutside(false);
                RadioGroup timeFormatRadioGroup = timeFormatDialog.findViewById(2131297424);
                TextView cancelTimeFormatButton = timeFormatDialog.findViewById(2131296879);
                TextView okTimeFormatBtn = timeFormatDialog.findViewById(2131296973);
                RadioButton timeFormatRadioButton1 = timeFormatDialog.findViewById(2131296874);
                RadioButton timeFormatRadioButton2 = timeFormatDialog.findViewById(2131296875);
                String timeSelectedValue = preferences.getString("Selected_TimeFormat", "12hr");
                if (timeSelectedValue.equalsIgnoreCase("24hr")) {
                    timeFormatRadioButton2.setChecked(true);
                    selectedTimeFormatId = 2131296875;
                } else {
                    timeFormatRadioButton1.setChecked(true);
                    selectedTimeFormatId = 2131296874;
                }
                timeFormatRadioGroup.setOnCheckedChangeListener(new RadioGroupCheckListener(this, 2));
                cancelTimeFormatButton.setOnClickListener(new SettingsDialogClickListener(9, timeFormatDialog, this));
                okTimeFormatBtn.setOnClickListener(new SettingsDialogClickListener(10, timeFormatDialog, this));
                timeFormatDialog.show();
                AppUtils.adjustDialogWindow(timeFormatDialog);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Inflates the settings layout without attaching it to the container. It then finds and caches
     * the views, hides rows that do not apply to the device, and registers this fragment as their
     * click listener. Stored values are bound later in onViewCreated, which depends on the fields
     * assigned here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131492914, container, false);

        // With large font scales the radio groups are stacked vertically
        boolean fontSizeEnabled = getResources().getConfiguration().fontScale < 1.3f;
        // Vertical stacking applies at a fontScale of 1.3 or more. At 1.15 the groups keep their
        // inflated orientation and layout params.
        if (!fontSizeEnabled) {
            // Converts 6 dp to pixels and rounds. With a density of 2.75, 6 × 2.75 = 16.5 rounds
            // to 17 px, and at density 1.0 it is 6 px.
            int spacingPx = Math.round(6 * getResources().getDisplayMetrics().density);
            int[] groupIds = {
                    2131297405,
                    2131297249,
                    2131297007,
                    2131297427,
            };
            for (int groupId : groupIds) {
                RadioGroup group = rootView.findViewById(groupId);
                group.setOrientation(RadioGroup.VERTICAL);
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Every child gets full width. Only the first has no top margin, so the gap
                    // appears between options and not above the group.
                    params.topMargin = (i == 0) ? 0 : spacingPx;
                    group.getChildAt(i).setLayoutParams(params);
                }
            }
        }

        // activityCallback must be assigned before updatePermissionIcon runs further down, because
        // that method calls hasPermissions on it. The cast requires the host activity to implement
        // ActionListener.
        activityCallback = (ActionListener) getActivity();

        timePickerLayout = (RelativeLayout) rootView.findViewById(2131296958);
        rootView.findViewById(2131297333);
        reminderSoundLayout = (RelativeLayout) rootView.findViewById(2131296909);
        birthdaySoundLayout = (RelativeLayout) rootView.findViewById(2131297195);
        repeatDurationLayout = (RelativeLayout) rootView.findViewById(2131296967);
        soundModeLayout = (RelativeLayout) rootView.findViewById(2131297360);
        notificationTypeLayout = (RelativeLayout) rootView.findViewById(2131297255);
        dateFormatLayout = (RelativeLayout) rootView.findViewById(2131297394);
        dateFormatText = (TextView) rootView.findViewById(2131297006);
        timeFormatText = (TextView) rootView.findViewById(2131297423);
        timeFormatLayout = (RelativeLayout) rootView.findViewById(2131297422);
        rateLayout = (LinearLayout) rootView.findViewById(2131296982);
        languageLayout = (RelativeLayout) rootView.findViewById(2131297135);
        languageText = (TextView) rootView.findViewById(2131297137);
        snoozeSwitch = (CompoundButton) rootView.findViewById(2131297356);
        returnNotificationSwitch = (CompoundButton) rootView.findViewById(2131297198);
        remindersSwitch = (CompoundButton) rootView.findViewById(2131296913);
        quickSuggestionsSwitch = (CompoundButton) rootView.findViewById(2131297245);
        rootView.findViewById(2131297377);
        hideAlarmIconSwitch = (CompoundButton) rootView.findViewById(2131297117);
        lockNotificationSwitch = (CompoundButton) rootView.findViewById(2131297148);
        drivingModeSwitch = (CompoundButton) rootView.findViewById(2131297057);
        dateSimpleRadio = (RadioButton) rootView.findViewById(2131297348);
        dateProRadio = (RadioButton) rootView.findViewById(2131296899);
        overlaySwitch = (CompoundButton) rootView.findViewById(2131297133);
        timeSimpleRadio = (RadioButton) rootView.findViewById(2131297349);
        timeProRadio = (RadioButton) rootView.findViewById(2131296902);
        listDefaultRadio = (RadioButton) rootView.findViewById(2131297146);
        listExpandableRadio = (RadioButton) rootView.findViewById(2131297147);
        permissionButton = (TextView) rootView.findViewById(2131296923);
        rootView.findViewById(2131297228);
        autoStartLayout = (LinearLayout) rootView.findViewById(2131296931);
        taskSoundText = (TextView) rootView.findViewById(2131297296);
        birthdaySoundText = (TextView) rootView.findViewById(2131297200);
        repeatDurationText = (TextView) rootView.findViewById(2131296969);
        soundModeText = (TextView) rootView.findViewById(2131297362);
        notificationTypeText = (TextView) rootView.findViewById(2131297257);
        restoreText = (TextView) rootView.findViewById(2131297236);
        privacyOptionsText = (TextView) rootView.findViewById(2131297237);
        optionText = (TextView) rootView.findViewById(2131297414);
        nightModeLayout = (RelativeLayout) rootView.findViewById(2131297037);
        nightModeText = (TextView) rootView.findViewById(2131297313);
        snoozeDurationLayout = (RelativeLayout) rootView.findViewById(2131296929);
        snoozeDurationText = (TextView) rootView.findViewById(2131296930);
        notificationSettingsText = (TextView) rootView.findViewById(2131297083);
        statusLayout = (LinearLayout) rootView.findViewById(2131297258);
        statusText = (TextView) rootView.findViewById(2131297260);
        View notificationSettingsExtra = rootView.findViewById(2131297191);
        returnResetText = (TextView) rootView.findViewById(2131296916);
        fullScreenLayout = (LinearLayout) rootView.findViewById(2131297102);
        View batteryLayout = rootView.findViewById(2131297234);
        versionText = (TextView) rootView.findViewById(2131296997);
        notificationTimeText = (TextView) rootView.findViewById(2131297199);
        returnSnoozeText = (TextView) rootView.findViewById(2131297354);
        rootView.findViewById(2131297119);
        rootView.findViewById(2131297118);
        lightThemeRadio = (RadioButton) rootView.findViewById(2131297247);
        darkThemeRadio = (RadioButton) rootView.findViewById(2131297248);
        rootView.findViewById(2131297415);
        rootView.findViewById(2131297249);
        int sdkInt = Build.VERSION.SDK_INT;
        // The permission row gets its listener here, ahead of the bulk registration below, and
        // updatePermissionIcon then sets its end drawable when the permissions are already held.
        permissionButton.setOnClickListener(this);
        updatePermissionIcon();

        // Shown only for these manufacturers
        String manufacturer = Build.MANUFACTURER;
        // Manufacturer names are compared ignoring case against seven fixed names. The click
        // listener is attached only in the visible branch, so a hidden auto-start row never
        // reaches onClick.
        if (!manufacturer.equalsIgnoreCase("Xiaomi") && !manufacturer.equalsIgnoreCase("Redmi") && !manufacturer.equalsIgnoreCase("Vivo")
                && !manufacturer.equalsIgnoreCase("Oppo") && !manufacturer.equalsIgnoreCase("Realme") && !manufacturer.equalsIgnoreCase("Samsung")
                && !manufacturer.equalsIgnoreCase("OnePlus")) {
            autoStartLayout.setVisibility(View.GONE);
        } else {
            autoStartLayout.setVisibility(View.VISIBLE);
            autoStartLayout.setOnClickListener(this);
        }
        // Below API 26 the notification settings row and its companion view are hidden. Below API
        // 28 the battery row is hidden too.
        if (sdkInt < Build.VERSION_CODES.O) {
            notificationSettingsText.setVisibility(View.GONE);
            notificationSettingsExtra.setVisibility(View.GONE);
        }
        if (sdkInt < Build.VERSION_CODES.P) {
            batteryLayout.setVisibility(View.GONE);
        }
        // On API 34 and above, when the full-screen permission is already granted, the row keeps
        // the visibility it was inflated with.
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            boolean canShowFullScreenNotifications = notificationManager.canUseFullScreenIntent();

            if (!canShowFullScreenNotifications) {
                fullScreenLayout.setVisibility(View.VISIBLE); // Show layout only if disabled.
            }
        } else {
            fullScreenLayout.setVisibility(View.GONE); // Hide for lower SDKs.
        }

        // Each view registered here has a case with its id in onClick. The auto-start and
        // permission rows are registered separately above.
        lightThemeRadio.setOnClickListener(this);
        darkThemeRadio.setOnClickListener(this);
        dateSimpleRadio.setOnClickListener(this);
        dateProRadio.setOnClickListener(this);
        timeSimpleRadio.setOnClickListener(this);
        timeProRadio.setOnClickListener(this);
        notificationSettingsText.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        returnResetText.setOnClickListener(this);
        fullScreenLayout.setOnClickListener(this);
        listDefaultRadio.setOnClickListener(this);
        listExpandableRadio.setOnClickListener(this);
        timePickerLayout.setOnClickListener(this);
        returnSnoozeText.setOnClickListener(this);
        reminderSoundLayout.setOnClickListener(this);
        birthdaySoundLayout.setOnClickListener(this);
        repeatDurationLayout.setOnClickListener(this);
        soundModeLayout.setOnClickListener(this);
        notificationTypeLayout.setOnClickListener(this);
        dateFormatLayout.setOnClickListener(this);
        timeFormatLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        nightModeLayout.setOnClickListener(this);
        restoreText.setOnClickListener(this);
        privacyOptionsText.setOnClickListener(this);
        optionText.setOnClickListener(this);
        snoozeDurationLayout.setOnClickListener(this);

        // The ConnectionStateListener instance is created once with the application context and
        // reused afterward, so later creations of this fragment share the same object.
        Context context = getActivity().getApplicationContext();
        if (ConnectionStateListener.instance == null) {
            ConnectionStateListener.instance = new ConnectionStateListener(context);
        }
        privacyConsentManager = ConnectionStateListener.instance;

        //Get various preferential configurations
        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // updateLanguageText returns without a change while preferences is null, so it has to run
        // after the assignment above.
        updateLanguageText();
        updateStatusText();

        // The flag must equal "TRUE" exactly (case-sensitive). When it does not,
        // privacyOptionsText keeps its inflated visibility. When it does, a consent status of 3
        // from the manager shows the row, and any other status hides it.
        if ("TRUE".equals(preferences.getString("PRIVACY_SETTINGS_REQUIRED", "FALSE"))) {
            // Show the option to change privacy settings.
            int consentStatus = privacyConsentManager.manager.b();
            if (consentStatus == 3) {
                privacyOptionsText.setVisibility(View.VISIBLE);
            } else {
                privacyOptionsText.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    /**
     * Refreshes the status label each time the fragment comes back to the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateStatusText();
    }

    /**
     * Screen tracking runs on every start. An exception from it is printed and does not stop the
     * fragment from starting.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            AnalyticsApplication.trackScreen(getActivity(), "SettingsFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after onCreateView, so every cached view exists. activityCallback and preferences are
     * assigned again before any read. Switches get their stored state before their
     * SettingsCheckedListener is attached, so setting the initial state does not fire those
     * listeners.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityCallback = (ActionListener) getActivity();
        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String timeFormat = preferences.getString("Selected_TimeFormat", "12hr");
        // uSnoozeDuration is stored as a string. The default "5" parses to 5, and a non-numeric
        // stored value makes Integer.parseInt throw NumberFormatException.
        returnValue = Integer.parseInt(preferences.getString("uSnoozeDuration", "5"));
        String savedSoundMode = preferences.getString("SoundMode", "DEFAULT");
        String savedCustomSoundMode = preferences.getString("CustomSoundMode", "SOUND");

        String viewType = preferences.getString("ListViewMode", "DEFAULT");

        //Set various configurations, ie; sounds, view mode, duration periods, etc. etc.

        //view mode
        if (viewType.equalsIgnoreCase("DEFAULT")) {
            listDefaultRadio.setChecked(true);
            listExpandableRadio.setChecked(false);
        } else {
            listExpandableRadio.setChecked(true);
            listDefaultRadio.setChecked(false);
        }

        //sound mode
        if (savedSoundMode.equalsIgnoreCase("DEFAULT")) {
            soundModeText.setText(getActivity().getResources().getString(2131886392));
        } else if (savedCustomSoundMode.equalsIgnoreCase("SILENT")) {
            soundModeText.setText(getActivity().getResources().getString(2131887063));
        } else if (savedCustomSoundMode.equalsIgnoreCase("VIBRATION")) {
            soundModeText.setText(getActivity().getResources().getString(2131887182));
        } else {
            soundModeText.setText(getActivity().getResources().getString(2131887073));
        }

        //snooze duration
        returnSnoozeText.setText(getString(2131886518, Integer.valueOf(returnValue)));
        snoozeSwitch.setChecked(preferences.getBoolean("DEFAULT_SNOOZE_ENABLE", false));
        snoozeSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 3));

        updateNightModeText();
        snoozeDurationText.setText(a_2.q(getActivity()) + " " + getResources().getString(2131886677));
        // The snooze summary row is visible only when DEFAULT_SNOOZE_ENABLE is true, matching the
        // switch state set above.
        if (preferences.getBoolean("DEFAULT_SNOOZE_ENABLE", false)) {
            returnSnoozeText.setVisibility(View.VISIBLE);
        } else {
            returnSnoozeText.setVisibility(View.GONE);
        }

        //repeat duration
        if (preferences.getInt("ALERT_SOUND_DURATION_TYPE", 0) == 1) {
            repeatSoundDuration = preferences.getInt("REPEAT_SOUND_DURATION_TIME", 45);
            repeatDurationText.setText(repeatSoundDuration + " " +
                    getActivity().getResources().getString(2131887015));
        } else {
            repeatDurationText.setText(getActivity().getResources().getString(2131886392));
        }

        taskSoundText.setText(preferences.getString("TASK_SOUND_NAME", ""));
        birthdaySoundText.setText(preferences.getString("BIRTHDAY_SOUND_NAME", ""));

        // REMINDERS_ENABLED is written as true when the key is absent, so later reads find an
        // explicit value rather than relying on each caller's default.
        if (!preferences.contains("REMINDERS_ENABLED")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("REMINDERS_ENABLED", true);
            editor.apply();
        }
        remindersSwitch.setChecked(preferences.getBoolean("REMINDERS_ENABLED", true));
        remindersSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 4));

        quickSuggestionsSwitch.setChecked(preferences.getBoolean("QUICK_SUGGESTIONS_ENABLED", false));
        quickSuggestionsSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 5));

        returnNotificationSwitch.setChecked(preferences.getBoolean("REMINDER_NOTIFICATION_ENABLE", false));
        returnNotificationSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 6));

        hideAlarmIconSwitch.setChecked(preferences.getBoolean("HIDE_ALARM_ICON", false));
        hideAlarmIconSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 7));

        lockNotificationSwitch.setChecked(preferences.getBoolean("LOCK_NOTIFICATION_ENABLE", true));
        lockNotificationSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));

        drivingModeSwitch.setChecked(preferences.getBoolean("DRIVING_MODE_ENABLE", false));
        drivingModeSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));

        // Activity recognition starts only when driving mode is stored as enabled and either the
        // API level is below 29 or the ACTIVITY_RECOGNITION check returns 0.
        if (preferences.getBoolean("DRIVING_MODE_ENABLE", false) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || H.c_2.a(getActivity(), Manifest.permission.ACTIVITY_RECOGNITION) == 0)) {
            startActivityRecognition();
        }

        // The same k3.b_2.t result decides both whether the snooze duration row is visible and the
        // checked state of the overlay switch.
        if (k3.b_2.t(getActivity())) {
            snoozeDurationLayout.setVisibility(View.VISIBLE);
        } else {
            snoozeDurationLayout.setVisibility(View.GONE);
        }
        overlaySwitch.setChecked(k3.b_2.t(getActivity()));

        overlaySwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 2));

        if (preferences.getInt("NOTIFICATION_TYPE", 1) == 2) {
            notificationTypeText.setText(getResources().getString(2131886796));
            repeatDurationLayout.setVisibility(View.GONE);
        } else {
            notificationTypeText.setText(getResources().getString(2131886155));
            repeatDurationLayout.setVisibility(View.VISIBLE);
        }

        // The default here is 0, so a missing SelectedTheme leaves both theme radios unchecked.
        // The time picker case reads the same key with a default of 1.
        int theme = preferences.getInt("SelectedTheme", 0);
        if (theme == 1) lightThemeRadio.setChecked(true);
        else if (theme == 2) darkThemeRadio.setChecked(true);

        updateTimeTexts();
        // Shows today's date in the stored pattern. With the default "MMM dd, yyyy" that would be,
        // for example, "Mar 07, 2024" in an English locale.
        dateFormatText.setText(formatCurrentDate(preferences.getString("selected_dateformat", "MMM dd, yyyy")));

        // The hour and minute are captured once here. Every time picker opened from this view
        // starts at these values until the view is created again.
        BaseBundle timeDate = ReminderUtil.getCurrentDateTimeBundle();
        currentHour = timeDate.getInt("CurrentHours");
        currentMinute = timeDate.getInt("CurrentMinutes");

        //Native date picker dialog
        if (preferences.getString("DatePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
            dateSimpleRadio.setChecked(true);
            dateProRadio.setChecked(false);
        } else {
            dateSimpleRadio.setChecked(false);
            dateProRadio.setChecked(true);
        }

        //Native time picker dialog
        if (preferences.getString("TimePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
            timeSimpleRadio.setChecked(true);
            timeProRadio.setChecked(false);
        } else {
            timeSimpleRadio.setChecked(false);
            timeProRadio.setChecked(true);
        }

        String doNotDisturbTimeFrom = preferences.getString("DoNotDisturb_TimeFrom", "00:00");
        String doNotDisturbTimeTo = preferences.getString("DoNotDisturb_TimeTo", "00:00");

        //Get current app version
        try {
            // The version label is the resource string, a space and the package's versionName. If
            // the lookup throws, the exception is printed and the text keeps its inflated value.
            PackageInfo appInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

            versionText.setText(getActivity().getResources().getString(2131886454) + " " + appInfo.versionName);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * mediaType 1 reads REMINDER_SOUND_TYPE, and any other value reads BIRTHDAY_SOUND_TYPE. A
     * stored type of 4, which is also the default, preselects one radio, and any other type
     * preselects the other. ActionClickListener receives mediaType, so the cancel button knows
     * which target the dialog was opened for.
     */
    public final void showSoundTypeDialog(final int mediaType) {

        Dialog checkableItemDialog = new Dialog(getActivity());
        checkableItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppUtils.configureDialogWindow(checkableItemDialog);
        checkableItemDialog.setContentView(2131493081);
        checkableItemDialog.setCanceledOnTouchOutside(false);

        RadioGroup defaultSoundRadioGrp = checkableItemDialog.findViewById(2131297365);
        TextView cancelButton = checkableItemDialog.findViewById(2131296879);
        TextView okButton = checkableItemDialog.findViewById(2131296973);

        if (mediaType == 1) {
            final int soundType = preferences.getInt("REMINDER_SOUND_TYPE", 4);
            if (soundType == 4) {
                selectedSoundId = 2131296908;
            } else {
                selectedSoundId = 2131297167;
            }
        } else {
            final int soundType = preferences.getInt("BIRTHDAY_SOUND_TYPE", 4);
            if (soundType == 4) {
                selectedSoundId = 2131296908;
            } else {
                selectedSoundId = 2131297167;
            }
        }

        RadioButton defaultSoundButton = checkableItemDialog.findViewById(selectedSoundId);
        // The button is both selected and checked. The group's change listener is attached
        // afterward, so this initial check does not reach RadioGroupCheckListener.
        defaultSoundButton.setSelected(true);
        defaultSoundButton.setChecked(true);
        defaultSoundRadioGrp.setOnCheckedChangeListener(new RadioGroupCheckListener(this, 0));
        cancelButton.setOnClickListener(new ActionClickListener(mediaType, checkableItemDialog, this));
        okButton.setOnClickListener(new DismissDialogListener(checkableItemDialog, 5));
        checkableItemDialog.show();
        AppUtils.adjustDialogWindow(checkableItemDialog);
    }

    /**
     * soundTarget 1 reads the "Audio" URI and TASK_SOUND_NAME, and any other target reads
     * notificationSound and BIRTHDAY_SOUND_NAME. Each has a non-null ringtone URI string as its
     * default. songType 3 lists music from MediaStore, and every other songType lists ringtones.
     * Entries whose data equals the current URI are flagged before the list goes to
     * SoundListAdapter.
     */
    public final void showSoundListDialog(int songType, int soundTarget) {
        String alarmSound = null;
        String defAlertName = null;
        Dialog songDialog = new Dialog(getActivity());
        songDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppUtils.configureDialogWindow(songDialog);
        songDialog.setContentView(2131493097);
        songDialog.setCanceledOnTouchOutside(false);
        if (soundTarget == 1) {
            alarmSound = preferences.getString("Audio", ReminderUtil.getDefaultRingtoneUri().toString());
            defAlertName = preferences.getString("TASK_SOUND_NAME", "");
        } else {
            alarmSound = preferences.getString("notificationSound", ReminderUtil.getFallbackRingtoneUri().toString());
            defAlertName = preferences.getString("BIRTHDAY_SOUND_NAME", "");
        }

        ListView songListView = songDialog.findViewById(2131297359);
        TextView cancelButton = songDialog.findViewById(2131297299);
        TextView okButton = songDialog.findViewById(2131296973);
        songListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayList<ResultInfo> resultList = new ArrayList<ResultInfo>();

        if (songType == 3) {
            ContentResolver resolver = getActivity().getContentResolver();
            ArrayList<ResultInfo> listItem = new ArrayList<ResultInfo>();
            // Only rows flagged as music (IS_MUSIC not 0) are queried, sorted by title ascending.
            // A null cursor leaves the list empty.
            Cursor songCursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.IS_MUSIC + "!= 0",
                    null, MediaStore.Audio.Media.TITLE + " ASC");
            if (null != songCursor) {
                if (songCursor.getCount() > 0) {
                    while (songCursor.moveToNext()) {
                        int songPathInt = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int songTitleInt = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

                        // A negative column index means the column is absent, and the row is
                        // skipped. A row is kept when either its title or its path is non-null, so
                        // an entry may have only a message or only a data value.
                        if (songPathInt >= 0 && songTitleInt >= 0) {

                            String songPath = songCursor.getString(songPathInt);
                            String songTitle = songCursor.getString(songTitleInt);
                            ResultInfo mediaInfo = new ResultInfo();

                            if (songTitle != null) {
                                mediaInfo.message = songTitle;
                            }

                            if (songPath != null) {
                                mediaInfo.data = songPath;
                            }

                            if ((songTitle != null) || (songPath != null)) {

                                listItem.add(mediaInfo);
                            }
                        }
                    }
                }
                // The cursor is closed after the loop, whether or not it had any rows.
                songCursor.close();
            }
            resultList = listItem;
        } else if (songType == 4) {
            resultList = getRingtoneList();
        } else {
            resultList = getRingtoneList();
        }

        // alarmSound always comes from a preference with a non-null default, so calling
        // equalsIgnoreCase on it cannot throw. Entries whose data is null never match. Every entry
        // equal to the stored URI, ignoring case, gets success set to true.
        for (ResultInfo resultInfo : resultList) {
            if (alarmSound.equalsIgnoreCase(resultInfo.data)) {
                resultInfo.success = true;
            }

        }
        E_2 activity = (E_2) getActivity();
        SoundListAdapter adapter = new SoundListAdapter(activity, 2131493096, resultList);
        // The adapter's fields are set directly after construction: selection reset to position 0
        // with no button, the activity stored as its fragment, and the target and song type
        // recorded so its handlers can tell which sound is being picked.
        adapter.selectedPosition = 0;
        adapter.selectedButton = null;
        adapter.fragment = activity;
        adapter.items = resultList;
        adapter.eventType = soundTarget;
        adapter.soundTypeValue = songType;

        songListView.setAdapter(adapter);

        okButton.setOnClickListener(new SoundChoiceClickListener(this, adapter, soundTarget, defAlertName, alarmSound, songDialog));
        cancelButton.setOnClickListener(new SoundSelectListener(this, adapter, soundTarget, songDialog));
        songListView.setOnItemClickListener(new SelectedItemLogListener());
        songDialog.show();
        AppUtils.adjustDialogWindow(songDialog);
    }

    /**
     * In 12-hour mode, a notificationTime of exactly five characters such as the default "08:00"
     * is converted by convert24To12Time, while a longer stored value is shown unchanged. In
     * 24-hour mode the stored value is shown as is. timeFormatText always shows the current time
     * in the chosen style, "hh:mm a" or "HH:mm".
     */
    public final void updateTimeTexts() {
        String timeFormat = preferences.getString("Selected_TimeFormat", "12hr");
        String defaultTime = preferences.getString("notificationTime", "08:00");
        if (timeFormat.equalsIgnoreCase("12hr")) {
            if(defaultTime.length() > 5) notificationTimeText.setText(defaultTime);
            else{
                String time = ReminderUtil.convert24To12Time(defaultTime);
                notificationTimeText.setText(time);
            }
            timeFormatText.setText(formatCurrentDate("hh:mm a"));
        } else {
            notificationTimeText.setText(defaultTime);
            timeFormatText.setText(formatCurrentDate("HH:mm"));
        }
    }

    /**
     * Request code 0 and an identical intent give an equal PendingIntent on every call, so both
     * calls in startActivityRecognition refer to the same target. From API 31 a mutability flag is
     * required, which is why FLAG_MUTABLE is added there.
     */
    public final PendingIntent getActivityPendingIntent() {
        Intent intent = new Intent(getActivity(), DetectedActivitiesIntentService.class);
        if (Build.VERSION.SDK_INT >= 31) {
            return PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Lists every ringtone type. Each entry's message is the title column and its data is the URI
     * string for the cursor's current position, which is the form that showSoundListDialog
     * compares against the stored sound.
     */
    public final ArrayList getRingtoneList() {
        RingtoneManager manager = new RingtoneManager(getActivity());
        manager.setType(RingtoneManager.TYPE_ALL);
        Cursor cursor = manager.getCursor();

        ArrayList<ResultInfo> list = new ArrayList<ResultInfo>();
        while (cursor.moveToNext()) {
            String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            Uri notificationUri = manager.getRingtoneUri(cursor.getPosition());
            ResultInfo mediaInfo = new ResultInfo();

            mediaInfo.message = notificationTitle;
            mediaInfo.data = notificationUri.toString();

            list.add(mediaInfo);
        }
        return list;
    }

    /**
     * Two calls are issued on the same client, in order. The first wraps the pending intent in
     * PendingIntentTaskCallback with mode 1 and is tagged 2401. The second submits a request built
     * from four w2.a_2 pairs and is tagged 2405. Both get their PendingIntent from
     * getActivityPendingIntent.
     */
    public final void startActivityRecognition() {
        E_2 activity = (E_2) getActivity();
        Z1.a_2 noOptions = Z1.b_2.u;
        e_2 defaultSettings = e_2.c;
        i recognitionApi = w2.d_2.a;
        Z1.f_2 recognitionClient = new V1.a_2(activity, activity, recognitionApi, noOptions, defaultSettings);
        PendingIntent removeIntent = getActivityPendingIntent();
        J2.f_2 removeCall = J2.f_2.b();
        removeCall.d = new PendingIntentTaskCallback(removeIntent, 1);
        removeCall.c = 2401;
        recognitionClient.b(1, removeCall.a());

        ArrayList activityList = new ArrayList<>();
        activityList.add(new w2.a_2(0, 0));
        activityList.add(new w2.a_2(0, 1));
        activityList.add(new w2.a_2(7, 0));
        activityList.add(new w2.a_2(7, 1));
        w2.b_2 transitionRequest = new w2.b_2(activityList, null, null, null);
        PendingIntent pendingIntent = getActivityPendingIntent();
        // The request's d field is copied from the client's b field before the request is wrapped
        // into the second call.
        transitionRequest.d = recognitionClient.b;

        J2.f_2 requestCall = J2.f_2.b();
        requestCall.d = new Q0.c_2(transitionRequest, pendingIntent);
        requestCall.c = 2405;
        D2.r locationTask = recognitionClient.b(1, requestCall.a());
        c3.TagClickListener tagClickListener = new c3.TagClickListener();
        D2.p_2 executor = D2.j_2.a;
        // The second call's task gets a TagClickListener through d and a TagLongClickListener
        // built with 11 through c, both on the executor D2.j_2.a. The first call's task gets no
        // listeners.
        locationTask.d(executor, tagClickListener);
        locationTask.c(executor, new U3.TagLongClickListener(11));
    }

    /**
     * The end drawable is set only when every permission in the checked set is held, and this
     * method never removes it. The API 33 and above set here omits USE_FULL_SCREEN_INTENT, while
     * the permission row's onClick check includes it.
     */
    public final void updatePermissionIcon() {
        boolean permissionGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionGranted = activityCallback.hasPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS});
        } else {
            permissionGranted = activityCallback.hasPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        }
        if (permissionGranted) {
            permissionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131230867, 0);
        }
    }

    /**
     * Returns without change when the text view or the preferences are still null. A null or
     * "system" code shows the system label, es-US and de (ignoring case) get their own labels, and
     * every other code, including "en", shows the label at index 1 of the dialog's option list.
     */
    public final void updateLanguageText() {

        if (languageText == null) return;
        if (preferences != null) {
            String lang = preferences.getString("APP_LANGUAGE", "system");
            if (lang == null || lang.equalsIgnoreCase("system")) {
                languageText.setText(2131886615);
            } else if ("es-US".equalsIgnoreCase(lang)) {
                languageText.setText(2131886614);
            } else if ("de".equalsIgnoreCase(lang)) {
                languageText.setText(2131886612);
            } else {
                languageText.setText(2131886611);
            }
        }
    }

    public final void updateStatusText() {
        // Label and colour follow the count reported by AppUtils
        if (getActivity() == null || statusText == null) return;
        // A count of 0 uses a plain string and the first colour. A count of 1 and larger counts
        // use two different format strings that receive the count, with the same second colour.
        // For example, 3 passes Integer 3 into the third string.
        int count = AppUtils.getStatusCount(getActivity());
        if (count == 0) {
            statusText.setText(2131886962);
            statusText.setTextColor(getActivity().getColor(2131099693));
        } else if (count == 1) {
            statusText.setText(getString(2131886960, Integer.valueOf(count)));
            statusText.setTextColor(getActivity().getColor(2131099699));
        } else {
            statusText.setText(getString(2131886961, Integer.valueOf(count)));
            statusText.setTextColor(getActivity().getColor(2131099699));
        }
    }
}
