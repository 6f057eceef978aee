// Stand-in: androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode under an invented name; delegates to it.
package ui;

import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
