// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): the location client; its service goes to the real ActivityRecognitionClient.
package t2;

import android.content.Context;

import app.service.client.e_2;

public class b_2 extends e_2 {
    public final Context context;
    private final a_2 service;

    public b_2(Context context) {
        this.context = context;
        this.service = new a_2(context);
    }

    @Override
    public Object u() {
        return service;
    }
}
