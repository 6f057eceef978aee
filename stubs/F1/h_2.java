// Stand-in: obfuscated Google Mobile Ads type (SDK not served): ads load nothing and report failure; BaseAdView, an empty view.
package F1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    private a_2 listener;
    private e_2 adSize;
    private String adUnitId;

    public h_2(Context context) {
        super(context);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** loadAd: nothing is served, so the listener gets "no fill" once the call returns. */
    public void b(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.c(new i(3, "No fill."));
        });
    }

    /** destroy */
    public void a() {
    }

    /** pause */
    public void c() {
    }

    /** resume */
    public void d() {
    }
}
