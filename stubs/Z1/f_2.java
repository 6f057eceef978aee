// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): GoogleApi.
package Z1;

import android.content.Context;

import D2.i;
import D2.r;

public class f_2 {
    public final Context context;
    /** context attribution tag */
    public final String b;

    public f_2(Context context, String attributionTag) {
        this.context = context;
        this.b = attributionTag;
    }

    /** doWrite/doRead(call): runs the call's remote call against the real client. */
    public r b(int method, Object call) {
        i holder = new i();
        Object remote = ((J2.f_2) call).d;
        if (remote instanceof a2.j_2) {
            ((a2.j_2) remote).s(new t2.b_2(context), holder);
        }
        return holder.a;
    }
}
