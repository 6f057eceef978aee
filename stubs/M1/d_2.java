// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): an ads state holder.
package M1;

import com.google.android.gms.internal.measurement.S_2;

public class d_2 {
    public static final S_2 a = new S_2();
}
