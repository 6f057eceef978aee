// Stand-in: library-internal type behind a merged dispatcher of the tree (ClickDispatcher); compile-only, members as the callers use them.
package app.supportlib;


public class AppVersion {
}
