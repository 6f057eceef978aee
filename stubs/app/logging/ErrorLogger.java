// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.logging;

import analytics.AnalyticsLog;
import android.os.RemoteException;

public class ErrorLogger {
    public static Object log(String a0, Exception a1) { return null; }
    public static Object log(String a0, RemoteException a1) { return null; }
}
