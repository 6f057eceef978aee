// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package tasks;

public class TaskResult {
    public boolean isSuccessful() {
        return false;
    }

    public Object getResult() {
        return null;
    }

    public TaskResult addOnCompleteListener(Object executor, Object listener) {
        return this;
    }
}
