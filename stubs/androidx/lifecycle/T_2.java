// Stand-in: obfuscated androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory; thin subclass of the real one.
package androidx.lifecycle;

import android.app.Application;

public class T_2 extends ViewModelProvider.AndroidViewModelFactory {
    public T_2(Application application) {
        super(application);
    }
}
