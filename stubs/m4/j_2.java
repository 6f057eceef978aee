// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a connection pool.
package m4;

import java.util.LinkedList;

public class j_2 {
    public int a;
    public long b;
    public final LinkedList c = new LinkedList();
}
