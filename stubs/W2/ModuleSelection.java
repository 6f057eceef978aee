// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a dynamite module selection.
package W2;

public class ModuleSelection {
}
