// Stand-in: android.support.v7.view.ContextThemeWrapper (appcompat-v7, not in the served support-v4 r7 jar);
// the platform ContextThemeWrapper does the same job.
package android.support.v7.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
