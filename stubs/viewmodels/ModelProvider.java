// Stand-in: androidx.lifecycle.ViewModelProvider(owner, factory) under an invented name; delegates to the real one.
package viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class ModelProvider {
    public final ViewModelProvider provider;

    public ModelProvider(ViewModelStoreOwner owner, Object factory) {
        provider = new ViewModelProvider(owner, (ViewModelProvider.Factory) factory);
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        return provider.get(modelClass);
    }
}
