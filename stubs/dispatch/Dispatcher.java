// Stand-in: library-internal type under an invented name, reached only by the library branch (kinds other
// than 0-3) of app/tasks2/ActionRunnable, which no file of the app builds (compile-only).
package dispatch;

import java.io.Serializable;

public class Dispatcher {
    public Listener listener;

    public interface Listener {
        void dispatch(int requestCode, Serializable payload);
    }
}
