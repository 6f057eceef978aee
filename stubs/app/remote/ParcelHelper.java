// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.remote;

import android.os.Parcel;
import app.parcels.ParcelableResult;
import app.wrapping.WrappedObject;

public class ParcelHelper {
    public static Object writeBinder(Parcel a0, WrappedObject a1) { return null; }
    public static Object writeParcelable(Parcel a0, ParcelableResult a1) { return null; }
}
