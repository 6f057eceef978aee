// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: a consent form; dismissed at once without error.
package r2;

import android.app.Activity;

import app.alarm.dialogs.SettingsDialogHandler;

import java.util.concurrent.atomic.AtomicReference;

public class h_2 {
    public final AtomicReference<Object> i = new AtomicReference<>();

    /** show(activity, onDismissed): dismissed at once without error */
    public void a(Activity activity, SettingsDialogHandler listener) {
        listener.handle(null);
    }
}
