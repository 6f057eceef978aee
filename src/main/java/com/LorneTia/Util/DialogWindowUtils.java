package com.LorneTia.Util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Window setup shared by the app's custom dialogs.
 */
public final class DialogWindowUtils {

    private DialogWindowUtils() {
    }

    /**
     * Clears the window background, so the rounded background of the dialog's own layout is what
     * shows. Call it before setContentView.
     */
    public static void applyRoundedWindow(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
