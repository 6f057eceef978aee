// Stand-in: obfuscated androidx.loader.app.LoaderManager; delegates to the real LoaderManager of the owner.
package j0;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class b_2 {
    public static final int LOADER_ID = 10;
    public final LoaderManager manager;

    public b_2(LoaderManager manager) {
        this.manager = manager;
    }

    public static <T extends LifecycleOwner & ViewModelStoreOwner> b_2 a(T owner) {
        return new b_2(LoaderManager.getInstance(owner));
    }

    /** initLoader(id, null, callbacks) */
    public void d(int id, a_2 callbacks) {
        manager.initLoader(id, null, adapt(callbacks));
    }

    /** restartLoader(10, null, callbacks) */
    public void e(a_2 callbacks) {
        // Unlike LoaderManager.restartLoader, which takes any id and args, this always restarts
        // loader 10 with null args.
        manager.restartLoader(LOADER_ID, null, adapt(callbacks));
    }

    @SuppressWarnings("unchecked")
    private static LoaderManager.LoaderCallbacks<Object> adapt(a_2 callbacks) {
        return new LoaderManager.LoaderCallbacks<Object>() {
            @Override
            public Loader<Object> onCreateLoader(int id, Bundle args) {
                return (Loader<Object>) (Loader<?>) callbacks.g(id);
            }

            @Override
            public void onLoadFinished(Loader<Object> loader, Object data) {
                callbacks.e(data);
            }

            @Override
            public void onLoaderReset(Loader<Object> loader) {
                callbacks.b();
            }
        };
    }
}
