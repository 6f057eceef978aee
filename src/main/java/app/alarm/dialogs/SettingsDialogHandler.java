/*
 * Handles a g_2 value in one of two ways chosen by kind. Kind 0 shows a short toast on the
 * settings fragment, and any other kind forwards the value to a LiveDataObserver. The target's
 * type must match the kind, or the cast throws ClassCastException.
 */
package app.alarm.dialogs;

import android.widget.Toast;

import app.scheduling.LiveDataObserver;
import com.LorneTia.Fragments.CustomSettingFragment;
import D3.g_2;

public final class SettingsDialogHandler {
    public final int kind;
    public final Object target;

    public SettingsDialogHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void handle(g_2 dialogBuilder) {
        switch (this.kind) {
            case 0:
                CustomSettingFragment fragment = (CustomSettingFragment) this.target;
                // A null argument shows no toast.
                if (dialogBuilder != null) {
                    Toast.makeText(fragment.getActivity(), (String) dialogBuilder.c, Toast.LENGTH_SHORT).show();
                } else {
                    fragment.getClass();
                }
                return;
            default:
                LiveDataObserver observer = (LiveDataObserver) this.target;
                observer.onResult(dialogBuilder);
        }
    }
}
