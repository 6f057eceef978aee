// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a buffer.
package h5;

public class p_2 {
}
