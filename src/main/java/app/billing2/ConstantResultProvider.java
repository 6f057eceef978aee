/*
 * Fixed ResultProvider that ignores context and name and returns the version given at
 * construction, with flags of zero whatever the flag argument.
 */
package app.billing2;

import android.content.Context;

public final class ConstantResultProvider implements ResultProvider {
    public final int version;

    public ConstantResultProvider(int version) {
        this.version = version;
    }

    @Override
    public final int getFlags(Context context, String name, boolean flag) {
        return 0;
    }

    @Override
    public final int getVersion(Context context, String name) {
        return this.version;
    }
}
