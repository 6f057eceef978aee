// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package constraint;

import android.content.Context;
import java.util.HashMap;

public class ConstraintSet {
    public HashMap constraints;
    public static ConstraintInfo fromAttributes(Context a0, Object a1, boolean a2) { return null; }
}
