// Stand-in: obfuscated androidx.activity.result.ActivityResult (the real one is final): result code and data.
package e;

import android.content.Intent;

public class a_2 {
    /** result code */
    public final int a;
    /** result data */
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
