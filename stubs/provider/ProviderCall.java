// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package provider;

public class ProviderCall {
    public Object call() {
        return null;
    }
}
