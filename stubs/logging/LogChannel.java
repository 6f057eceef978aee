// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package logging;

import admeasure.SimpleLogger;

public class LogChannel extends SimpleLogger {
    public Object logArgs(String a0, Integer a1, String a2) { return null; }
}
