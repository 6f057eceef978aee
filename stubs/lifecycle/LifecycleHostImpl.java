// Stand-in: Play services' LifecycleFragmentImpl (library internal). Nothing registers callbacks in
// it in this build, so a lookup finds none and the caller creates its own.
package lifecycle;

public class LifecycleHostImpl implements LifecycleHost {
    public <T> T getCallbackOrNull(Class<T> type, String tag) {
        return null;
    }
}
