// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuWrapper extends MenuBuilder {
    public MenuWrapper(Context context, ActionMenu menu) {
        super(context);
    }
}
