/*
 * Groups references to one friend card's views in plain public fields, with no behaviour of its
 * own.
 */
package com.LorneTia.Birthday;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FriendCardHolder {

    public RelativeLayout rootLayout;
    public TextView nameText;
    public ImageView photo;
    public ImageView typeIcon;
    public ImageView eventIcon;
    public TextView dateText;
}
