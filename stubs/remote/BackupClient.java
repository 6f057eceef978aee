// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package remote;

import android.os.Bundle;

import tasks.TaskResult;

public class BackupClient {
    public TaskResult sendBundle(Bundle bundle) {
        return new TaskResult();
    }
}
