// Stand-in: androidx.core's attach listener that requests window insets once the view is attached
// (ViewCompat.requestApplyInsets); plain behaviour.
package views;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;

    public AttachStateListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
