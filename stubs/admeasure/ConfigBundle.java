// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package admeasure;

import bridge.EventSink;

public class ConfigBundle {
    public ConfigBundle(EventSink a0) {}
}
