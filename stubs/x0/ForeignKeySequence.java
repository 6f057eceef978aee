// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a Room foreign-key row.
package x0;

public class ForeignKeySequence implements Comparable<Object> {
    public ForeignKeySequence(String from, int id, int sequence, String to) {
    }

    @Override
    public int compareTo(Object other) {
        return 0;
    }
}
