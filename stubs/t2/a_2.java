// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): the location service proxy; calls go to the real ActivityRecognitionClient.
package t2;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;

public class a_2 {
    /** the service's interface descriptor */
    public final String b = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    private final ActivityRecognitionClient client;

    public a_2(Context context) {
        this.client = ActivityRecognition.getClient(context);
    }

    /**
     * transact(code, data): reads the call back from the parcel and makes it through the real
     * client. Code 5: requestActivityUpdates(interval, intent); code 6: removeActivityUpdates(intent).
     */
    public void a(Parcel data, int code) {
        data.setDataPosition(0);
        data.enforceInterface(b);
        if (code == 5) {
            long interval = data.readLong();
            data.readInt();
            client.requestActivityUpdates(interval, c_2.b(data));
        } else if (code == 6) {
            client.removeActivityUpdates(c_2.b(data));
        }
        data.recycle();
    }
}
