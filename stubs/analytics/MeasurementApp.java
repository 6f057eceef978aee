// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.content.Context;
import constraint.ConstraintInfo;
import java.util.concurrent.atomic.AtomicInteger;

public class MeasurementApp {
    public Object activityTracker;
    public Object clock;
    public int componentCount;
    public AppConfig config;
    public Context context;
    public long creationTime;
    public String customAppId;
    public Object eventCollector;
    public EventManager eventManager;
    public AppIdentity identity;
    public Object initialized;
    public AtomicInteger initializedComponents;
    public ServiceLifecycle lifecycle;
    public MeasurementLogger logger;
    public Object origin;
    public Preferences preferences;
    public String resourcePackage;
    public TaskExecutor scheduler;
    public ServiceManager serviceManager;
    public MeasurementUtils utils;
    public boolean canUpload() { return false; }
    public int getConsentState() { return 0; }
    public DataStore getDataStore() { return null; }
    public AppIdentity getIdentity() { return null; }
    public ServiceManager getServiceManager() { return null; }
    public boolean isCollectionEnabled() { return false; }
    public Object prepareAppId() { return null; }
    public static Object requireComponentInitialized(EventManager a0) { return null; }
    public static Object requireComponentInitialized(ServiceLifecycle a0) { return null; }
    public static Object requireCreated(MeasurementUtils a0) { return null; }
    public static Object requireCreated(Preferences a0) { return null; }
    public static Object requireInitialized(MeasurementLogger a0) { return null; }
    public static Object requireInitialized(TaskExecutor a0) { return null; }
}
