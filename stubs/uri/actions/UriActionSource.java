// Stand-in: library-internal type under an invented name: the source whose action the uri/actions jobs
// (ClearActionJob, UriActionJob, UriEventActionJob) call; nothing in the app builds these jobs (compile-only).
package uri.actions;

import android.net.Uri;
import android.view.InputEvent;

public class UriActionSource {
    public final Action action = new Action();

    public static class Action {
        public Object clear() {
            return null;
        }

        public void handleUri(Uri uri) {
        }

        public void handleEvent(Uri uri, InputEvent event) {
        }
    }
}
