/*
 * Rebuilds a MessengerParcelable from a parcel by reading the strong binder that writeToParcel
 * stored, and allocates typed arrays when arrays are read.
 */
package app.backup.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder readStrongBinder = parcel.readStrongBinder();
        return new MessengerParcelable(readStrongBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MessengerParcelable[size];
    }
}
