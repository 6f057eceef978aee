package holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of one link row (icon, title, subtitle), kept in the row's tag. */
public final class BirthdayViewHolder {
    public LinearLayout container;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
}
