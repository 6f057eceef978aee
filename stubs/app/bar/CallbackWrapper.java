// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package app.bar;

import android.view.Window.Callback;

public class CallbackWrapper {
    public Callback wrapped;
}
