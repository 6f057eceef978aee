// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): an ads listener.
package J1;

import android.os.RemoteException;

public class q_2 {
    public void f0() throws RemoteException {
    }
}
