// Stand-in: obfuscated okio ByteString (wrap, base64).
package h5;

import android.util.Base64;

/**
 * Wraps the given array as is, with no copy, unlike okio's ByteString.of, which copies it.
 */
public class EncodedBytes {
    private final byte[] bytes;

    private EncodedBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static EncodedBytes wrap(byte[] bytes) {
        return new EncodedBytes(bytes);
    }

    public String toBase64() {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
