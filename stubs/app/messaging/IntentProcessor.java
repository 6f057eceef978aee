// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package app.messaging;

import android.content.Intent;

public class IntentProcessor {
    public Object process(Intent a0) { return null; }
}
