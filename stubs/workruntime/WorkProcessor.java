// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workruntime;

import workparams.WorkExtras;

public class WorkProcessor {
    public boolean startWork(WorkToken token, WorkExtras extras) {
        return false;
    }
}
