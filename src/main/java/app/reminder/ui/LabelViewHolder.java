/*
 * Caches a StringFilterAdapter row's label view in the row tag.
 */
package app.reminder.ui;

import android.widget.TextView;

public final class LabelViewHolder {
    public TextView label;
}
