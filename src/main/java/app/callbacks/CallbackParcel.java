/*
 * Parcelable that, when written to a Parcel, sends a strong binder instead of its own state. The
 * binder wraps this object, is built on the first write and is reused on later ones. onResult does
 * nothing here.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.W_2;

public class CallbackParcel implements Parcelable {

    public ResultBinder binder;

    public void onResult(int id, Bundle args) {
    }

    public static final Parcelable.Creator<CallbackParcel> CREATOR = new W_2(2);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The lock makes the null check and the assignment one step, so writers on different
        // threads share a single binder instead of each creating one.
        synchronized (this) {
            // The binder is created lazily on first write
            if (binder == null) {
                binder = new ChildClickHandler(this);
            }
            out.writeStrongBinder(binder.asBinder());
        }
    }
}
