// Stand-in: obfuscated name of the host-callback interface navigation.ActionListener, as
// main/SuperDialog implements it (a = onAction, g = showEventScreen, m = showScreen,
// s = hasPermissions, r = requestAppPermissions). The defaults route the named calls that
// SuperDialog's dialogs make (ReminderEditorDialog, AlarmDialogFragment, RepeatDialog) to them.
package a1;

import android.os.Bundle;

public interface b_2 extends navigation.ActionListener {
    void a(int id);

    void g(int view, Bundle data);

    void m(int view, Bundle data);

    boolean s(String[] permissions);

    void r(String[] permissions, int requestCode);

    @Override
    default void onAction(int id) {
        a(id);
    }

    @Override
    default void showEventScreen(int view, Bundle data) {
        g(view, data);
    }

    @Override
    default void showScreen(int view, Bundle data) {
        m(view, data);
    }

    @Override
    default boolean hasPermissions(String[] permissions) {
        return s(permissions);
    }

    @Override
    default void requestAppPermissions(String[] permissions, int requestCode) {
        r(permissions, requestCode);
    }
}
