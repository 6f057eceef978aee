// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package platform;

import java.util.concurrent.Executor;

public class ActionHandler {
    public Executor executor() {
        return null;
    }
}
