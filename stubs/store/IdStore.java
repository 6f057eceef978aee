// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package store;

public class IdStore {
    public String read() {
        return null;
    }

    public void write(String value) {
    }
}
