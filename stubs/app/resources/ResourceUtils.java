// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class ResourceUtils {
    public static ColorStateList getColorStateList(Context a0, TypedArray a1, int a2) { return null; }
}
