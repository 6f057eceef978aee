// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package compat;

import androidx.fragment.app.FragmentActivity;

public class PermissionHelper {
    public static int checkSelfPermission(FragmentActivity a0, String a1) { return 0; }
}
