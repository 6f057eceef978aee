// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package profile;

import android.content.Context;

import java.util.concurrent.Executor;

public class ProfileWriter {
    public static final Object NO_DIAGNOSTICS = new Object();

    public static void write(Context context, Executor executor, Object diagnostics, boolean force) {
    }
}
