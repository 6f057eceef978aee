// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): the base client.
package app.service.client;

public class e_2 {
    /** checkConnected */
    public void o() {
    }

    /** getService */
    public Object u() {
        return null;
    }
}
