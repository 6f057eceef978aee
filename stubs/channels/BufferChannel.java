// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package channels;


public class BufferChannel {
    public static Object SENTINEL;
    public BufferChannel(int a0) {}
    public BufferChannel() {}
}
