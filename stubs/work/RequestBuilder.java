// Stand-in: androidx.work.OneTimeWorkRequest.Builder under an invented name (kind 0 = one-time work);
// builds the real request.
package work;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

public class RequestBuilder {
    public final int kind;
    public final OneTimeWorkRequest.Builder builder;

    public RequestBuilder(int kind, Class<? extends ListenableWorker> workerClass) {
        this.kind = kind;
        this.builder = new OneTimeWorkRequest.Builder(workerClass);
    }

    public Object build() {
        return new OneTimeRequest(builder.build());
    }
}
