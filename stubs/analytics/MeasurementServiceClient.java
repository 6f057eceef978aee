// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;


public class MeasurementServiceClient {
    public MeasurementService service;
    public AppIdentity identity() { return null; }
    public AnalyticsLog log() { return null; }
    public Preferences prefs() { return null; }
    public Object resetIdleTimer() { return null; }
    public ValueUtils utils() { return null; }
}
