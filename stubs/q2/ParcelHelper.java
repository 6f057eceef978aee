// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package q2;

import android.os.Parcel;

public class ParcelHelper {
    public static void writeStrongInterface(Parcel parcel, Object value) {
        parcel.writeStrongBinder(null);
    }
}
