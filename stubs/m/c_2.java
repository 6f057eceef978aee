// Stand-in: obfuscated androidx.appcompat.view.ContextThemeWrapper; thin subclass.
package m;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
