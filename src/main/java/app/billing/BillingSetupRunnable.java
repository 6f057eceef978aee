/*
 * Runs one purchase lookup for a BillingAcknowledgementWorker and reports back through a shared
 * latch and result reference. If the worker is already stopped, it only counts the latch down.
 * Otherwise it creates a new BillingClientWrapper, publishes it through clientRef, and passes the
 * client a PurchaseQueryRequest. That request's ResultLatchListener writes into resultRef and
 * holds the latch.
 */
package app.billing;

import scheduling.ResultLatchListener;

import android.content.Context;

import com.LorneTia.InAppBilling.BillingAcknowledgementWorker;

import work.PurchaseQueryRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class BillingSetupRunnable implements Runnable {
    public final BillingAcknowledgementWorker worker;
    public final CountDownLatch latch;
    public final AtomicReference clientRef;
    public final String productType;
    public final String productId;
    public final AtomicReference resultRef;

    public BillingSetupRunnable(BillingAcknowledgementWorker worker, CountDownLatch latch, AtomicReference clientRef, String productType, String productId, AtomicReference resultRef) {
        this.worker = worker;
        this.latch = latch;
        this.clientRef = clientRef;
        this.productType = productType;
        this.productId = productId;
        this.resultRef = resultRef;
    }

    @Override
    public final void run() {
        BillingAcknowledgementWorker worker = this.worker;
        boolean isStopped = worker.isStopped();
        CountDownLatch countDownLatch = this.latch;
        if (isStopped) {
            // Counting down even when skipping the work releases whoever awaits the latch, so a
            // stopped worker does not leave its waiting thread blocked.
            countDownLatch.countDown();
            return;
        }
        callbacks.NoOpPurchaseListener noOpPurchaseListener = new callbacks.NoOpPurchaseListener(19);
        Context applicationContext = worker.getApplicationContext();
        BillingClientWrapper billingClientWrapper = new BillingClientWrapper(applicationContext, noOpPurchaseListener);
        // Stored before the request starts, so whoever holds clientRef can reach this client once
        // the latch opens.
        this.clientRef.set(billingClientWrapper);
        ResultLatchListener resultListener = new ResultLatchListener(this.resultRef, 5, countDownLatch);
        // The query itself is issued once the billing connection has been set up.
        PurchaseQueryRequest request = new PurchaseQueryRequest();
        request.listener = resultListener;
        request.client = billingClientWrapper;
        request.productId = this.productId;
        request.productType = this.productType;
        // run returns right after this call; the latch is handed to resultListener, so releasing
        // it is left to that listener, not done here.
        billingClientWrapper.billingClient.e(request);
    }
}
