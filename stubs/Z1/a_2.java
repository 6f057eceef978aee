// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): Api.ApiOptions.
package Z1;

public class a_2 {
}
