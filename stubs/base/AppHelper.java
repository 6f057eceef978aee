// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package base;

import analytics.AppIdentity;
import analytics.MeasurementLogger;
import analytics.Preferences;

public class AppHelper {
    public Object app;
    public MeasurementLogger getLogger() { return null; }
    public Preferences getPreferences() { return null; }
}
