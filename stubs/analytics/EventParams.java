// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable,BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.os.BaseBundle;
import android.os.Bundle;
import java.util.concurrent.atomic.AtomicReference;

public class EventParams {
    public String appId;
    public BaseBundle bundle;
    public AtomicReference value;
    public EventParams(Bundle a0) {}
    public Object toBundle() { return null; }
}
