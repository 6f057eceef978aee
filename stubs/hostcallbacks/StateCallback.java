// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package hostcallbacks;

import android.os.Bundle;

public class StateCallback {
    public Object onCreate(Bundle a0) { return null; }
    public Object onResume() { return null; }
    public Object onStart() { return null; }
    public Object onStop() { return null; }
}
