// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class PrefListener {
    public PrefListener(EventManager a0, MeasurementApp a1, int a2) {}
}
