/*
 * Client-side binder proxy with two calls that differ only in transaction code, 2 and 3. Each
 * writes a wrapper handle, a name, an int and a listener handle in that order, sends them through
 * u0 and reads back one object handle, recycling the reply afterwards. These codes are tied to
 * this proxy's descriptor, so they do not clash with the same numbers used by other proxies.
 */
package app.billing2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallbackProxy extends com.google.android.gms.internal.auth.a_2 {
    public final j2.ObjectHandle createCache(j2.ObjectHandleStub wrapper, String name, int value, j2.ObjectHandleStub listener) throws RemoteException {
        Parcel data = v0();
        q2.ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        q2.ParcelHelper.writeStrongInterface(data, listener);
        Parcel reply = u0(data, 2);
        j2.ObjectHandle result = j2.ObjectHandleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final j2.ObjectHandle createArchive(j2.ObjectHandleStub wrapper, String name, int value, j2.ObjectHandleStub listener) throws RemoteException {
        Parcel data = v0();
        q2.ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        q2.ParcelHelper.writeStrongInterface(data, listener);
        Parcel reply = u0(data, 3);
        j2.ObjectHandle result = j2.ObjectHandleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public CallbackProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
