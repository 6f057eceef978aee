// Stand-in: obfuscated androidx.loader.app.LoaderManager.LoaderCallbacks: g = onCreateLoader,
// e = onLoadFinished, b = onLoaderReset.
package j0;

public interface a_2 {
    k0.b_2 g(int id);

    void e(Object data);

    void b();
}
