// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): WorkRequest.Builder (its WorkSpec).
package G;

public class Z_2 {
    public final Q0.p_2 c = new Q0.p_2();

    /** build() */
    public Object c() {
        return null;
    }
}
