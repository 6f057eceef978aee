// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): failure listener (logs).
package U3;

import android.util.Log;

public class TagLongClickListener implements D2.e_2 {
    public final int kind;

    public TagLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void o(Exception e) {
        Log.e("ActivityRecognition", "Transitions API could not be registered", e);
    }
}
