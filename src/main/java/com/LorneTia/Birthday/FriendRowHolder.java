/*
 * Caches the views of one friend list row so FriendListAdapter finds them once at inflation and
 * reuses them through the view's tag on later binds.
 */
package com.LorneTia.Birthday;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FriendRowHolder {

    public RelativeLayout rootLayout;
    public TextView nameText;
    public TextView daysText;
    public ImageView photo;
    public ImageView typeIcon;
    public ImageView eventIcon;
    public TextView dateText;
    public CheckBox checkBox;
    public LinearLayout actionLayout;
    public TextView daysLabel;
}
