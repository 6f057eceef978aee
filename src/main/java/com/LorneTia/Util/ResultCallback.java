/*
 * Takes a finished task's result as a plain Object; each handler casts it to the type it expects.
 */
package com.LorneTia.Util;

public interface ResultCallback {
    void onResult(Object result);
}
