/*
 * Backs two kinds of list, chosen by the constructor. The ImportExportFragment form shows one row
 * per BackupFileInfo, with an options button that opens the action sheet in ViewClickListener. The
 * ContextThemeWrapper form shows reschedule plan Bundles that setResolutionItems has grouped under
 * header Bundles. Each item is either a header or a plan row, and these use separate view types
 * and layouts. Items in that form are not clickable. context and items must hold the types that
 * match the kind, because every method casts them on that basis.
 */
package app.alarm.dialogs;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.Fragments.OverdueRescheduleDialog;
import com.LorneTia.Util.BackupFileInfo;

import app.reminder.ReminderOccurrences;
import app.views.ViewHelper;

import java.util.ArrayList;

// kind 0 lists backup files for an ImportExportFragment, kind 1 lists reschedule outcomes grouped in sections
public final class ResolutionListAdapter extends BaseAdapter {
    public final Object context;
    /**
     * For kind 0 this holds BackupFileInfo objects. For kind 1 it holds Bundles: headers carry
     * section and count, and plan rows carry the resolution and reminder keys.
     */
    public ArrayList items = new ArrayList();
    public final int kind;

    public ResolutionListAdapter(ImportExportFragment fragment) {
        this.kind = 0;
        this.context = fragment;
    }

    public ResolutionListAdapter(ContextThemeWrapper context) {
        this.kind = 1;
        this.context = context;
    }

