// Stand-in: obfuscated androidx.emoji2 default-config internal; only an uncalled helper uses it (compile-only): FontRequestEmojiCompatConfig.
package androidx.emoji2.text;

import android.content.Context;

public class q_2 {
    public q_2(Context context, Object request) {
    }
}
