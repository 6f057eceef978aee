// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package logging;

import android.os.RemoteException;

public class AdLog {
    public static Object error(String a0, RemoteException a1) { return null; }
    public static Object warn(String a0) { return null; }
}
