// Stand-in: the holder of a library's preference file (library internal); compile-only.
package app.settings;

import android.content.SharedPreferences;

public abstract class SettingsStore {
    public abstract SharedPreferences getPreferences();
}
