// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package app.playapi;

import com.google.android.gms.common.api.Status;

public class ApiError {
    public ApiError(Status a0) {}
}
