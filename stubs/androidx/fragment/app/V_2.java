// Stand-in: obfuscated androidx.fragment.app.FragmentManager: a FragmentManager that forwards to the activity's real one.
package androidx.fragment.app;

import java.util.List;

/**
 * Only the overridden methods forward to the wrapped manager; any other FragmentManager method
 * called on this object runs on its own inherited state, not on the activity's manager.
 */
public class V_2 extends FragmentManager {
    public final FragmentManager manager;

    public V_2(FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentById */
    public Fragment z(int id) {
        return manager.findFragmentById(id);
    }

    /** findFragmentByTag (typed as the caller needs) */
    @SuppressWarnings("unchecked")
    public <T> T A(String tag) {
        return (T) manager.findFragmentByTag(tag);
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return manager.beginTransaction();
    }

    @Override
    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    @Override
    public Fragment findFragmentById(int id) {
        return manager.findFragmentById(id);
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }

    @Override
    public List<Fragment> getFragments() {
        return manager.getFragments();
    }

    @Override
    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    @Override
    public void popBackStack() {
        manager.popBackStack();
    }

    @Override
    public boolean isStateSaved() {
        return manager.isStateSaved();
    }

    @Override
    public boolean isDestroyed() {
        return manager.isDestroyed();
    }
}
