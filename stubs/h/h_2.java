// Stand-in: obfuscated androidx.appcompat.app.AlertDialog. Wraps the real AlertDialog a builder created
// (every call goes to it); built from a Context alone it is a plain AlertDialog.
package h;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

public class h_2 extends AlertDialog {
    /** The controller view the callers read: f is the dialog's list. */
    public static final class Alert {
        public View f;
    }

    public final AlertDialog real;
    public final Alert g = new Alert();

    /**
     * When this dialog wraps a real one, only the methods overridden below reach it. Any other
     * call, such as setTitle, setMessage or setOnShowListener, goes to this outer dialog, which is
     * never shown, whereas on an AlertDialog that call would take effect.
     */
    public h_2(AlertDialog real) {
        super(real.getContext());
        this.real = real;
    }

    public h_2(Context context) {
        super(context);
        this.real = null;
    }

    public h_2(Context context, int themeResId) {
        super(context, themeResId);
        this.real = null;
    }

    private AlertDialog target() {
        return real != null ? real : this;
    }

    /** getButton */
    public Button d(int whichButton) {
        return getButton(whichButton);
    }

    @Override
    public void show() {
        if (real != null) real.show(); else super.show();
        g.f = target() == this ? super.getListView() : real.getListView();
    }

    @Override
    public void dismiss() {
        if (real != null) real.dismiss(); else super.dismiss();
    }

    @Override
    public void cancel() {
        if (real != null) real.cancel(); else super.cancel();
    }

    @Override
    public boolean isShowing() {
        return real != null ? real.isShowing() : super.isShowing();
    }

    @Override
    public void setCancelable(boolean flag) {
        if (real != null) real.setCancelable(flag); else super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (real != null) real.setCanceledOnTouchOutside(cancel); else super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (real != null) real.setOnCancelListener(listener); else super.setOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (real != null) real.setOnDismissListener(listener); else super.setOnDismissListener(listener);
    }

    @Override
    public Button getButton(int whichButton) {
        return real != null ? real.getButton(whichButton) : super.getButton(whichButton);
    }

    @Override
    public ListView getListView() {
        return real != null ? real.getListView() : super.getListView();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return real != null ? real.findViewById(id) : super.findViewById(id);
    }

    @Override
    public Window getWindow() {
        return real != null ? real.getWindow() : super.getWindow();
    }
}
