// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package bridge;

import android.webkit.WebView;

public class WebHost extends WebView {
    public WebHost(android.content.Context a0) { super(a0); }
}
