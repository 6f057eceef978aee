// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): RemoteCall.
package a2;

public interface j_2 {
    /** accept(client, taskCompletionSource) */
    void s(Object client, Object taskCompletionSource);
}
