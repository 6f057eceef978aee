// Stand-in: obfuscated library-internal holder; compile-only.
package com.google.android.gms.internal.auth;

public class k_2 {
    public Object b;
}
