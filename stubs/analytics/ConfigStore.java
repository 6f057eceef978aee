// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;

import java.util.Map;

public class ConfigStore {
    public Map configs;
    public Map engines;
    public Object isEnabled(Object a0, Object a1) { return null; }
}
