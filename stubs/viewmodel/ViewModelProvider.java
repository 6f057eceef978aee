// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package viewmodel;

import android.app.Application;

public class ViewModelProvider {
    public ViewModelProvider(Application application, Object factory, Object extras, int kind) {
    }
}
