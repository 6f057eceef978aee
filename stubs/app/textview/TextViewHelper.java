// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.textview;

import android.widget.TextView;

public class TextViewHelper {
    public TextViewHelper(TextView a0) {}
}
