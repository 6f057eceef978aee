// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package view;

import android.view.KeyEvent;

public interface KeyEventComponent {
    boolean superDispatchKeyEvent(KeyEvent event);
}
