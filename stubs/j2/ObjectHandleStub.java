// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): the IObjectWrapper stub.
package j2;

import android.os.IBinder;

public class ObjectHandleStub {
    public static ObjectHandle asInterface(IBinder binder) {
        return null;
    }
}
