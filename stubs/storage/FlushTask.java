// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package storage;

public class FlushTask {
    public FlushTask(Object preferences, long maxDelay) {
    }
}
