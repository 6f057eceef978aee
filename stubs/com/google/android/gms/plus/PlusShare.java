// Stand-in: com.google.android.gms.plus.PlusShare (play-services-plus, retired, not served).
// getDeepLinkId reads the deep_link_id query parameter of the intent's data, as the SDK did.
package com.google.android.gms.plus;

import android.content.Intent;
import android.net.Uri;

public final class PlusShare {
    private PlusShare() {
    }

    public static String getDeepLinkId(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        return data != null && data.isHierarchical() ? data.getQueryParameter("deep_link_id") : null;
    }
}
