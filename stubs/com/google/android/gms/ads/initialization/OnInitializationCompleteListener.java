// Stand-in: com.google.android.gms.ads.initialization.OnInitializationCompleteListener (Google Mobile Ads SDK, not served).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
