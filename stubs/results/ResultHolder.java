// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package results;

public class ResultHolder {
    public Object owner;
    public Object context;
    public Object data;
    public Object input;
    public Object result;
}
