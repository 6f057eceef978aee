// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package constraint;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class ConstraintCustomizer {
    public static Object parse(Context a0, XmlResourceParser a1, Object a2) { return null; }
}
