/*
 * Builds one billing client on the application context and offers a single asynchronous purchases
 * query on it. The constructor fills a builder with the given purchases listener, a
 * TagLongClickListener and a flag. It then checks those values and picks one of two client
 * classes. The query method schedules its work on that client; when scheduling yields null, it
 * gives the caller's listener an error result instead.
 */
package app.billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.v_2;

import app.reminder.BackgroundTask;

import i1.k_2;
import i1.l_2;
import i1.r;
import i1.w_2;

import tagging.TagLongClickListener;

public final class BillingClientWrapper {
    /**
     * Set once in the constructor and used directly by other classes in this package, which call
     * methods on it to start requests and launch flows.
     */
    public final i1.c_2 billingClient;

    public BillingClientWrapper(Context context, l_2 purchasesUpdatedListener) {
        // Using the application context keeps the client from holding on to an activity that may
        // later be destroyed.
        Context applicationContext = context.getApplicationContext();
        i1.b_2 builder = new i1.b_2(applicationContext);
        builder.c = purchasesUpdatedListener;
        builder.a = new TagLongClickListener(22);
        i1.c_2 client;
        builder.d = true;
        // The checks run after the builder fields are set, so a null listener passed in is
        // rejected here with IllegalArgumentException before any client exists.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        } else if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        if (builder.c != null) {
            TagLongClickListener tagLongClickListener = builder.a;
            l_2 listener = builder.c;
            // The result of builder.a() alone picks which of the two client classes is built; both
            // get the same context, listener and builder.
            if (builder.a()) {
                client = new w_2(tagLongClickListener, applicationContext, listener, builder);
            } else {
                client = new i1.c_2(tagLongClickListener, applicationContext, listener, builder);
            }
        } else {
            TagLongClickListener tagLongClickListener2 = builder.a;
            if (builder.a()) {
                client = new w_2(tagLongClickListener2, applicationContext, builder);
            } else {
                client = new i1.c_2(tagLongClickListener2, applicationContext, builder);
            }
        }
        this.billingClient = client;
    }

    public final void queryPurchasesAsync(String productType, k_2 listener) {
        i1.c_2 billingClient = this.billingClient;
        // When the request cannot be scheduled, the listener gets an error result right away.
        if (i1.c_2.g(new r(billingClient, listener, productType), 30000L, new BackgroundTask(billingClient, listener, 9, false), billingClient.m(), billingClient.f()) == null) {
            i1.f_2 result = billingClient.p();
            billingClient.C(25, 9, result);
            p_2 defaultList = com.google.android.gms.internal.play_billing.r.b;
            // On this path the caller still receives exactly one callback, carrying the failure
            // result and the v_2.e list, so a listener waiting for an answer is still answered.
            listener.a(result, v_2.e);
        }
    }
}
