/*
 * Handles list item taps. For kind 0 it restores the tapped backup of an ImportExportFragment; any
 * other kind reapplies search on a TaskListFragment.
 */
package app.alarm.dialogs;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.Util.BackupFileInfo;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Fragment fragment;

    public ItemClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                ImportExportFragment fragment2 = (ImportExportFragment) fragment;
                // The position indexes the fragment's adapter items directly, so the adapter must
                // be the one backing this list. Taps while busy are dropped.
                if (!fragment2.isBusy()) {
                    fragment2.viewModel.restoreBackup((BackupFileInfo) fragment2.adapter.items.get(position));
                }
                break;
            }
            default: {
                ((TaskListFragment) fragment).applySearch(true);
                break;
            }
        }
    }
}
