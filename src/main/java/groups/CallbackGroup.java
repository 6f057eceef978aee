package groups;

import com.LorneTia.ApplicationMain.NavigationMainActivity;

/**
 * Kind 7: the ad request's builder (no options). Kind 23: success listener of the update-info
 * query made on resume; an update already downloaded (install status 11) asks to complete it.
 */
public final class CallbackGroup implements D2.f_2 {
    public final int kind;
    public final Object target;

    public CallbackGroup(int kind) {
        this(kind, null);
    }

    public CallbackGroup(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void p(Object result) {
        if (kind == 23 && ((k3.a_2) result).b == 11) {
            ((NavigationMainActivity) target).showConfirmDialog();
        }
    }
}
