// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package runner;

import java.util.concurrent.Executor;

public class InlineRunner implements Executor {
    public InlineRunner(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
