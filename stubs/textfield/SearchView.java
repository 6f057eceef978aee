// Stand-in: AppCompat SearchView's query field with its pending show-keyboard flag (private in the real class)
// as the library branch of app.reminder.TaskRunnable (kind 21) reads it; compile-only.
package textfield;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchView {
    public static class SearchAutoComplete extends AutoCompleteTextView {
        public boolean f;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
