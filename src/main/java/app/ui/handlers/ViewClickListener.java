/*
 * Dispatches a view click to one of eight actions picked by kind, casting target to the type that
 * action needs: back handling through the main activity's dispatcher, a DONE action on an alarm
 * dialog, loading the app list, running an adapter's callback, showing the special-days options
 * dialog, clearing an EditText in a g3.d_2 holder, calling u() on a g3.k_2, and for any other kind
 * switching password masking on a g3.w_2 holder.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reminder.ui2.SendReminderAdapter;
import app.scheduling.TaskRunnable;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Fragments.MoreAppInfoFragment;
import com.LorneTia.Services.ReminderUiActions;

import g3.k_2;
import g3.w_2;

import java.lang.ref.WeakReference;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (kind) {
            case 0:
                LinearLayout linearLayout = NavigationMainActivity.adContainer;
                ((NavigationMainActivity)target).c()
                    .dispatcher.onBackPressed();
                break;
            case 1:
                WeakReference weakReference = AlarmDialogFragment.activeFragment;
                AlarmDialogFragment dialogFragment = (AlarmDialogFragment)target;

                dialogFragment.dispatchAction(ReminderUiActions.Action.DONE, 0);
                break;
            case 2:
                ((MoreAppInfoFragment)target).loadApps();
                break;
            case 3:
                ((TaskRunnable) ((SendReminderAdapter)target).callback).run();
                break;
            case 4:
                int flag = SpecialDaysMainFragment.DEFAULT_FLAG;
                ((SpecialDaysMainFragment)target).showOptionsDialog();
                break;
            case 5:
                g3.d_2 holder = (g3.d_2)target;
                EditText editText = holder.i;

                if (editText != null) {
                    Editable txt = editText.getText();

                    // If the clicked view has focus, focus is handed to the field before its text
                    // is cleared.
                    if (view.hasFocus()) {
                        holder.i.requestFocus();
                    }
                    if (txt != null) {
                        txt.clear();
                    }
                    // q() runs whenever the field exists, even when getText returned null and
                    // nothing was cleared.
                    holder.q();
                }
                break;
            case 6:
                ((k_2)target).u();
                break;
            default:
                w_2 passwordHolder = (w_2)target;

                TextView textView = passwordHolder.f;
                if (textView != null) {
                    // The cursor end is saved before the transformation changes and restored
                    // afterwards, only when non-negative, since getSelectionEnd gives -1 without a
                    // selection.
                    int start = textView.getSelectionEnd();
                    TextView textView2 = passwordHolder.f;

                    // A PasswordTransformationMethod is removed to show the text; anything else,
                    // including none, is replaced by masking.
                    if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordHolder.f.setTransformationMethod(null);
                    } else {
                        passwordHolder.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (start >= 0) {
                        passwordHolder.f.setSelection(start);
                    }
                    passwordHolder.q();
                }
                break;
        }
    }
}
