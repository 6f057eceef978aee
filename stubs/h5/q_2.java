// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package h5;

import java.util.logging.Logger;

public class q_2 {
    public static final Logger a = Logger.getLogger("okio");
}