    /**
     * The size and colour spans cover only the newly appended text, so earlier parts of the
     * builder keep their style. It casts context, so only kind 1 can call it.
     */
    public void appendStyledText(SpannableStringBuilder builder, String text, int colorRes) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new RelativeSizeSpan(0.875f), start, builder.length(), 33);
        builder.setSpan(new ForegroundColorSpan(((ContextThemeWrapper) context).getColor(colorRes)), start, builder.length(), 33);
    }

    /**
     * Together with isEnabled, returning false for kind 1 makes headers and rows non-clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        switch (kind) {
            case 1:
                return false;
            default:
                return super.areAllItemsEnabled();
        }
    }

    /**
     * A null plans list clears the items and still notifies the list, so an empty list is shown.
     */
    public void setResolutionItems(ArrayList plans) {
        ArrayList items = this.items;
        items.clear();
        if (plans != null) {
            // Sections are emitted in the order 1, 2, 4. Plans whose outcome is none of 1 to 4
            // appear in no section and are dropped.
            for (int section : new int[]{1, 2, 4}) {
                ArrayList sectionPlans = new ArrayList();
                for (Bundle plan : (ArrayList<Bundle>) plans) {
                    int outcome = plan.getInt("resolution.outcome");
                    // Outcome 3 is grouped under section 1. For example, outcomes [3, 2, 1, 2]
                    // give header 1 (count 2), the outcome-3 plan, the outcome-1 plan, then header
                    // 2 (count 2) and both outcome-2 plans.
                    if (outcome == section || section == 1 && outcome == 3) {
                        sectionPlans.add(plan);
                    }
                }
                // An empty section gets no header, so counts are always at least 1.
                if (!sectionPlans.isEmpty()) {
                    Bundle header = new Bundle();
                    header.putInt("section", section);
                    header.putInt("count", sectionPlans.size());
                    items.add(header);
                    items.addAll(sectionPlans);
                }
            }
        }
        // Called once after all sections are rebuilt, so the list redraws a single time.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (kind) {
            case 0:
                return (BackupFileInfo) items.get(position);
            default:
                return (Bundle) items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (kind) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (kind) {
            case 1:
                // Headers are view type 0 and plan rows type 1. This must match getViewTypeCount
                // so that a recycled view always has the right layout.
                return (((Bundle) items.get(position)).containsKey("section")) ? 0 : 1;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0:
                BackupFileInfo info = (BackupFileInfo) items.get(position);
                ImportExportFragment fragment = (ImportExportFragment) context;
                // Recycled views are reused. The text and the click listener below are rebound
                // each time, so a reused row never keeps a previous backup.
                if (convertView == null) {
                    convertView = LayoutInflater.from(fragment.requireContext())
                            .inflate(2131492905, parent, false);
                }
                ((TextView) convertView.findViewById(2131296943)).setText(fragment.getDisplayName(info));
                ((TextView) convertView.findViewById(2131296942))
                        .setText(fragment.getString(2131886329, fragment.formatBackupDate(info), fragment.getSizeText(info)));
                View optionLayout = convertView.findViewById(2131296941);
                optionLayout.setContentDescription(fragment.getString(2131886344) + ": " + fragment.getDisplayName(info));
                // The options button passes this adapter and the row's backup to ViewClickListener
                // kind 1, which reaches the fragment through context.
                optionLayout.setOnClickListener(new ViewClickListener(this, 1, info));
                return convertView;
            default:
                Bundle item = (Bundle) items.get(position);
                boolean isSection = item.containsKey("section");
                // Because headers and rows have separate view types, any recycled TextView already
                // has the matching layout. Inflation happens only when nothing is recycled.
                TextView textView = convertView instanceof TextView
                        ? (TextView) convertView
                        : (TextView) LayoutInflater.from((ContextThemeWrapper) context).inflate(
                        isSection ? 2131493046 : 2131493045,
                        parent,
                        false);
                ViewHelper.setHeading(textView, isSection);
                if (isSection) {
                    int sectionType = item.getInt("section");
                    int count = item.getInt("count");
                    // The plural resource is picked by section: 1, 2, and anything else (that is,
                    // section 4) each have their own.
                    int pluralRes = sectionType == 1
                            ? 2131755010
                            : sectionType == 2
                            ? 2131755012
                            : 2131755011;
                    textView.setText(((ContextThemeWrapper) context).getResources().getQuantityString(
                            pluralRes, count, Integer.valueOf(count)));
                    return textView;
                }
                // A plan without a TITLE gets an empty bold first line.
                SpannableStringBuilder text = new SpannableStringBuilder(item.getString("TITLE", ""));
                text.setSpan(new TypefaceSpan("sans-serif-medium"), 0, text.length(), 33);
                text.append('\n');
                // Outcome 2 shows the new time taken from resolution.at. Outcome 3 chooses its
                // text by whether REPEAT equals Once, ignoring case. Outcome 1 and every other
                // outcome each have one fixed string.
                int outcome = item.getInt("resolution.outcome");
                String outcomeText;
                if (outcome == 2) {
                    outcomeText = ((ContextThemeWrapper) context).getString(2131886849,
                            OverdueRescheduleDialog.formatDateTime(
                                    ((ContextThemeWrapper) context), item.getLong("resolution.at")));
                } else if (outcome == 3) {
                    outcomeText = "Once".equalsIgnoreCase(item.getString("REPEAT"))
                            ? ((ContextThemeWrapper) context).getString(2131886855)
                            : ((ContextThemeWrapper) context).getString(2131886852);
                } else {
                    outcomeText = ((ContextThemeWrapper) context).getString(
                            outcome == 1 ? 2131886856 : 2131886843);
                }
                // Outcome 4 is drawn in one colour and every other outcome in another.
                appendStyledText(text, outcomeText,
                        outcome == 4 ? 2131099689 : 2131099686);
                text.append('\n');
                // The last line shows the reminder's original date and time, built from
                // REMINDER_DATE and REMINDER_TIME.
                appendStyledText(text,
                        ((ContextThemeWrapper) context).getString(2131886863,
                                OverdueRescheduleDialog.formatDateTime(((ContextThemeWrapper) context),
                                        ReminderOccurrences.toCalendar(
                                                item.getString("REMINDER_DATE"),
                                                item.getString("REMINDER_TIME")).getTimeInMillis())),
                        2131099693);
                textView.setText(text);
                return textView;
        }
    }

    /**
     * Kind 1 needs two view types, headers and rows. Kind 0 keeps the default single type.
     */
    @Override
    public int getViewTypeCount() {
        switch (kind) {
            case 1:
                return 2;
            default:
                return super.getViewTypeCount();
        }
    }

    /**
     * Every kind 1 position is disabled, so taps on rows or headers do nothing.
     */
    @Override
    public boolean isEnabled(int position) {
        switch (kind) {
            case 1:
                return false;
            default:
                return super.isEnabled(position);
        }
    }

}
