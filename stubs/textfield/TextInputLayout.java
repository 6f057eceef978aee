// Stand-in: the internal state of Material's TextInputLayout (its end layout and end-icon view, private in the
// real class) as the library branch of app.reminder.TaskRunnable (kind 10) reads it; compile-only.
package textfield;

import android.view.View;

public class TextInputLayout {
    public static class EndLayout {
        public View g;
    }

    public EndLayout c;
}
