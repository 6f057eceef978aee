/*
 * Tag long-click listener whose handler is empty, so long-pressing a tag triggers nothing here.
 */
package com.LorneTia.SendReminder;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

class AddSendReminderInfoDialog$24 implements TagView.OnTagLongClickListener {

    public AddSendReminderInfoDialog$24() {
    }

    @Override
    public void onTagLongClick(Tag tag, int i) {
    }
}
