package com.LorneTia.Util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.gen.R;

import java.util.List;

public class ReminderHealthDialog {

    public static void show(Activity activity, ToDoInterfaceHandler taskHandler) {
        // A null activity returns without showing anything. taskHandler may be null, and then the
        // notification-permission action falls back to opening settings.
        if (activity == null) {
            return;
        }

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(activity, 18);
        container.setPadding(padding, dp(activity, 10), padding, dp(activity, 10));

        // This is a snapshot: the checks run once, here, before any view is built.
        List<ReminderHealthChecker.HealthItem> items = ReminderHealthChecker.getHealthItems(activity);

        TextView introText = new TextView(activity);
        introText.setText(R.string.reminder_health_dialog_message);
        introText.setTextColor(ContextCompat.getColor(activity, R.color.text_sub_title_color));
        introText.setPadding(0, dp(activity, 10), 0, dp(activity, 8));
        container.addView(introText);

        for (ReminderHealthChecker.HealthItem item : items) {
            container.addView(createReminderHealthRow(activity, taskHandler, item));
        }

        // The ScrollView keeps every card reachable when the content is taller than the dialog.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(container);

        // The single OK button has a null listener, so clicking it just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.reminder_health_title)
                .setView(scrollView)
                .setNegativeButton(R.string.ok, null)
                .show();
    }

    private static View createReminderHealthRow(Activity activity, ToDoInterfaceHandler taskHandler,
            ReminderHealthChecker.HealthItem item) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(activity, 12);
        row.setPadding(padding, dp(activity, 10), padding, dp(activity, 10));
        // The fill is the header colour. The 1dp border is the status colour at alpha 70 of 255,
        // about 27% opaque, with a 6dp corner radius.
        row.setBackground(createRoundedBackground(activity,
                ContextCompat.getColor(activity, R.color.colorHeaderBackground),
                Color.argb(70, Color.red(getReminderHealthStatusColor(activity, item.status)),
                        Color.green(getReminderHealthStatusColor(activity, item.status)),
                        Color.blue(getReminderHealthStatusColor(activity, item.status))),
                dp(activity, 6)));

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = dp(activity, 8);
        row.setLayoutParams(rowParams);

        LinearLayout titleRow = new LinearLayout(activity);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView titleView = new TextView(activity);
        titleView.setText(item.title);
        titleView.setTextColor(ContextCompat.getColor(activity, R.color.text_title_color));
        titleView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        // Width 0 with weight 1 makes the title take all the space left over, which pushes the
        // status chip to the right edge.
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView statusView = new TextView(activity);
        statusView.setText(item.statusText);
        statusView.setTextColor(getReminderHealthStatusColor(activity, item.status));
        // setTextSize with a bare number is read as scaled pixels, so the chip text follows the
        // user's font scale.
        statusView.setTextSize(12);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(dp(activity, 8), dp(activity, 3), dp(activity, 8), dp(activity, 3));
        statusView.setBackground(createStatusBackground(activity, item.status));
        titleRow.addView(statusView);
        row.addView(titleRow);

        TextView descriptionView = new TextView(activity);
        descriptionView.setText(item.description);
        descriptionView.setTextColor(ContextCompat.getColor(activity, R.color.text_sub_title_color));
        descriptionView.setPadding(0, dp(activity, 4), 0, 0);
        row.addView(descriptionView);

