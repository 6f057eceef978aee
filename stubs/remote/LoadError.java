// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package remote;

public class LoadError {
    public int code;
    public Object message;
    public Object domain;

    public Object toResponse() {
        return null;
    }
}
