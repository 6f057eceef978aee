// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): the password-toggle delegate.
package g3;

import android.widget.EditText;

public class w_2 {
    public EditText f;

    public void q() {
    }
}
