// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import base.AppHelper;
import common.ValueHolder;
import java.util.List;

public class EventManager extends AppHelper {
    public Object app;
    public ValueHolder eventInterceptor;
    public TcfManager referrerManager;
    public OnSharedPreferenceChangeListener tcfListener;
    public Object tcfTask;
    public Object applyConsent(ConsentSettings a0, long a1, boolean a2) { return null; }
    public Object applyDmaConsent(ConsentConfig a0, boolean a1) { return null; }
    public Object checkInitialized() { return null; }
    public Object checkOnWorkerThread() { return null; }
    public MeasurementLogger getLogger() { return null; }
    public List getPendingTriggers() { return null; }
    public Preferences getPreferences() { return null; }
    public AppHelper getSessionTracker() { return null; }
    public Object onEnabled() { return null; }
    public Object processTriggers() { return null; }
    public Object refreshTcf() { return null; }
    public Object setAppInstanceId(String a0) { return null; }
    public Object setConsent(ConsentSettings a0) { return null; }
    public Object setMeasurementEnabled(Boolean a0, boolean a1) { return null; }
    public Object setUserProperty(String a0, String a1, String a2, boolean a3) { return null; }
}
