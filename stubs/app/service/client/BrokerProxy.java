// Stand-in: Play services client internals (library internal, nothing in the app calls it); compile-only, members as the callers use them.
package app.service.client;

import android.os.IBinder;
import android.os.IInterface;

public class BrokerProxy implements IInterface {
    public final IBinder remote;

    public BrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
