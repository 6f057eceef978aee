/*
 * Reports a version and a flags value for a named item in a context.
 */
package app.billing2;

import android.content.Context;

public interface ResultProvider {
    int getVersion(Context context, String name);

    int getFlags(Context context, String name, boolean flag);
}
