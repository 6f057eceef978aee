/*
 * Dispatches view clicks by kind across several screens. Kind 0 runs a Runnable unless the
 * import/export fragment is busy. Kind 1 opens a backup's action sheet, which
 * ConfirmDialogClickListener kind 1 then handles. Kind 2 toggles every checkbox in the reschedule
 * dialog. Kind 3 selects a greeting card image. Any other kind forwards the click to a link
 * listener and reports to the action host that it is done. Target and payload are cast according
 * to kind without checks.
 */
package app.alarm.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.widget.ListView;

import com.LorneTia.Beans.CardsBean;
import com.LorneTia.Birthday.SendWishesFragment;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.Fragments.OverdueRescheduleDialog;
import com.LorneTia.Util.ActionIconAdapter;
import com.LorneTia.Util.BackupFileInfo;

import app.actions.ActionHost;
import app.actions.SheetActionHost;
import holder.AlertParams;
import dialog.AlertDialogBuilder;
import app.ui.handlers.AppLinkClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ImportExportFragment fragment = (ImportExportFragment) target;
                // While the fragment is busy, the click is dropped and the Runnable is not run.
                if (!fragment.isBusy()) {
                    ((Runnable) payload).run();
                }
                break;
            }
            case 1: {
                ResolutionListAdapter adapter = (ResolutionListAdapter) target;
                ImportExportFragment fragment = (ImportExportFragment) adapter.context;
                if (fragment.isBusy()) {
                    break;
                }
                List<CharSequence> labels = new ArrayList<>(Arrays.asList(
                        fragment.getString(2131886355),
                        fragment.getString(2131886330),
                        fragment.getString(2131886319),
                        fragment.getString(2131886471)));
                BackupFileInfo info = (BackupFileInfo) payload;
                // The fifth entry is added only for external, writable backups whose parent folder
                // is not named Drive. Its list position is 4.
                boolean canDelete = info.isExternal()
                        && !info.readOnly
                        && !info.getFile().getParentFile().getName().equals("Drive");
                if (canDelete) {
                    labels.add(fragment.getString(2131886371));
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
                ((AlertParams) builder.params).title = fragment.getDisplayName(info);
                // The icon arrays must stay the same length as the labels and in the same order,
                // because the chosen position is passed to ConfirmDialogClickListener kind 1.
                builder.setAdapter(new ActionIconAdapter(fragment.requireContext(), labels.toArray(new String[0]),
                                canDelete ? new int[]{2131230874, 2131230870, 2131230872, 2131231254, 2131230868}
                                        : new int[]{2131230874, 2131230870, 2131230872, 2131231254}, 3),
                        new ConfirmDialogClickListener(fragment, info, 1));
                builder.setNegativeButton(2131886402, null);
                builder.show();
                break;
            }
            case 2: {
                OverdueRescheduleDialog dialog = (OverdueRescheduleDialog) target;
                // This is an AND over all flags. For example, [true, false] gives false, so every
                // box becomes checked; if all are already checked, all become unchecked. An empty
                // array leaves nothing to change.
                boolean allChecked = true;
                for (boolean checked : dialog.checked) {
                    allChecked = allChecked & checked;
                }
                // The model array and the ListView's checked state are updated together so that
                // they stay in sync.
                for (int i = 0; i < dialog.checked.length; i++) {
                    boolean checked = !allChecked;
                    dialog.checked[i] = checked;
                    ((ListView) payload).setItemChecked(i, checked);
                }
                dialog.updateCheckedCount();
                break;
            }
            case 3: {
                SendWishesFragment fragment = (SendWishesFragment) target;
                // Clicks are ignored if the screen is not ready, if the fragment's card container
                // has been replaced, or if the view is no longer inside it.
                if (!fragment.isScreenReady() || fragment.cardsContainer != (LinearLayout) payload
                        || view.getParent() != (LinearLayout) payload) {
                    return;
                }
                // Only a String tag is used. After normalization, an empty URL ignores the click.
                String imageUrl = view.getTag() instanceof String
                        ? CardsBean.normalizeImageUrl((String) view.getTag())
                        : "";
                if (!imageUrl.isEmpty()) {
                    ((SendWishesFragment) target).selectedImageUrl = imageUrl;
                    ViewGroup container = (ViewGroup) payload;
                    // Only the clicked card is marked selected, and every other child is cleared.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View child = container.getChildAt(i);
                        child.setSelected(child == view);
                    }
                }
                break;
            }
            default: {
                // The link listener runs first, then the host is told with code 1 that the action
                // is done.
                ActionHost callback = (SheetActionHost) target;
                ((AppLinkClickListener) payload).onClick(view);
                callback.onActionDone(1);
                break;
            }
        }
    }
}
