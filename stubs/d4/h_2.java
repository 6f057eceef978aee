// Stand-in: obfuscated Firebase Messaging token task; kind 1 deletes the token through the real FirebaseMessaging.
package d4;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public class h_2 implements Runnable {
    public final int kind;
    /** the FirebaseMessaging instance */
    public Object b;
    /** the completion source */
    public Object c;

    public h_2(int kind) {
        this.kind = kind;
    }

    /** kind 1: deletes the token through the real FirebaseMessaging, then completes c. */
    @Override
    public void run() {
        if (kind != 1) return;
        D2.i completion = (D2.i) c;
        try {
            Tasks.await(((FirebaseMessaging) b).deleteToken());
            completion.b(null);
        } catch (Exception e) {
            completion.c(e);
        }
    }
}
