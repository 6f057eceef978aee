// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): BillingClientImpl; holds a real BillingClient.
package i1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PendingPurchasesParams;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tagging.TagLongClickListener;

public class c_2 {
    /** connection-state listener holder; library-internal use */
    public static final class StateListener {
        public void q() {
        }
    }

    public final BillingClient client;
    public final StateListener A = new StateListener();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public c_2(TagLongClickListener pendingPurchases, Context context, l_2 listener, b_2 builder) {
        this.client = BillingClient.newBuilder(context)
                .setListener((result, purchases) -> {
                    if (listener != null) listener.b(new f_2(result), purchases);
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    public c_2(TagLongClickListener pendingPurchases, Context context, b_2 builder) {
        this(pendingPurchases, context, builder.c, builder);
    }

    /** startConnection */
    public void e(Object listener) {
        if (listener instanceof BillingClientStateListener) {
            client.startConnection((BillingClientStateListener) listener);
        }
    }

    /** launchBillingFlow: needs a connected client and real product details, which this build never gets. */
    public f_2 c(Activity activity, Object flowParams) {
        return client.isReady() ? new f_2(6, "Purchase flow not available.") : p();
    }

    /** the handler results are posted to */
    public Handler m() {
        return handler;
    }

    /** the executor requests run on */
    public ExecutorService f() {
        return executor;
    }

    /** result for a client that is not connected */
    public f_2 p() {
        return new f_2(-1, "Service connection is disconnected.");
    }

    /** logs a billing event */
    public void C(int reason, int operation, f_2 result) {
        Log.w("BillingClient", "operation " + operation + " failed: " + result.a);
    }

    /** submits the call, with a timeout task; null when it cannot be scheduled */
    public static Future g(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        try {
            Future future = executor.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) onTimeout.run();
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception e) {
            Log.w("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }
}
