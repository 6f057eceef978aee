package com.LorneTia.main;

import android.os.Bundle;
import android.view.View;

import com.LorneTia.Util.ReminderUtil;
import com.cunoraz.tagview.TagView;

import java.util.ArrayList;

import callbacks.RepeatCallback;
import tags.OnTagRemovedListener;

/**
 * Tag removal and custom repeat selection for the reminder editor dialog. A selected
 * custom repeat is copied from the bundle into the dialog's fields (do-not-disturb
 * times only for hourly or minute repeats, which also hide the repeat row). Removing a
 * tag removes its list entry and clears the stored times when none are left.
 */
public final class CustomRepeatListener implements OnTagRemovedListener, RepeatCallback {
    public final ReminderEditorDialog owner;

    public CustomRepeatListener(ReminderEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTagRemoved(int i) {
        ReminderEditorDialog owner = this.owner;
        // Entries are removed only from a non-empty list. The tag list is bounds-checked
        // separately, so a shorter tag list is left alone.
        if (owner.LLMultiTimeArray != null && owner.LLMultiTimeArray.size() > 0) {
            owner.LLMultiTimeArray.remove(i);
            TagView tagView = owner.timeTagView;
            ArrayList all = tagView.tags;
            if (i < all.size()) {
                all.remove(i);
                tagView.drawTags();
            }
        }
        // When the last time is gone, the stored multi-times string is cleared and the tags are
        // hidden.
        if (owner.LLMultiTimeArray.size() == 0) {
            owner.myCustomMultiTimes = "";
            owner.timeTagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRepeatSelected(Bundle bundle) {
        // A null bundle leaves the dialog unchanged.
        if (bundle != null) {
            ReminderEditorDialog owner = this.owner;
            owner.repeatText.setVisibility(View.VISIBLE);
            owner.repeatText.setText(bundle.getString("DISPLAY_MSG"));
            owner.customRepeatValue = bundle.getString("CUSTOM_VALUE");
            owner.customRepeatType = bundle.getString("CUSTOM_REPEAT_TYPE");
            owner.mCustomEndDate = bundle.getString("CUSTOM_END_DATE");
            owner.customExtraValue = bundle.getString("CUSTOM_EXTRA_VALUE");
            owner.dndStatus = bundle.getString("DoNotDisturb_Status");
            // CUSTOM_REPEAT_TYPE must be present, as it is compared without a null check.
            if (owner.customRepeatType.equalsIgnoreCase("Hourly")
                    || owner.customRepeatType.equalsIgnoreCase("Minute")) {
                // Do-not-disturb times are copied only when the status is "ON"; otherwise earlier
                // from/to values stay.
                if (owner.dndStatus != null && owner.dndStatus.equalsIgnoreCase("ON")) {
                    owner.dndFrom = bundle.getString("DoNotDisturb_From");
                    owner.dndTo = bundle.getString("DoNotDisturb_To");
                }
                // Hourly and minute repeats hide the repeat row; every other type shows it.
                owner.repeatLayout.setVisibility(View.GONE);
            } else {
                owner.repeatLayout.setVisibility(View.VISIBLE);
            }
            // Any non-null bundle switches the repeat option to "Custom".
            owner.repeatOption = "Custom";
            owner.repeatText.setVisibility(View.VISIBLE);
            owner.repeatIcon.setImageDrawable(ReminderUtil.getDrawableCompat(
                    owner.activity, R.drawable.selected_list_icon_resource));
        }
    }
}
