package app.reminder.ui2;

import android.os.Bundle;
import android.view.View;

import app.listeners.RepeatCallback;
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
        // position indexes both selectedTimes and the tag view's list, which must stay aligned.
        // The tag list is trimmed only when position is within its size.
        if (fragment.selectedTimes != null && fragment.selectedTimes.size() > 0) {
            fragment.selectedTimes.remove(position);
            TagView tagView = fragment.tagView;
            ArrayList beans = tagView.a;
            if (position < beans.size()) {
                beans.remove(position);
                tagView.a();
            }
        }
        // The tag view is hidden once no selected times remain.
        if (fragment.selectedTimes.size() == 0) {
            fragment.tagView.setVisibility(View.GONE);
        }
    }

    // Repeat settings selected
    @Override
    public void onRepeatSelected(Bundle bundle) {
        // A null bundle leaves every repeat field unchanged.
        if (bundle != null) {
            fragment.repeatText.setVisibility(View.VISIBLE);
            fragment.repeatText.setText(bundle.getString("DISPLAY_MSG"));
            fragment.repeatValue = bundle.getString("CUSTOM_VALUE");
            fragment.customRepeatType = bundle.getString("CUSTOM_REPEAT_TYPE");
            fragment.customEndDate = bundle.getString("CUSTOM_END_DATE");
            fragment.customExtraValue = bundle.getString("CUSTOM_EXTRA_VALUE");
            fragment.dndStatus = bundle.getString("DoNotDisturb_Status");
            // customRepeatType must be non-null here. Hourly and Minute hide the detail layout,
            // and only they read the do-not-disturb range.
            if (!(fragment.customRepeatType.equalsIgnoreCase("Hourly")
                    || fragment.customRepeatType.equalsIgnoreCase("Minute"))) {
                fragment.repeatDetailLayout.setVisibility(View.VISIBLE);
            } else {
                // From and To are read only when the status is ON; otherwise the earlier values
                // stay.
                if (fragment.dndStatus != null && fragment.dndStatus.equalsIgnoreCase("ON")) {
                    fragment.dndFrom = bundle.getString("DoNotDisturb_From");
                    fragment.dndTo = bundle.getString("DoNotDisturb_To");
                }
                fragment.repeatDetailLayout.setVisibility(View.GONE);
            }
            fragment.repeatOption = "Custom";
            fragment.repeatText.setVisibility(View.VISIBLE);
            fragment.repeatIcon.setImageDrawable(ReminderUtil.getDrawableCompat(fragment.activity, 2131230928));
        }
    }
}
