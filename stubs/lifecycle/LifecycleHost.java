// Stand-in: Play services' LifecycleFragment (library internal): the per-activity holder of named callbacks.
package lifecycle;

public interface LifecycleHost {
    void addCallback(String tag, Object callback);
}