        if (item.actionVisible) {
            Button actionButton = new Button(activity);
            actionButton.setText(R.string.reminder_health_fix);
            actionButton.setAllCaps(false);
            // Button styles set a minimum size both through TextView's minWidth/minHeight and
            // through View's minimum size. All four are zeroed so the padding alone decides the
            // button's size.
            actionButton.setMinWidth(0);
            actionButton.setMinHeight(0);
            actionButton.setMinimumWidth(0);
            actionButton.setMinimumHeight(0);
            actionButton.setTextColor(Color.WHITE);
            actionButton.setPadding(dp(activity, 14), dp(activity, 6), dp(activity, 14), dp(activity, 6));
            actionButton.setBackground(createRoundedBackground(activity,
                    ContextCompat.getColor(activity, R.color.colorPrimary),
                    ContextCompat.getColor(activity, R.color.colorPrimary), dp(activity, 4)));
            // The listener captures this item's action code. The dialog stays open after the
            // action starts.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performHealthAction(activity, taskHandler, item.action);
                }
            });

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = dp(activity, 6);
            // In this vertical LinearLayout, the gravity in the layout params places the button at
            // the row's right edge.
            buttonParams.gravity = Gravity.RIGHT;
            row.addView(actionButton, buttonParams);
        }

        return row;
    }

    /**
     * Despite its name, radiusDp is used as pixels by setCornerRadius, and every caller passes an
     * already converted dp() value. The stroke is always 1dp.
     */
    private static GradientDrawable createRoundedBackground(Activity activity, int color,
            int strokeColor, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusDp);
        drawable.setStroke(dp(activity, 1), strokeColor);
        return drawable;
    }

    /**
     * The chip fill is the status colour at alpha 26 (about 10%) and its border at alpha 85 (about
     * 33%). The 12dp radius gives a pill shape at this text size.
     */
    private static GradientDrawable createStatusBackground(Activity activity, int status) {
        int statusColor = getReminderHealthStatusColor(activity, status);
        int fillColor = Color.argb(26, Color.red(statusColor), Color.green(statusColor),
                Color.blue(statusColor));
        int strokeColor = Color.argb(85, Color.red(statusColor), Color.green(statusColor),
                Color.blue(statusColor));
        return createRoundedBackground(activity, fillColor, strokeColor, dp(activity, 12));
    }

    private static int dp(Activity activity, int value) {
        // Converts dp to pixels and rounds to the nearest pixel: adding 0.5 and then casting
        // truncates. For example, at density 2.75, 18dp gives 49.5 + 0.5 = 50 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Any status other than ready or recommended falls through to red. That includes
     * STATUS_ACTION_NEEDED and unknown values.
     */
    private static int getReminderHealthStatusColor(Activity activity, int status) {
        int colorRes;
        if (status == ReminderHealthChecker.STATUS_READY) {
            colorRes = android.R.color.holo_green_dark;
        } else if (status == ReminderHealthChecker.STATUS_RECOMMENDED) {
            colorRes = android.R.color.holo_orange_dark;
        } else {
            colorRes = android.R.color.holo_red_dark;
        }
        return ContextCompat.getColor(activity, colorRes);
    }

    private static void handleReminderHealthAction(Activity activity, ToDoInterfaceHandler taskHandler,
            int action) {
        switch (action) {
            case ReminderHealthChecker.ACTION_NOTIFICATION_PERMISSION:
                // A permission request is made only on API 33 and above, when the permission is
                // still missing and a handler exists. In every other case, including a granted
                // permission with notifications switched off, the app's notification settings
                // open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                != PackageManager.PERMISSION_GRANTED
                        && taskHandler != null) {
                    taskHandler.AskPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            107);
                } else {
                    DeviceSettingsHelper.openAppNotificationSettings(activity);
                }
                break;
            case ReminderHealthChecker.ACTION_NOTIFICATION_SETTINGS:
                DeviceSettingsHelper.openAppNotificationSettings(activity);
                break;
            // Exact alarm, battery, auto start and full screen actions each open their own helper
            // screen. The dialog does not check the results.
            case ReminderHealthChecker.ACTION_EXACT_ALARM:
                DeviceSettingsHelper.openExactAlarmSettings(activity);
                break;
            case ReminderHealthChecker.ACTION_BATTERY:
                DeviceSettingsHelper.openBatteryOrAutostartSettings(activity);
                break;
            case ReminderHealthChecker.ACTION_AUTO_START:
                AutoStartHelper.openAutoStartSettings(activity);
                break;
            case ReminderHealthChecker.ACTION_FULL_SCREEN:
                DeviceSettingsHelper.openFullScreenNotificationSettings(activity);
                break;
            // Unknown codes, including the 0 stored by ready items, do nothing.
            default:
                break;
        }
    }

    /**
     * Public entry point, so other screens can trigger a health action by its code without
     * building the dialog.
     */
    public static void performHealthAction(Activity activity, ToDoInterfaceHandler taskHandler,
            int action) {
        handleReminderHealthAction(activity, taskHandler, action);
    }
}
