// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

public class FrameworkListener implements OnSharedPreferenceChangeListener {
    public Object manager;
    public void onSharedPreferenceChanged(SharedPreferences a0, String a1) {}
}
