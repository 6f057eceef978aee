// Stand-in: obfuscated protobuf ByteString (play-billing internal): size and byteAt.
package com.google.android.gms.internal.play_billing;

public class m0_2 {
    public final byte[] bytes;

    public m0_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** size */
    public int i() {
        return bytes.length;
    }

    /** byteAt */
    public byte c(int index) {
        return bytes[index];
    }
}
