// Stand-in: obfuscated androidx.fragment.app.BackStackRecord (a FragmentTransaction); delegates to a real
// transaction of the manager. i(fragment) replaces the main container (2131297098).
package androidx.fragment.app;

public class a_2 {
    public static final int MAIN_CONTAINER = 2131297098;
    public final FragmentTransaction transaction;

    public a_2(V_2 manager) {
        this.transaction = manager.manager.beginTransaction();
    }

    /** replace(main container, fragment) */
    public void i(Fragment fragment) {
        transaction.replace(MAIN_CONTAINER, fragment);
    }

    /** doAddOp(containerId, fragment, tag, op): op 2 replaces, otherwise adds. */
    public void f(int containerId, Fragment fragment, String tag, int op) {
        if (op == 2) transaction.replace(containerId, fragment, tag);
        else transaction.add(containerId, fragment, tag);
    }

    /** addToBackStack(null) */
    public void c() {
        transaction.addToBackStack(null);
    }

    /** commitInternal(allowStateLoss) */
    public int e(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
