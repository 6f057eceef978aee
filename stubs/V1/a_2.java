// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): the ActivityRecognitionClient built as a GoogleApi.
package V1;

import android.app.Activity;
import android.content.Context;

public class a_2 extends Z1.f_2 {
    public a_2(Activity activity, Context context, W1.i api, Z1.a_2 options, Z1.e_2 settings) {
        super(context, null);
    }
}
