// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask (preference-backed values)); compile-only, members as the callers use them.
package analytics;

import android.os.Bundle;

public class StoredValue {
    public long get() { return 0; }
    public Bundle readBundle() { return null; }
    public Object readValue() { return null; }
    public void set(Object a0) {}
    public void set(long a0) {}
    public void setValue(boolean a0) {}
    public void write(Object a0) {}
}
