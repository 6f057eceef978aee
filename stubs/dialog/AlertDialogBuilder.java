// Stand-in: androidx.appcompat.app.AlertDialog.Builder under an invented name; thin subclass whose
// public params (the builder's AlertParams) are applied when the dialog is created.
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import holder.AlertParams;

public class AlertDialogBuilder extends AlertDialog.Builder {
    public final Object params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        AlertParams p = (AlertParams) params;
        if (p.title != null) setTitle(p.title);
        if (p.message != null) setMessage(p.message);
        if (p.layoutResId != 0) setView(p.layoutResId);
        if (!p.cancelable) setCancelable(false);
        return super.create();
    }

    /** Compile-only: a library-internal branch passes a future resolver under this type. */
    public Object attachCompleter(Object completer) {
        return null;
    }
}
