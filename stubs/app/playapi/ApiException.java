// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package app.playapi;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public ApiException(Status a0) {}
}
