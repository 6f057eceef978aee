// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.os.BaseBundle;

public class AppConfig {
    public Object app;
    public Object debugPackage;
    public Boolean getBoolean(String a0) { return null; }
    public ConsentValue getConsentValue(String a0) { return null; }
    public MeasurementLogger getLogger() { return null; }
    public BaseBundle getMetadata() { return null; }
    public boolean isEnabled(Object a0, FlagKey a1) { return false; }
    public boolean isServiceCheckSkipped() { return false; }
}
