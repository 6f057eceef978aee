// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package constraint;

import app.shape.ShapeModel;

public class ConstraintInfo {
    public Object customAttributes;
    public ConstraintPart layout;
    public ConstraintPart motion;
    public ConstraintPart propertySet;
    public ConstraintPart transform;
    public int viewId;
    public Object build() { return null; }
    public Object getResources() { return null; }
}
