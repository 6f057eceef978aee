// Stand-in: the result-receiver binder that CallbackParcel (library internal, nothing in the app calls it)
// writes into a parcel; compile-only.
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class ResultBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
