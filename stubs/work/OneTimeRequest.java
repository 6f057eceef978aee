// Stand-in: androidx.work.OneTimeWorkRequest under an invented name; holds the real request.
package work;

import androidx.work.OneTimeWorkRequest;

public class OneTimeRequest {
    public final OneTimeWorkRequest request;

    public OneTimeRequest(OneTimeWorkRequest request) {
        this.request = request;
    }
}
