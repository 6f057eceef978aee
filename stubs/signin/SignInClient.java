// Stand-in: the GoogleSignInClient that the app's inlined GoogleSignIn.getClient(...) builds (activity, host,
// api, options, looper executor); delegates to the real client made by GoogleSignIn.getClient.
package signin;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import tasks.PendingTask;

public class SignInClient extends DriveSignInClient {
    public SignInClient(FragmentActivity activity, Object host, Object api, GoogleSignInOptions options, Object executor) {
        super(activity, options);
    }

    public Intent getSignInIntent() {
        return client.getSignInIntent();
    }

    public PendingTask signOut() {
        return new PendingTask(client.signOut());
    }
}
