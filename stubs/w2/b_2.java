// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): ActivityTransitionRequest.
package w2;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public final List a;
    public final String b;
    public final List c;
    /** context attribution tag */
    public String d;

    public b_2(List transitions, String tag, List clients, String attributionTag) {
        this.a = transitions;
        this.b = tag;
        this.c = clients;
        this.d = attributionTag;
    }

    /**
     * Only transitions reach the built request; the real one also keeps tag, clients, attribution.
     */
    public ActivityTransitionRequest toRequest() {
        List<ActivityTransition> transitions = new ArrayList<>();
        for (Object transition : a) transitions.add(((a_2) transition).toTransition());
        return new ActivityTransitionRequest(transitions);
    }
}
