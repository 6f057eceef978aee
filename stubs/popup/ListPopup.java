// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package popup;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

public class ListPopup {
    public PopupWindow popupWindow;
    public ListView listView;
    public View touchView;
    public Runnable hideRunnable;

    public void dismiss() {
    }
}
