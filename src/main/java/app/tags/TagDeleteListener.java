package app.tags;

import com.cunoraz.tagview.TagView;

/** Told the position of a tag the user removed from a TagView. */
public interface TagDeleteListener extends TagView.OnTagDeleteListener {
    @Override
    void onTagDeleted(int position);
}
