// Stand-in: obfuscated Firebase Messaging internal; only library-internal branches use it (compile-only): the wakeful service starter.
package d4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class x_2 {
    public static ComponentName c(Context context, Intent intent) {
        return context.startService(intent);
    }
}
