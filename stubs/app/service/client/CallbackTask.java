// Stand-in: Play services client internals (library internal, nothing in the app calls it); compile-only, members as the callers use them.
package app.service.client;

import android.os.Bundle;

public class CallbackTask {
    public CallbackTask(ClientBase client, int code, Bundle extras) {
    }
}
