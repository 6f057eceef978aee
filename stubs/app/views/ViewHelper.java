// Stand-in: ViewCompat.setAccessibilityHeading under an invented name; delegates to androidx.core.
package app.views;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setHeading(View view, boolean isHeading) {
        ViewCompat.setAccessibilityHeading(view, isHeading);
    }
}
