// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package popup;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import viewcompat.ViewPropertyAnimatorCompat;

public class PopupDelegate {
    public View popupView;
    public Window window;
    public Runnable dismissRunnable;
    public View anchorView;
    public ViewPropertyAnimatorCompat animator;
    public Object actionMode;
    public ViewGroup decorGroup;

    public void onActionModeFinished() {
    }
}
