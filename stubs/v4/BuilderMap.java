// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a map builder.
package v4;

public class BuilderMap {
    public int size;

    public void build() {
    }
}
