// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): TaskApiCall and its builder.
package J2;

public class f_2 {
    /** the remote call */
    public Object d;
    /** the method key */
    public int c;
    /** library-internal settle-runnable state (compile-only) */
    public boolean b;
    public Object e;

    public void c(int state) {
    }

    /** TaskApiCall.builder() */
    public static f_2 b() {
        return new f_2();
    }

    /** build() */
    public f_2 a() {
        return this;
    }
}
