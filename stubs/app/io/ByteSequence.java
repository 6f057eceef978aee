// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.io;


public class ByteSequence {
    public int size() { return 0; }
    public Object writeTo(ByteSink a0) { return null; }
}
