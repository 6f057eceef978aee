package h1;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Buttons of the server's notice dialog (SupportUtils.showNodeDialog). Kind 2 opens the redirect
 * URL in a browser; kinds 0 and 1 show the notice's no-action message. Every button closes the
 * dialog.
 */
public final class NodeDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String value;
    public final int kind;

    public NodeDialogClickListener(Context context, String value, int kind) {
        this.context = context;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (kind == 2) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
        }
    }
}
