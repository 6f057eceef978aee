// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a set builder.
package v4;

public class BuilderSet {
    public static final BuilderSet EMPTY = new BuilderSet();
    public final BuilderMap backing = new BuilderMap();
}
