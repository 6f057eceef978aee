// Stand-in: obfuscated androidx.emoji2 default-config internal; only an uncalled helper uses it (compile-only): the API 28 signature reader.
package androidx.emoji2.text;

public class c_2 extends compat.TagClickListener {
}
