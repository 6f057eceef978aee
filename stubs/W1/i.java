// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): Api.
package W1;

public class i {
    public final String name;

    public i(String name) {
        this.name = name;
    }
}
