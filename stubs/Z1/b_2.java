// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): the no-options constant.
package Z1;

public class b_2 {
    /** Api.ApiOptions.NO_OPTIONS */
    public static final a_2 u = new a_2();
}
