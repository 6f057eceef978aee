package navigation;

import android.os.Bundle;

/**
 * Callbacks of the host activity (NavigationMainActivity) that its fragments and dialogs call.
 * Screens are opened by the int codes in Util/IClassConstants: showScreen for the reminder and
 * account screens, showEventScreen for the special-days screens; onAction(int) refreshes a list
 * that is already showing.
 */
public interface ActionListener {
    void onAction(int id);

    void showScreen(int view, Bundle data);

    void showEventScreen(int view, Bundle data);

    void requestAppPermissions(String[] permissions, int requestCode);

    boolean hasPermissions(String[] permissions);
}
