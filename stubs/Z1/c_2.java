// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a client connection.
package Z1;

public class c_2 {
    public void j(String reason) {
    }
}
