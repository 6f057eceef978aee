// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package admeasure;

import android.os.Parcel;
import app.wrapping.WrappedObject;

public class ParcelWriter {
    public static Object writeBinder(Parcel a0, ConfigBundle a1) { return null; }
    public static Object writeBinder(Parcel a0, WrappedObject a1) { return null; }
    public static Object writeBinder(Parcel a0, wrappers.WrappedObject a1) { return null; }
}
