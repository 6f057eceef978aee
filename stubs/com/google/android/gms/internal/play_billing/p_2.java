// Stand-in: obfuscated play-billing internal: an empty registry; compile-only.
package com.google.android.gms.internal.play_billing;

public class p_2 {
}
