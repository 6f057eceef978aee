// Stand-in: obfuscated androidx.appcompat.app.AppCompatActivity; thin subclass (via E_2) of the real one.
package h;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.E_2;
import androidx.lifecycle.LifecycleOwner;

public class k_2 extends base.ActivityContext {
    /** The OnBackPressedDispatcher as the callers use it. */
    public static final class BackDispatcher {
        public final androidx.activity.OnBackPressedDispatcher dispatcher;

        public BackDispatcher(androidx.activity.OnBackPressedDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        /** addCallback(owner, callback) */
        public void a(LifecycleOwner owner, OnBackPressedCallback callback) {
            dispatcher.addCallback(owner, callback);
        }
    }

    /** getOnBackPressedDispatcher() */
    public BackDispatcher c() {
        return new BackDispatcher(getOnBackPressedDispatcher());
    }

    /** The support action bar as the callers use it. */
    public static final class Bar {
        public final ActionBar bar;

        public Bar(ActionBar bar) {
            this.bar = bar;
        }

        /** setDisplayShowTitleEnabled(true) */
        public void N() {
            bar.setDisplayShowTitleEnabled(true);
        }

        /** setTitle */
        public void T(CharSequence title) {
            bar.setTitle(title);
        }

        /** setHomeButtonEnabled(true) */
        public void P() {
            bar.setHomeButtonEnabled(true);
        }

        /** setDisplayHomeAsUpEnabled */
        public void L(boolean showHomeAsUp) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        /** setDisplayHomeAsUpEnabled(false) */
        public void M() {
            bar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /** setSupportActionBar */
    public void C(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** getSupportActionBar() */
    public Bar B() {
        return new Bar(getSupportActionBar());
    }

    /** getDelegate(), seen through the night-mode view the callers use. */
    public C_2 A() {
        return new C_2(getDelegate());
    }
}
