// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package inject;


public class FactoryProvider {
    public Object createFactory() { return null; }
}
