// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): success listener (logs).
package c3;

import android.util.Log;

public class TagClickListener implements D2.f_2 {
    @Override
    public void p(Object result) {
        Log.d("ActivityRecognition", "Transitions API registered");
    }
}
