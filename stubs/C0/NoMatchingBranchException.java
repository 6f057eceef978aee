// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): Kotlin's no-branch exception.
package C0;

public class NoMatchingBranchException extends RuntimeException {
}
