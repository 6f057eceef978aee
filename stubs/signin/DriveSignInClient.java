// Stand-in: obfuscated GoogleSignInClient as the app's inlined sign-in code uses it (c() = getSignInIntent(),
// d() = signOut(), whose task's a() = addOnCompleteListener); thin wrapper that delegates to the real client.
package signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class DriveSignInClient {
    public final GoogleSignInClient client;

    public DriveSignInClient(Activity activity, GoogleSignInOptions options) {
        client = GoogleSignIn.getClient(activity, options);
    }

    /** getSignInIntent() */
    public Intent c() {
        return client.getSignInIntent();
    }

    /** signOut() */
    public SignOutTask d() {
        return new SignOutTask(client.signOut());
    }

    public static final class SignOutTask {
        public final Task<Void> task;

        public SignOutTask(Task<Void> task) {
            this.task = task;
        }

        /** addOnCompleteListener(listener) */
        public Task<Void> a(OnCompleteListener<Void> listener) {
            return task.addOnCompleteListener(listener);
        }
    }
}
