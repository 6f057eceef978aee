// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderTask); compile-only, members as the callers use them.
package collection;

import java.util.Iterator;

public class SmallSetIterator implements Iterator {
    public SmallSetIterator(SmallSet a0) {}
    public boolean hasNext() { return false; }
    public Object next() { return null; }
}
