// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a Room index description.
package x0;

import java.util.List;

public class IndexInfo {
    public IndexInfo(String name, boolean unique, List columns, List orders) {
    }
}
