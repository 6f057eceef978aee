// Stand-in: com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served by a registry); plain error holder.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
