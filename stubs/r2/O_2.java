// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: an internal error; compile-only.
package r2;

public class O_2 {
    public final String message;
    public final int code;

    public O_2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public Object a() {
        return null;
    }
}
