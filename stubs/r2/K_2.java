// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: a provider.
package r2;

public class K_2 {
    public final Object value;

    public K_2(Object value) {
        this.value = value;
    }

    /** get() */
    public Object a_5() {
        return value;
    }
}
