// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a list builder.
package v4;

import java.util.ArrayList;

public class BuilderList extends ArrayList<Object> {
    public BuilderList(int capacity) {
        super(capacity);
    }

    public int getSize() {
        return size();
    }
}
