// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package modes;

import android.view.ActionMode;

public abstract class ActionModeWrapper extends ActionMode {
}
