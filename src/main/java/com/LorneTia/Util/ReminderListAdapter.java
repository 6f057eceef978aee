/*
 * Shows reminder bundles as text rows: a medium-weight title, an optional paused_until_arg line
 * when a reference time is set, and a smaller colored line with the scheduled time. Without a
 * checked array, rows are plain and disabled. With one, they use a multiple-choice layout, show
 * each row's checked state and report taps through ItemClickListener.
 */
package com.LorneTia.Util;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.reminder.ReminderActions;
import app.reminder.ReminderOccurrences;

import com.LorneTia.Fragments.OverdueRescheduleDialog;
import com.LorneTia.R;

import java.util.ArrayList;

public final class ReminderListAdapter extends BaseAdapter {

    public final Context context;

    /**
     * Each element is a Bundle read for TITLE, REMINDER_DATE, REMINDER_TIME and ALARM_ID.
     */
    public final ArrayList items;

    /**
     * Null selects plain mode; otherwise the array needs an entry for each item position.
     */
    public final boolean[] checked;

    /**
     * When non-null, each row gets a line with the time that ReminderActions.computeReminderTime
     * derives from this reference.
     */
    public Long referenceTime;

    public boolean includeSeconds;

    public ReminderListAdapter(Context context, ArrayList items, boolean[] checked) {
        this.context = context;
        this.items = items;
        this.checked = (checked);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Rows are enabled only in multiple-choice mode, and isEnabled gives the same answer for
        // every position.
        return checked != null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (Bundle) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Bundle.getInt gives 0 when ALARM_ID is absent; ids stay stable only while each bundle's
        // ALARM_ID is distinct.
        return ((Bundle) getItem(position)).getInt("ALARM_ID");
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView text;
        final Context context = this.context;
        final boolean[] checked = this.checked;
        // Any TextView is reused. The mode is fixed for each adapter, so recycled views come from
        // the same layout.
        if (convertView instanceof TextView)
            text = (TextView) convertView;
        else {
            text = (TextView) LayoutInflater.from(context).inflate(
                    checked == null
                            ? R.layout.reminder_list_item_activated_1
                            : R.layout.reminder_list_item_multiple_choice, parent, false);
        }
        final Bundle note = (Bundle) items.get(position);
        final SpannableStringBuilder content = new SpannableStringBuilder(note.getString("TITLE", ""));
        content.setSpan(new TypefaceSpan("sans-serif-medium"), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append('\n');
        final Long referenceTime = this.referenceTime;
        // Spans run from start to the current end, so they style only the appended line and leave
        // the title alone.
        if (referenceTime != null) {
            int start = content.length();
            content.append(context.getString(R.string.paused_until_arg,
                    OverdueRescheduleDialog.formatDateTime(context,
                            ReminderActions.computeReminderTime(note, referenceTime, includeSeconds)
                                    .getTimeInMillis())));
            content.setSpan(new RelativeSizeSpan(0.875f), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new TypefaceSpan("sans-serif-medium"), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(context.getColor(R.color.reminder_paused_text)),
                    start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append('\n');
        }
        int start = content.length();
        // The last line uses next_at_arg in plain mode and due_arg in multiple-choice mode.
        content.append(context.getString(
                checked == null ? R.string.next_at_arg : R.string.due_arg,
                OverdueRescheduleDialog.formatDateTime(context,
                        ReminderOccurrences.toCalendar(note.getString("REMINDER_DATE"), note.getString("REMINDER_TIME"))
                                .getTimeInMillis())));
        content.setSpan(new RelativeSizeSpan(0.875f), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(context.getColor(R.color.reminder_date_text)),
                start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(content);
        if (checked != null) {
            ((CheckedTextView) text).setChecked(checked[position]);
            text.setOnClickListener(new ItemClickListener(this, parent, position, 1));
        }
        return text;
    }

    @Override
    public boolean isEnabled(int position) {
        return checked != null;
    }
}
