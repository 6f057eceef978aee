// Stand-in: the TagView delete listener in the short form the app implements (position only).
package tags;

import com.cunoraz.tagview.TagView;

public interface OnTagRemovedListener extends TagView.OnTagDeleteListener {
    void onTagRemoved(int position);

    @Override
    default void onTagDeleted(int position) {
        onTagRemoved(position);
    }
}
