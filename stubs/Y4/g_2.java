// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a disk-cache journal.
package Y4;

import java.io.IOException;

public class g_2 {
    public boolean F;
    public boolean G;
    public boolean H;
    public boolean I;
    public int q;
    public Object j;

    public void M() throws IOException {
    }

    public boolean F() {
        return false;
    }

    public void K() throws IOException {
    }
}
