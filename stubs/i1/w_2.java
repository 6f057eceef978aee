// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): the alternative-billing client variant.
package i1;

import android.content.Context;

import tagging.TagLongClickListener;

public class w_2 extends c_2 {
    public w_2(TagLongClickListener pendingPurchases, Context context, l_2 listener, b_2 builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public w_2(TagLongClickListener pendingPurchases, Context context, b_2 builder) {
        super(pendingPurchases, context, builder);
    }
}
