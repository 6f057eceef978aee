// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): GoogleApi.Settings.
package Z1;

public class e_2 {
    /** GoogleApi.Settings.DEFAULT_SETTINGS */
    public static final e_2 c = new e_2();
}
