// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): the empty set.
package u4;

import java.util.Collections;
import java.util.Set;

public class p_2 {
    public static final Set a = Collections.emptySet();
}
