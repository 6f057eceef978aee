/*
 * Client-side binder proxy for a remote interface whose calls each return an object handle. Every
 * call writes a wrapper handle, a name and one or two further values into the request parcel from
 * v0. It sends them through u0 under its own transaction code and turns the strong binder in the
 * reply into a handle with asInterface. The remote side reads the fields in the order they are
 * written, so that order and the codes 2, 4, 7 and 8 are the contract with it.
 */
package app.billing2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AuthProxy extends com.google.android.gms.internal.auth.a_2 {
    /**
     * Sends code 2 with the wrapper, name and int in that order; the reply is recycled only after
     * the binder has been read from it.
     */
    public final j2.ObjectHandle createSession(j2.ObjectHandleStub wrapper, String name, int value) throws RemoteException {
        Parcel data = v0();
        q2.ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = u0(data, 2);
        j2.ObjectHandle result = j2.ObjectHandleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final j2.ObjectHandle createStore(j2.ObjectHandleStub wrapper, String name, int value) throws RemoteException {
        Parcel data = v0();
        q2.ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = u0(data, 4);
        j2.ObjectHandle result = j2.ObjectHandleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final j2.ObjectHandle createPersistent(j2.ObjectHandleStub wrapper, String name, boolean flag, long value) throws RemoteException {
        Parcel data = v0();
        q2.ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(name);
        // The boolean travels as an int, 1 for true and 0 for false, ahead of the long.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        Parcel reply = u0(data, 7);
        j2.ObjectHandle result = j2.ObjectHandleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final j2.ObjectHandle createWithListener(j2.ObjectHandleStub wrapper, String name, int value, j2.ObjectHandleStub listener) throws RemoteException {
        Parcel data = v0();
        q2.ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(name);
        data.writeInt(value);
        q2.ParcelHelper.writeStrongInterface(data, listener);
        Parcel reply = u0(data, 8);
        j2.ObjectHandle result = j2.ObjectHandleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public AuthProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
