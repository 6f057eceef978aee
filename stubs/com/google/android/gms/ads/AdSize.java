// Stand-in: com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not served by a registry); compile-only constant.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
