// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workexec;

import workfutures.SettableResultFuture;

public class WorkRunner {
    public SettableResultFuture resultFuture;
}
