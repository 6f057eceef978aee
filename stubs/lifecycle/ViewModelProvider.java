// Stand-in: androidx.lifecycle.ViewModelProvider under an invented name; thin subclass, q(Class) is get(Class).
package lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelProvider extends androidx.lifecycle.ViewModelProvider {
    public ViewModelProvider(ViewModelStoreOwner owner) {
        super(owner);
    }

    public <T extends ViewModel> T q(Class<T> modelClass) {
        return get(modelClass);
    }
}
