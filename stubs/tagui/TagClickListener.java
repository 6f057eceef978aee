// Stand-in: a TagView click listener with nothing to act on (no target); the library's no-op default.
package tagui;

import com.cunoraz.tagview.TagView;

public class TagClickListener implements TagView.OnTagClickListener {
}
