// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class TcfManager {
    public MeasurementApp measurementApp;
    public boolean isAvailable() { return false; }
    public boolean isReady() { return false; }
}
