// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): BillingClient.Builder, as the caller fills it.
package i1;

import android.content.Context;

import tagging.TagLongClickListener;

public class b_2 {
    public final Context context;
    /** pending-purchases parameters */
    public TagLongClickListener a;
    /** purchases-updated listener */
    public l_2 c;
    /** pending purchases enabled */
    public boolean d;

    public b_2(Context context) {
        this.context = context;
    }

    /** alternative-billing-only client wanted: no */
    public boolean a() {
        return false;
    }
}
