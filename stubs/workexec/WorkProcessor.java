// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workexec;

import java.util.ArrayList;
import java.util.List;

public class WorkProcessor {
    public final Object lock = new Object();
    public final List listeners = new ArrayList();
}
