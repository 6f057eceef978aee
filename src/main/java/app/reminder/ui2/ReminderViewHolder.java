/*
 * View holder for one reminder row. It exposes the row's layout, text, image and three row
 * containers as public fields. The constructor only passes the item view to ViewHolderBase, so
 * every field starts null.
 */
package app.reminder.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class ReminderViewHolder
extends ViewHolderBase {

	public RelativeLayout itemLayout;
	public TextView nameView;
	public ImageView avatarImage;
	public TextView messageView;
	public ImageView statusImage;
	public TextView dateView;

	public LinearLayout firstRow;
	public LinearLayout secondRow;
	public LinearLayout thirdRow;

	public ReminderViewHolder(final View v) {

		super(v);
	}
}
