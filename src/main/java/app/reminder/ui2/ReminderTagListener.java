/*
 * Two callbacks that write straight into an AddReminderDialog. Removing a time tag drops the same
 * index from the dialog's time list and from its tag view, and hides the view when no times
 * remain. Choosing a repeat copies the bundle's custom repeat and Do Not Disturb values into the
 * dialog and updates its repeat row.
 */
package app.reminder.ui2;

import android.os.Bundle;
import android.view.View;

import callbacks.RepeatCallback;
import app.tags.TagDeleteListener;

import com.LorneTia.Util.ReminderUtil;
import com.cunoraz.tagview.TagView;

import java.util.ArrayList;

/**
 * Tag-removal and repeat-settings callbacks for {@link AddReminderDialog}.
 */
public final class ReminderTagListener implements TagDeleteListener, RepeatCallback {

    public final AddReminderDialog fragment;

    public ReminderTagListener(AddReminderDialog fragment) {
        this.fragment = fragment;
    }

    // Tag removal
    @Override
    public void onTagDeleted(int position) {
        // The list entry is removed first. The tag view's entry is removed only if the position is
        // inside its own list, then drawTags redraws. Example: both sizes 3 and position 1 removes
        // one item from each.
        if (fragment.mMultiTimes != null && fragment.mMultiTimes.size() > 0) {
            fragment.mMultiTimes.remove(position);
            TagView tagView = fragment.mTimeTagView;
            ArrayList beans = tagView.tags;
            if (position < beans.size()) {
                beans.remove(position);
                tagView.drawTags();
            }
        }
        // Hides the tag row once no times remain, for example after removing position 0 from a
        // one-item list.
        if (fragment.mMultiTimes.size() == 0) {
            fragment.mTimeTagView.setVisibility(View.GONE);
        }
    }

    // Repeat settings selected
    @Override
    public void onRepeatSelected(Bundle bundle) {
        // A null bundle leaves every field and view unchanged.
        if (bundle != null) {
            fragment.mRepeatText.setVisibility(View.VISIBLE);
            fragment.mRepeatText.setText(bundle.getString("DISPLAY_MSG"));
            fragment.mCustomRepeatValue = bundle.getString("CUSTOM_VALUE");
            fragment.mCustomRepeatType = bundle.getString("CUSTOM_REPEAT_TYPE");
            fragment.mCustomEndDate = bundle.getString("CUSTOM_END_DATE");
            fragment.mCustomExtraValue = bundle.getString("CUSTOM_EXTRA_VALUE");
            fragment.mDoNotDisturbStatus = bundle.getString("DoNotDisturb_Status");
            // For any type other than Hourly or Minute (case ignored), the Do Not Disturb layout
            // is shown. For those two, From and To are copied only when the status is ON, then the
            // layout is hidden.
            if (!(fragment.mCustomRepeatType.equalsIgnoreCase("Hourly")
                    || fragment.mCustomRepeatType.equalsIgnoreCase("Minute"))) {
                fragment.mDoNotDisturbLayout.setVisibility(View.VISIBLE);
            } else {
                if (fragment.mDoNotDisturbStatus != null && fragment.mDoNotDisturbStatus.equalsIgnoreCase("ON")) {
                    fragment.mDoNotDisturbFrom = bundle.getString("DoNotDisturb_From");
                    fragment.mDoNotDisturbTo = bundle.getString("DoNotDisturb_To");
                }
                fragment.mDoNotDisturbLayout.setVisibility(View.GONE);
            }
            // Any non-null bundle marks the choice as Custom and gives the repeat button a fixed
            // drawable.
            fragment.mRepeatSelectedOption = "Custom";
            fragment.mRepeatText.setVisibility(View.VISIBLE);
            fragment.mRepeatButton.setImageDrawable(ReminderUtil.getDrawableCompat(fragment.mActivity, 2131230928));
        }
    }
}
