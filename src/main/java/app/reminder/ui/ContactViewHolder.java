/*
 * Caches the four views of a contact row in its tag.
 */
package app.reminder.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ContactViewHolder {

    public ImageView icon;
    public LinearLayout container;
    public TextView subtitle;
    public TextView title;
}
