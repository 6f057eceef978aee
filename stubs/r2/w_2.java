// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: its background executor.
package r2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class w_2 implements Executor {
    private final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
