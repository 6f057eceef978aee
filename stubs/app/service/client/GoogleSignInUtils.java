// Stand-in: shrinker-merged play-services helper (Preconditions, Objects.equal, ApiExceptionUtil, GoogleSignIn)
// under an invented name; thin delegation to the real library.
package app.service.client;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

public final class GoogleSignInUtils {
    private GoogleSignInUtils() {
    }

    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    /** Preconditions.checkNotNull(value, message), message first as the callers pass it. */
    public static <T> T checkNotNull(String message, T value) {
        return Preconditions.checkNotNull(value, message);
    }

    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equal(a, b);
    }

    /** ApiExceptionUtil.fromStatus(status) */
    public static ApiException toApiError(Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return GoogleSignIn.getClient(activity, options);
    }
}
