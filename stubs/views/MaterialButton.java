// Stand-in: the internal state of Material's MaterialButton (checkable state set, saved layout params, a size
// field; private in the real class) as the library branch of app.scheduling.TaskRunnable (kind 5) reads it; compile-only.
package views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class MaterialButton extends Button {
    public static int[] i0;
    public LinearLayout.LayoutParams U;
    public float R;

    public MaterialButton(Context context) {
        super(context);
    }
}
