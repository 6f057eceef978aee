// Stand-in: com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not served by a registry).
// The new-style onAdFailedToLoad(LoadAdError) forwards to the old onAdFailedToLoad(int) that the older callers override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }
}
