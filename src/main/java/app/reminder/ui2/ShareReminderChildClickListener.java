/*
 * Opens the share screen when a child of an expandable reminder list is tapped. The child that the
 * list's adapter returns must be a SendReminderLogBean. It is put in a Bundle under
 * SHARE_REMINDER_OBJ and passed to the fragment's host along with screen id 44.
 */
package app.reminder.ui2;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.SendReminder.SendReminderFragment;

public final class ShareReminderChildClickListener
implements ExpandableListView.OnChildClickListener {
    public final SendReminderFragment fragment;

    public ShareReminderChildClickListener(SendReminderFragment sendReminderFragment) {
        this.fragment = sendReminderFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int n, int n2, long l) {
        Bundle bundle = new Bundle();
        // A child of any other type throws ClassCastException here.
        bundle.putSerializable("SHARE_REMINDER_OBJ",
                (SendReminderLogBean) expandableListView.getExpandableListAdapter().getChild(n, n2));
        this.fragment.host.showScreen(44, bundle);
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
