/*
 * Holds the photo, title, subtitle, edit, delete and layout views of one contact row in a list.
 */
package com.LorneTia.Birthday;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ContactViewHolder {
    public ImageView photoView;
    public TextView subtitleView;
    public TextView titleView;
    public ImageView editView;
    public RelativeLayout itemLayout;
    public ImageView deleteView;
}
