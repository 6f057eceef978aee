// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;


public class AnalyticsRunner {
    public ConfigStore config;
    public ParamUtils paramUtils;
    public EventStore store;
    public static Object checkInitialized(ConfigStore a0) { return null; }
    public static Object checkInitialized(EventStore a0) { return null; }
    public static Object checkInitialized(ParamUtils a0) { return null; }
    public Object checkOnWorkerThread() { return null; }
    public Object clearConditionalProperty(ConditionalProperty a0, AppMetadata a1) { return null; }
    public Object clearUserProperty(Object a0, AppMetadata a1) { return null; }
    public AnalyticsLog log() { return null; }
    public Object logEventForApp(EventRecord a0, String a1) { return null; }
    public Object setConditionalProperty(ConditionalProperty a0, AppMetadata a1) { return null; }
    public Object setUserProperty(UserAttribute a0, AppMetadata a1) { return null; }
}
