// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package requests;

import analytics.ScreenTask;

public class ServiceRequest extends ScreenTask {
    public ServiceRequest(Object manager, Object batch, Object bundle, int kind, boolean flag) {
        super(kind);
    }
}
