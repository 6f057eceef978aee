// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package J1;

public class ResultValue {
}
