// Stand-in: obfuscated Firebase Messaging internal; only library-internal branches use it (compile-only): the topics subscriber.
package d4;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class u_2 {
    public u_2(FirebaseMessaging messaging, R.d_2 metadata, t_2 store, C3.a_2 rpc, Context context, ScheduledThreadPoolExecutor executor) {
    }
}
