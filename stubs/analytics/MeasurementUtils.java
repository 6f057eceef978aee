// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.content.Context;
import com.google.android.gms.internal.measurement.X_2;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every method ignores its arguments and returns a fixed false, zero or null, and nothing here
 * ever writes the fields.
 */
public class MeasurementUtils {
    public Object app;
    public boolean initialized;
    public AtomicLong randomId;
    public static boolean appIdChanged(String a0, String a1, String a2, String a3) { return false; }
    public Object checkOnWorkerThread() { return null; }
    public int getApkVersion() { return 0; }
    public MeasurementLogger getLogger() { return null; }
    public long getTriggerFlag() { return 0; }
    public boolean hasPermission(String a0) { return false; }
    public static boolean isReceiverEnabled(Context a0) { return false; }
    public static boolean isServiceEnabled(Context a0) { return false; }
    public boolean isValidEventName(String a0, String a1) { return false; }
    public boolean matchesDebugPackage(String a0, Object a1) { return false; }
    public Object returnString(String a0, X_2 a1) { return null; }
    public Object sendLong(Object a0, Long a1) { return null; }
}
