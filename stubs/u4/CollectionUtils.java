// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package u4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static List toList(Collection collection) {
        return new ArrayList(collection);
    }
}
