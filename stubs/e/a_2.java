// Stand-in: obfuscated androidx.activity.result.ActivityResult (the real one is final): result code and data.
package e;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public class a_2 {
    /** result code */
    public final int a;
    /** result data */
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }

    /** A real ActivityResult as a_2; any other result unchanged. */
    public static Object of(Object result) {
        if (result instanceof ActivityResult) {
            ActivityResult r = (ActivityResult) result;
            return new a_2(r.getResultCode(), r.getData());
        }
        return result;
    }
}
