// Stand-in: obfuscated library-internal listener; compile-only.
package l2;

import java.util.List;

public class J_2 {
    public void l0(List list) {
    }
}
