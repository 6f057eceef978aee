// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: posts the privacy-options form result (no error).
package r2;

import app.alarm.dialogs.SettingsDialogHandler;

public class j_2 implements Runnable {
    public final SettingsDialogHandler listener;
    public final int code;

    public j_2(SettingsDialogHandler listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    /** onConsentFormDismissed: nothing to show, so no error is reported */
    @Override
    public void run() {
        listener.handle(null);
    }
}
