// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: the consent request parameters.
package l2;

public class I0_2 {
    public final int value;

    public I0_2(int value) {
        this.value = value;
    }
}
