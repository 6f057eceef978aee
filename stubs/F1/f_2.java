// Stand-in: obfuscated Google Mobile Ads type (SDK not served): ads load nothing and report failure; AdView.
package F1;

import android.content.Context;

public class f_2 extends h_2 {
    public f_2(Context context) {
        super(context);
    }
}
