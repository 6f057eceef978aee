// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package channels;


public class DroppingChannel extends BufferChannel {
    public DroppingChannel(int a0, BufferOverflow a1) {}
}
