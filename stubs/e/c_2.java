// Stand-in: obfuscated androidx.activity.result.ActivityResultLauncher; delegates to the real launcher.
package e;

import androidx.activity.result.ActivityResultLauncher;

public class c_2 {
    public final ActivityResultLauncher<Object> launcher;

    public c_2(ActivityResultLauncher<Object> launcher) {
        this.launcher = launcher;
    }

    /** launch */
    public void a(Object input) {
        launcher.launch(input);
    }
}
