// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package auth;

import android.content.Context;

public class SignInStore {
    public Object account;
    public SignInStore getInstance(Context a0) { return null; }
}
