// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): the request's WorkSpec timings, as the caller sets them.
package Q0;

public class p_2 {
    public static final String x_3 = "WM-WorkSpec";
    /** interval duration */
    public long h;
    /** flex duration */
    public long i;
}
