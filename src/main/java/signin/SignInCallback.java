package signin;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.LorneTia.Googleplus.GooglePlusSingInActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Callbacks of the Google sign-in screen: the sign-in activity result goes to the activity's
 * onActivityResult as request 1, and a finished sign-out closes the screen.
 */
public final class SignInCallback implements ActivityResultCallback, OnCompleteListener {
    public final GooglePlusSingInActivity activity;

    public SignInCallback(GooglePlusSingInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The StartActivityForResult contract (P_2 kind 3) delivers its result as e.a_2.
        if (result instanceof e.a_2) {
            activity.onActivityResult(1, ((e.a_2) result).a, ((e.a_2) result).b);
            return;
        }
        ActivityResult activityResult = (ActivityResult) result;
        activity.onActivityResult(1, activityResult.getResultCode(), activityResult.getData());
    }

    @Override
    public final void onComplete(Task task) {
        activity.finish();
    }
}
