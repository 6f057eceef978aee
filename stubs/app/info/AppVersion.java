// Stand-in: library-internal type behind a merged dispatcher of the tree (DispatchRunnable); compile-only, members as the callers use them.
package app.info;


public class AppVersion {
}
