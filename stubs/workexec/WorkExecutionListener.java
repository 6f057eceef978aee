// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workexec;

import workspec.WorkIdentifier;

public interface WorkExecutionListener {
    void onExecuted(WorkIdentifier id, boolean needsReschedule);
}
