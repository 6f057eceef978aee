// Stand-in: androidx.lifecycle.ViewModelProvider as the reminder editor uses it (obtain = get(key, class));
// delegates to the real provider of the given ViewModelStoreOwner.
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class ScopedViewModels {
    public final ViewModelProvider provider;

    public ScopedViewModels(Object owner) {
        provider = new ViewModelProvider((ViewModelStoreOwner) owner);
    }

    public <T extends ViewModel> T obtain(Class<T> modelClass, String key) {
        return provider.get(key, modelClass);
    }
}
