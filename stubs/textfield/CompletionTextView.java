// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package textfield;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import popup.ListPopup;

public class CompletionTextView extends AutoCompleteTextView {
    public ListPopup popup;

    public CompletionTextView(Context context) {
        super(context);
    }

    public static CharSequence convertSelection(CompletionTextView view, Object selectedItem) {
        return selectedItem == null ? "" : selectedItem.toString();
    }
}
