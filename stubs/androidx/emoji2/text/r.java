// Stand-in: obfuscated androidx.emoji2 default-config internal; only an uncalled helper uses it (compile-only): the default config.
package androidx.emoji2.text;

public class r {
    public final q_2 config;

    public r(q_2 config) {
        this.config = config;
    }
}
