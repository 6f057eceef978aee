// Stand-in: obfuscated androidx.fragment.app.FragmentActivity. It extends AppCompatActivity so that every
// activity of the tree (through h.k_2) is one; y() is getSupportFragmentManager().
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.X_2;

public class E_2 extends AppCompatActivity implements X_2 {
    /** getSupportFragmentManager() */
    public V_2 y() {
        return new V_2(getSupportFragmentManager());
    }
}
