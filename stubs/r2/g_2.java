// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: a form-load listener; compile-only.
package r2;

public class g_2 {
    public void b(Object error) {
    }
}
