/*
 * Handles clicks for three time-picker dialogs and for views that name a click method by string.
 * Kinds 0 to 2 read hours and minutes from a TimePicker when its custom layout is visible, write
 * the result into the target screen and dismiss the dialog. Kind 3, set by the two-argument
 * constructor, finds a public method taking a View on the view's context chain at the first click.
 * It caches that method with its receiver and invokes it reflectively.
 */
package app.alarm.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.main.ReminderEditorDialog;
import com.google.android.gms.internal.play_billing.m1_2;
import app.reminder.ui2.AddReminderDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int type;
    /**
     * For kinds 0 to 2, the screen being updated; for kind 3, the context that owns the found
     * method, null until the first click.
     */
    public Object target;
    public final View view;
    public final Object extra;
    /**
     * For kinds 0 to 2, the Dialog to dismiss; for kind 3, the cached Method, null until it is
     * resolved.
     */
    public Object dialogOrMethod;

    /**
     * The listener is stored as target and later cast to the screen class its kind expects, so a
     * mismatched pairing throws ClassCastException.
     */
    public ViewClickListener2(View.OnCreateContextMenuListener listener, TimePicker timePicker, LinearLayout linearLayout, Dialog dialog, int type) {
        this.type = type;
        this.target = listener;
        this.view = timePicker;
        this.extra = linearLayout;
        this.dialogOrMethod = dialog;
    }

    /**
     * Leaves target and dialogOrMethod null, so the first click resolves the method.
     */
    public ViewClickListener2(View view, String methodName) {
        this.type = 3;
        this.view = view;
        this.extra = methodName;
    }

    @Override
    public final void onClick(View v) {
        int hour;
        int minute;
        int totalMinutes;
        switch (this.type) {
            case 0:
                TimePicker hourTimePicker = (TimePicker) this.view;
                hourTimePicker.clearFocus();
                AlarmDialogFragment fragment = (AlarmDialogFragment) this.target;
                boolean customEnabled = ((LinearLayout) this.extra).getVisibility() == View.VISIBLE;

                // When the custom layout is hidden, the picker is ignored and the fragment's
                // existing pending values are used.
                if (customEnabled) {
                    fragment.pendingRepeatCount = hourTimePicker.getHour();
                    fragment.pendingRetryCount = hourTimePicker.getMinute();
                }

                hour = fragment.pendingRepeatCount;
                totalMinutes = fragment.pendingRetryCount;
                Dialog dialog = (Dialog) this.dialogOrMethod;

                // Zero hours and zero minutes only close the dialog. Otherwise the snooze is
                // dispatched in minutes; for example, 1 hour and 15 minutes gives 1 * 60 + 15 =
                // 75.
                if (hour == 0 && totalMinutes == 0) {
                    dialog.dismiss();
                } else {
                    fragment.dispatchAction(ReminderUiActions.Action.SNOOZE, hour * 60 + totalMinutes);
                    dialog.dismiss();
                }
                return;

            case 1:
                TimePicker dialogTimePicker = (TimePicker) this.view;
                dialogTimePicker.clearFocus();
                AddReminderDialog addDialog = (AddReminderDialog) this.target;
                boolean isVisible = ((LinearLayout) this.extra).getVisibility() == View.VISIBLE;
                hour = 0;
                minute = 0;

                // Values below 10 are passed with a "0" prefix argument and the others with an
                // empty one. When the layout is hidden, the previous strings are kept while hour
                // and minute stay 0.
                if (isVisible) {
                    hour = dialogTimePicker.getHour();
                    minute = dialogTimePicker.getMinute();
                    addDialog.mSnoozeHourOfDay = hour < 10 ? m1_2.g("0", hour) : m1_2.g("", hour);
                    addDialog.mMinute = minute < 10 ? m1_2.g("0", minute) : m1_2.g("", minute);
                }

                // Both fields equal to "00" means no advance time, stored as "0"; otherwise the
                // fields are joined as hours:minutes.
                if (addDialog.mSnoozeHourOfDay.equalsIgnoreCase("00") && addDialog.mMinute.equalsIgnoreCase("00")) {
                    addDialog.mInAdvanceTime = "0";
                } else {
                    addDialog.mInAdvanceTime = addDialog.mSnoozeHourOfDay + ":" + addDialog.mMinute;
                }

                String advanceTimeText;
                if (addDialog.mInAdvanceTime.equalsIgnoreCase("0")) {
                    addDialog.mSelectLabel.setText(addDialog.mActivity.getResources().getString(2131886598));
                } else {
                    String unit;
                    String amount;
                    // Hours of "00" use one unit string with the minute number as the amount.
                    // Minutes of "00" use the other unit string with the hour number. When both
                    // are set, the joined hours:minutes text goes with that same other unit.
                    if (addDialog.mSnoozeHourOfDay.equalsIgnoreCase("00")) {
                        unit = addDialog.mActivity.getResources().getString(2131886674);
                        // When minute is 0 (its value when the picker was hidden), the stored
                        // minute text is shown instead.
                        amount = (minute == 0) ? addDialog.mMinute : minute + "";
                    } else if (addDialog.mMinute.equalsIgnoreCase("00")) {
                        unit = addDialog.mActivity.getResources().getString(2131886592);
                        amount = (hour == 0) ? addDialog.mSnoozeHourOfDay : hour + "";
                    } else {
                        unit = addDialog.mActivity.getResources().getString(2131886592);
                        amount = addDialog.mInAdvanceTime;
                    }

                    advanceTimeText = amount + " " + unit;

                    addDialog.mSelectLabel.setText(
                            addDialog.mActivity.getResources().getString(2131886598) + " " + advanceTimeText
                    );
                }

                ((Dialog) this.dialogOrMethod).dismiss();
                return;

            case 2:
                TimePicker minuteTimePicker = (TimePicker) this.view;
                minuteTimePicker.clearFocus();
                ReminderEditorDialog editor = (ReminderEditorDialog) this.target;
                boolean visible = ((LinearLayout) this.extra).getVisibility() == View.VISIBLE;
                hour = 0;
                minute = 0;

                if (visible) {
                    hour = minuteTimePicker.getHour();
                    minute = minuteTimePicker.getMinute();
                    editor.snoozeHourOfDay = hour < 10 ? m1_2.g("0", hour) : m1_2.g("", hour);
                    editor.snoozeMinute = minute < 10 ? m1_2.g("0", minute) : m1_2.g("", minute);
                }

                // Same formatting as kind 1, applied to the editor dialog's own fields and label.
                if (editor.snoozeHourOfDay.equalsIgnoreCase("00") && editor.snoozeMinute.equalsIgnoreCase("00")) {
                    editor.myInAdvanceTime = "0";
                } else {
                    editor.myInAdvanceTime = editor.snoozeHourOfDay + ":" + editor.snoozeMinute;
                }

                String durationText;
                if (editor.myInAdvanceTime.equalsIgnoreCase("0")) {
                    editor.advanceTimeText.setText(editor.activity.getResources().getString(2131886598));
                } else {
                    String unit;
                    String amount;
                    if (editor.snoozeHourOfDay.equalsIgnoreCase("00")) {
                        unit = editor.activity.getResources().getString(2131886674);
                        amount = (minute == 0) ? editor.snoozeMinute : minute + "";
                    } else if (editor.snoozeMinute.equalsIgnoreCase("00")) {
                        unit = editor.activity.getResources().getString(2131886592);
                        amount = (hour == 0) ? editor.snoozeHourOfDay : hour + "";
                    } else {
                        unit = editor.activity.getResources().getString(2131886592);
                        amount = editor.myInAdvanceTime;
                    }

                    durationText = amount + " " + unit;
                    editor.advanceTimeText.setText(editor.activity.getResources().getString(2131886598) + " " + durationText);
                }

                ((Dialog) this.dialogOrMethod).dismiss();
                return;

            default:
                // Resolution runs only once; later clicks reuse the cached Method and receiver.
                if (dialogOrMethod == null) {
                    // Walks from the view's context through each ContextWrapper's base context,
                    // skipping restricted contexts. It stops at the first context with a public
                    // method of that name taking one View, inherited methods included.
                    for (Context ctx = view.getContext(); ctx != null; ctx = (ctx instanceof ContextWrapper) ? ((ContextWrapper) ctx).getBaseContext() : null) {
                        if (ctx.isRestricted()) continue;
                        try {
                            Method method = ctx.getClass().getMethod((String) extra, View.class);
                            if (method != null) {
                                dialogOrMethod = method;
                                target = ctx;
                                break;
                            }
                        } catch (NoSuchMethodException ex) {
                            // We ignore this and continue looking
                        }
                    }

                    // No match anywhere in the chain is treated as a setup error. It is reported
                    // with the view class and, when the view has an id, that id's resource entry
                    // name.
                    if (dialogOrMethod == null) {
                        int resId = view.getId();
                        String idText = (resId != View.NO_ID) ? " with id '" + view.getContext().getResources().getResourceEntryName(resId) + "'" : "";
                        throw new IllegalStateException(
                                "Could not find method " + extra +
                                        "(View) in a parent or ancestor Context for android:onClick attribute defined on view " +
                                        view.getClass() + idText
                        );
                    }
                }

                // The clicked view is passed to the method. Access and invocation failures are
                // rethrown unchecked, with the cause kept.
                try {
                    ((Method) dialogOrMethod).invoke(target, v);
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", ex);
                } catch (InvocationTargetException ex) {
                    throw new IllegalStateException("Could not execute method for android:onClick", ex);
                }
        }
    }
}
