/*
 * Holds the name of the app's C2D_MESSAGE permission for cloud messages.
 */
package com.LorneTia.gen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.LorneTia.gen.permission.C2D_MESSAGE";
    }
}
