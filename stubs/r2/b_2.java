// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: the component holder.
package r2;

import android.content.Context;

public class b_2 {
    private static b_2 instance;
    /** consent information provider */
    public final Object g = new K_2(new P_2());
    /** consent form provider */
    public final Object e = new K_2(new l_2());
    /** background executor */
    public final Object c = new w_2();

    public static synchronized b_2 b(Context context) {
        if (instance == null) instance = new b_2();
        return instance;
    }
}
