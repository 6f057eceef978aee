// Stand-in: obfuscated library-internal type; compile-only.
package R;

public class d_2 {
}
