// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a worker result.
package H0;

public class p_2 {
}
