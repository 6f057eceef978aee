// Stand-in: obfuscated task executor type (a java.util.concurrent.Executor).
package D2;

import java.util.concurrent.Executor;

public interface p_2 extends Executor {
}
