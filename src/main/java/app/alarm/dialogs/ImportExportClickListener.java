/*
 * Handles the two Import/Export dialogs of an ImportExportFragment. For the import-source chooser,
 * it either begins progress on the view model (with sign-in for position 0) or opens the system
 * document picker. Every other kind hands off to the view model's pending upload retry.
 */
package app.alarm.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.LorneTia.Fragments.ImportExportFragment;

/**
 * Kind 0 handles the import-source chooser. Any other kind confirms the staged backup: it
 * replaces the current data (the staged file waits in the view model's pendingUpload).
 */
public final class ImportExportClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ImportExportFragment fragment;

    public ImportExportClickListener(ImportExportFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImportExportFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // Position 0 begins progress in mode 2 and starts sign-in with request 1. Position
                // 1 only begins progress in mode 1. Any other position opens the document picker.
                if (which == 0) {
                    fragment.viewModel.beginProgress(2);
                    fragment.startSignIn(1);
                } else if (which == 1) {
                    fragment.viewModel.beginProgress(1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setType("*/*");
                    fragment.folderLauncher.launch(intent);
                }
                break;
            default:
                // No check on which is made here, so any click on this dialog triggers the retry.
                fragment.viewModel.retryPendingUpload();
                break;
        }
    }
}
