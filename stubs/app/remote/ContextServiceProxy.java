// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.remote;

import android.os.Parcel;
import android.os.RemoteException;

public class ContextServiceProxy {
    public Parcel v0() { return null; }
    public Parcel y0(Parcel a0, int a1) throws RemoteException { return null; }
}
