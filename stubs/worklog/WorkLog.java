// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package worklog;

public class WorkLog {
    public static WorkLog get() {
        return new WorkLog();
    }

    public void debug(String tag, String message) {
    }
}
