// Stand-in: obfuscated androidx.appcompat.widget list-popup internal; only library-internal code uses it (compile-only): ListPopupWindow.
package o;

import android.os.Handler;
import android.widget.PopupWindow;

public class y0_2 {
    public PopupWindow R;
    public Handler N;
    public w0_2 J;
    public o0_2 c;
}
