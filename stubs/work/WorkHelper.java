// Stand-in: androidx.work.WorkManager under an invented name (get = getInstance,
// cancelUnique = cancelUniqueWork); delegates to the real WorkManager.
package work;

import android.content.Context;

import androidx.work.WorkManager;

public class WorkHelper {
    public final WorkManager manager;

    private WorkHelper(WorkManager manager) {
        this.manager = manager;
    }

    public static WorkHelper get(Context context) {
        return new WorkHelper(WorkManager.getInstance(context));
    }

    public void cancelUnique(String name) {
        manager.cancelUniqueWork(name);
    }
}
