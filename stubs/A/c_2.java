// Stand-in: obfuscated androidx.lifecycle.ViewModelProvider; delegates to the real one.
package A;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class c_2 {
    public final ViewModelProvider provider;

    public c_2(ViewModelStoreOwner owner) {
        this.provider = new ViewModelProvider(owner);
    }

    /** get(modelClass) */
    public <T extends ViewModel> T q(Class<T> modelClass) {
        return provider.get(modelClass);
    }
}
