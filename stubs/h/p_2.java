// Stand-in: obfuscated AppCompatDelegate statics; delegates to the real AppCompatDelegate.
package h;

import androidx.appcompat.app.AppCompatDelegate;

public class p_2 {
    public static void m(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
