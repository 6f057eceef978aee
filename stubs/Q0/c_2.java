// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): the remote call requesting activity-transition updates.
package Q0;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.ActivityRecognition;

import D2.i;

public class c_2 implements a2.j_2 {
    public final w2.b_2 request;
    public final PendingIntent intent;

    public c_2(w2.b_2 request, PendingIntent intent) {
        this.request = request;
        this.intent = intent;
    }

    /** requestActivityTransitionUpdates through the real client */
    @Override
    public void s(Object client, Object taskCompletionSource) {
        i holder = (i) taskCompletionSource;
        Context context = ((t2.b_2) client).context;
        ActivityRecognition.getClient(context).requestActivityTransitionUpdates(request.toRequest(), intent)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) holder.b(null);
                    else holder.c(task.getException());
                });
    }
}
