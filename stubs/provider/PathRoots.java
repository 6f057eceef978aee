// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package provider;

import java.util.HashMap;

public class PathRoots {
    public final HashMap roots = new HashMap();
    public String authority;
}
