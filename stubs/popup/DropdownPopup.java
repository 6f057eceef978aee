// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package popup;

import android.widget.ListAdapter;
import android.widget.ListView;

public class DropdownPopup {
    public ListView listView;
    public ListAdapter adapter;

    public void dismiss() {
    }
}
