// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): an end-icon delegate.
package g3;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {
    }
}
