// Stand-in: Play Billing purchase query as the (never enqueued) acknowledgement worker builds it; compile-only.
package scheduling;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class ResultLatchListener {
    public ResultLatchListener(AtomicReference resultRef, int kind, CountDownLatch latch) {
    }
}
