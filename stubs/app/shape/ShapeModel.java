// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.shape;

import android.content.res.TypedArray;
import constraint.ConstraintInfo;

public class ShapeModel {
    public ShapeModel build() { return null; }
    public static ShapeModel fromAttributes(TypedArray a0, FixedCornerSize a1) { return null; }
}
