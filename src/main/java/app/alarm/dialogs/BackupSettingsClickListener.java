/*
 * Routes clicks on the backup settings screen by kind. Kind 0 launches sign-in, and kind 1 opens a
 * single-choice dialog for the auto-backup repeat setting. Any other kind opens a two-button
 * confirmation dialog. Each dialog is built with a g_2 builder from the fragment's context, and
 * its button actions are delegated to ActionClickListener and ConfirmDialogClickListener.
 */
package app.alarm.dialogs;

import android.content.Intent;
import android.view.View;

import app.support.AppUtils;
import app.ui.handlers.ActionClickListener;
import com.LorneTia.Fragments.BackupSettingsFragment;
import D3.g_2;
import h.d_2;

public final class BackupSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final BackupSettingsFragment fragment;

    public BackupSettingsClickListener(BackupSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BackupSettingsFragment fragment = this.fragment;
                // The Intent returned by the sign-in client's c() is started through the
                // fragment's signInLauncher.
                Intent intent = (fragment.getSignInClient().c());
                fragment.signInLauncher.launch(intent);
                return;
            }
            case 1: {
                BackupSettingsFragment fragment = this.fragment;
                // Index 1 is preselected when the stored auto-backup repeat equals DAILY, ignoring
                // case; any other value, including null, preselects 0.
                int[] selectedIndex = new int[]{
                        "DAILY".equalsIgnoreCase(AppUtils.getAutoBackupRepeat(fragment.requireContext())) ? 1 : 0
                };
                g_2 builder = new g_2(fragment.requireContext());
                builder.k(2131886178);
                String[] options = new String[]{
                        fragment.getString(2131886771),
                        fragment.getString(2131886455)
                };
                // Single-choice list: the selected index is kept in selectedIndex[0]
                d_2 params = (d_2) builder.c;
                params.o = options;
                params.q = new ActionClickListener(2, selectedIndex);
                params.u = selectedIndex[0];
                params.t = true;
                // The same array instance is passed here and to the list listener, so both work on
                // one shared slot.
                builder.i(2131886806, new ConfirmDialogClickListener(fragment, selectedIndex, 3));
                builder.g(2131886402, null);
                builder.l();
                return;
            }
            default: {
                BackupSettingsFragment fragment = this.fragment;
                g_2 builder = new g_2(fragment.requireContext());
                builder.k(2131886321);
                builder.f(2131886322);
                // The fragment itself is handed to ActionClickListener kind 1, and the negative
                // button has no listener.
                builder.i(2131886321, new ActionClickListener(1, fragment));
                builder.g(2131886402, null);
                builder.l();
            }
        }
    }
}
