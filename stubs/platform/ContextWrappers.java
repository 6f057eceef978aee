// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package platform;

import android.content.Context;

public class ContextWrappers {
    public static ContextWrappers of(Context context) {
        return new ContextWrappers();
    }

    public boolean isRestricted() {
        return false;
    }
}
