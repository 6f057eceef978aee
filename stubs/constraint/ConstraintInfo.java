// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package constraint;

import app.shape.ShapeModel;

public class ConstraintInfo {
    public Object customAttributes;
    public Object layout;
    public Object motion;
    public Object propertySet;
    public Object transform;
    public Object viewId;
    public static Object build() { return null; }
    public Object getResources() { return null; }
}
