// Stand-in: a TagView long-click listener with nothing to act on (kind only, no target); the library's no-op default.
package tagactions;

import com.cunoraz.tagview.TagView;

public class TagLongClickListener implements TagView.OnTagLongClickListener {
    public final int kind;

    public TagLongClickListener(int kind) {
        this.kind = kind;
    }
}
