// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.remote;

import com.google.android.gms.internal.auth.a_2;

public class EventCallbackProxy extends a_2 {
}
