/*
 * Caches a SoundListAdapter row's radio button in the row tag.
 */
package app.reminder.ui;

import android.widget.RadioButton;

public final class RadioViewHolder {
    public RadioButton radio;
}
