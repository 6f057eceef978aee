// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package worker;

public class ActionRunnable implements Runnable {
    public ActionRunnable(Object callback, int resultCode, int kind) {
    }

    @Override
    public void run() {
    }
}
