// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): ActivityTransition.
package w2;

import com.google.android.gms.location.ActivityTransition;

public class a_2 {
    public final int a;
    public final int b;

    public a_2(int activityType, int transitionType) {
        this.a = activityType;
        this.b = transitionType;
    }

    public ActivityTransition toTransition() {
        return new ActivityTransition.Builder().setActivityType(a).setActivityTransition(b).build();
    }
}
