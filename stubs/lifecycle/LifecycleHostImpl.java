// Stand-in: Play services' LifecycleFragmentImpl (library internal); keeps the callbacks by tag.
package lifecycle;

import java.util.HashMap;

public class LifecycleHostImpl implements LifecycleHost {
    private final HashMap<String, Object> callbacks = new HashMap<>();

    @Override
    public synchronized void addCallback(String tag, Object callback) {
        callbacks.put(tag, callback);
    }

    public synchronized <T> T getCallbackOrNull(Class<T> type, String tag) {
        return type.cast(callbacks.get(tag));
    }
}
