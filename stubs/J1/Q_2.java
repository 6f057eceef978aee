// Stand-in: obfuscated Play Core logger (PlayCore log tag); also built by library-internal Room code with a query.
package J1;

import android.util.Log;

import java.util.Locale;

public class Q_2 {
    public final String b;
    public final int c;

    public Q_2(String tag, int c) {
        this.b = tag;
        this.c = c;
    }

    public static String i(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    /** info log */
    public void h(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", i(b, format, args));
    }
}
