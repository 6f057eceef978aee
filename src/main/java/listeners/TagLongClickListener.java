package listeners;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

/** Long-presses on the reminder-time tags do nothing (kinds 17 and 20); removal uses the tag's delete icon. */
public final class TagLongClickListener implements TagView.OnTagLongClickListener {
    public final int kind;

    public TagLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onTagLongClick(Tag tag, int position) {
    }
}
