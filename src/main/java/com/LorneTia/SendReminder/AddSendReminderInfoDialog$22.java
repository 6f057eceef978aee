/*
 * Tag click listener whose handler is empty, so tapping a tag triggers nothing here.
 */
package com.LorneTia.SendReminder;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

class AddSendReminderInfoDialog$22 implements TagView.OnTagClickListener {

    public AddSendReminderInfoDialog$22() {
    }

    @Override
    public void onTagClick(Tag tag, int i) {
    }
}
