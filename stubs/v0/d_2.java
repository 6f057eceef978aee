// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): an invalidation observer.
package v0;

import java.util.Set;

public class d_2 {
    public void a(Set tables) {
    }
}
