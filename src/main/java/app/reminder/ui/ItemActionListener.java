/*
 * Routes a click on a reminder row's controls to ReminderListAdapter. Kinds 0 to 3 send the
 * update, edit, share or delete action for the stored reminder. Any other kind opens a popup menu
 * anchored on the clicked view, and ItemMenuListener handles its item taps for the same adapter
 * and reminder.
 */
package app.reminder.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.R;

public final class ItemActionListener implements View.OnClickListener {
    public final int kind;
    public final ReminderBean2 reminder;
    public final ReminderListAdapter owner;

    public ItemActionListener(ReminderListAdapter owner, ReminderBean2 reminder,int kind) {
        this.kind = kind;this.reminder = reminder;this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 :
                owner.sendUpdateAction(reminder);
            break;
            case 1:
                owner.sendEditAction(reminder);
            break;
            case 2:
                owner.sendShareAction(reminder);
            break;
            case 3:
                owner.sendDeleteAction(reminder);
            break;
            default:
                // The popup is inflated from menu_reminder_item using the adapter's activity as
                // context. Its item listener is attached right after show(), before the user can
                // pick anything.
                ReminderListAdapter owner = this.owner;
            ReminderBean2 reminder = this.reminder;
            PopupMenu popup = new PopupMenu(owner.activity, view);
            popup.getMenuInflater().inflate(R.menu.menu_reminder_item, popup.getMenu());
            popup.show();
            popup.setOnMenuItemClickListener(new ItemMenuListener(owner, reminder));
            break;
        }
    }
}
