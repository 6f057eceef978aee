// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): parcel helpers.
package t2;

import android.app.PendingIntent;
import android.os.Parcel;

public class c_2 {
    /** writes a parcelable with its presence flag */
    public static void a(Parcel parcel, PendingIntent intent) {
        if (intent == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            intent.writeToParcel(parcel, 0);
        }
    }

    /** reads what a() wrote */
    public static PendingIntent b(Parcel parcel) {
        return parcel.readInt() == 0 ? null : PendingIntent.CREATOR.createFromParcel(parcel);
    }
}
