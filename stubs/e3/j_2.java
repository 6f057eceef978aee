// Stand-in: obfuscated com.google.android.material.snackbar.Snackbar; delegates to a real Snackbar.
package e3;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

public class j_2 implements app.actions.SheetActionHost {
    public final Snackbar snackbar;
    /** the snackbar's layout */
    public final ViewGroup i;
    /** has an action */
    public boolean B;
    /** duration */
    public int k = Snackbar.LENGTH_LONG;

    public j_2(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.i = (ViewGroup) snackbar.getView();
    }

    /** make(view, text, LENGTH_LONG) */
    public static j_2 f(View view, int resId) {
        return new j_2(Snackbar.make(view, resId, Snackbar.LENGTH_LONG));
    }

    /** show() */
    public void g() {
        snackbar.setDuration(k);
        snackbar.show();
    }

    /** dismiss */
    public void b(int event) {
        snackbar.dismiss();
    }

    /** the action button's click ends with a dismiss (event 1, action) */
    @Override
    public void onActionDone(int event) {
        b(event);
    }
}
