// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): an auto-scroll helper.
package V;

import android.view.View;
import android.widget.ListView;

public class d_2 {
    public boolean E;
    public boolean F;
    public boolean G;
    public final a_2 a = new a_2();
    public View c;
    public ListView I;

    public boolean e() {
        return false;
    }
}
