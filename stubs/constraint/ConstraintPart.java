// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package constraint;

import android.content.Context;
import android.util.AttributeSet;

public class ConstraintPart {
    public int guidelineEnd;
    public boolean isGuidelineRelative;
    public void load(Context a0, AttributeSet a1) {}
}
