/*
 * Holds the single text view of a greeting row, kept as its tag.
 */
package com.LorneTia.Birthday;

import android.widget.TextView;

public final class NameViewHolder {
    public TextView nameView;
}
