/*
 * Builds a module selection from a context, a name and a result provider.
 */
package app.billing2;

import W2.ModuleSelection;

import android.content.Context;

public interface LoaderFactory {
    ModuleSelection createLoader(Context context, String name, ResultProvider resultProvider);
}
