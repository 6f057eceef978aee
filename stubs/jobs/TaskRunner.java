// Stand-in: Firebase Messaging's token-deletion job (library internal, kind 1); runs the public
// FirebaseMessaging.deleteToken() of the target.
package jobs;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TaskRunner implements Runnable {
    public final int kind;
    public Object target;
    public Object completion;

    public TaskRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((FirebaseMessaging) target).deleteToken();
    }
}
