// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package compat;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class TagClickListener {
    public Signature[] getSignatures(PackageManager a0, String a1) throws PackageManager.NameNotFoundException { return null; }
}
