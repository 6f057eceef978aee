// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workutil;

import android.content.Context;

public class ComponentStateHelper {
    public static void setComponentEnabled(Context context, Class component, boolean enabled) {
    }
}
