/*
 * Holds a friend row's name, photo and layout views, stored as the row's tag by
 * FriendListAdapter2.
 */
package com.LorneTia.Birthday;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FriendViewHolder {
    public TextView nameView;
    public ImageView photoView;
    public RelativeLayout itemLayout;

}
