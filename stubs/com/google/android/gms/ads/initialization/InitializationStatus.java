// Stand-in: com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK, not served); no adapters.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
