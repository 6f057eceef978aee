// Stand-in: obfuscated Google Play services binder proxy base (IInterface over a remote IBinder); library-internal use.
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    public IBinder b;
    public String d;

    public a_2() {
    }

    public a_2(IBinder remote, String descriptor) {
        this.b = remote;
        this.d = descriptor;
    }

    public a_2(IBinder remote, String descriptor, int code) {
        this(remote, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return b;
    }

    public Parcel v0() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(d);
        return parcel;
    }

    public Parcel B() {
        return v0();
    }

    public Parcel u0(Parcel data, int code) throws RemoteException {
        return w0(data, code);
    }

    /**
     * Unlike the library's proxy base, which recycles the reply before rethrowing a
     * RuntimeException from transact or readException, this stub leaves that reply unrecycled.
     */
    public Parcel w0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            b.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }

    public void z0(Parcel data, int code) throws RemoteException {
        try {
            b.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
