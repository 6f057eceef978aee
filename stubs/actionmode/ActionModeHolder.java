// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package actionmode;

import constraint.ConstraintInfo;
import modes.ActionModeHandle;
import modes.ActionModeWrapper;

public class ActionModeHolder {
    public Object callback;
    public Object context;
    public Object menus;
    public ActionModeWrapper wrap(ActionModeHandle a0) { return null; }
}
