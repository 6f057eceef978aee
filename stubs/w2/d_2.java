// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): ActivityRecognition's Api constant.
package w2;

public class d_2 {
    /** ActivityRecognition.API */
    public static final W1.i a = new W1.i("ActivityRecognition.API");
}
