// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): failure listener (logs).
package c3;

import android.util.Log;

public class f_2 implements D2.e_2 {
    @Override
    public void o(Exception e) {
        Log.e("ActivityRecognition", "Activity updates not removed", e);
    }
}
