// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class AppIdentity {
    public String admobAppId;
    public Object app;
    public String currentId;
    public CharSequence googleAppId;
    public boolean initialized;
    public Object installTime;
    public Object installerPackage;
    public Object lastUpdated;
    public Object packageName;
    public Object platformFlag;
    public Object safelistedEvents;
    public Object sourceTimestamp;
    public Object versionCode;
    public Object versionName;
    public AppIdentity(MeasurementApp a0) {}
    public Object checkInitialized() { return null; }
    public String getAppPackageForDebug() { return null; }
    public String getGoogleAppId() { return null; }
    public MeasurementLogger getLogger() { return null; }
    public MeasurementUtils getUtils() { return null; }
    public Object initialize() { return null; }
    public Object reset() { return null; }
    public void setAppInstanceId(String a0) {}
}
