// Stand-in: Play services' LifecycleFragment (library internal): the per-activity holder of lifecycle callbacks.
package lifecycle;

public interface LifecycleHost {
}
