// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package requests;

import java.util.concurrent.Callable;

import platform.ActionHandler;

public class ActionCallable implements Callable {
    public ActionCallable(ActionHandler handler, String action, Object args, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}
