// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package app.playapi;


public interface ConnectionFailedListener {
}
