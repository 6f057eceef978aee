// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package worker;

public class TaskExecutor {
    public void execute(Runnable runnable) {
    }
}
