// Stand-in: obfuscated view of the activity's AppCompatDelegate (night mode fields); applies through the real delegate.
package h;

import androidx.appcompat.app.AppCompatDelegate;

public class C_2 {
    public final AppCompatDelegate delegate;
    /** local night mode */
    public int l0;
    /** base context attached: the mode is applied at once */
    public boolean h0 = true;

    public C_2(AppCompatDelegate delegate) {
        this.delegate = delegate;
        this.l0 = delegate.getLocalNightMode();
    }

    /** Applies l0 (the real delegate recreates as needed). */
    public boolean o(boolean allowRecreation, boolean isLocalChange) {
        delegate.setLocalNightMode(l0);
        return true;
    }
}
