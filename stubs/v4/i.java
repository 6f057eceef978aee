// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a set builder.
package v4;

import java.util.HashSet;
import java.util.Set;

public class i extends HashSet<Object> {
    public final Set a = this;
}
