// Stand-in: com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served by a registry); an empty request.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
