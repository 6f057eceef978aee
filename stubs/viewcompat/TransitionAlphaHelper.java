// Stand-in: androidx.transition's API 29 transition-alpha call under an invented name; delegates to View.
package viewcompat;

import android.view.View;

public final class TransitionAlphaHelper {
    private TransitionAlphaHelper() {
    }

    public static float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
