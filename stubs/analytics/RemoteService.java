// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.os.RemoteException;

public class RemoteService {
    public Object measurementApp;
    public Object sendScreen(Object a0, Object a1, Object a2, String a3) throws RemoteException { return null; }
    public Object sendScreen(long a0, Object a1, Object a2, String a3) throws RemoteException { return null; }
}
