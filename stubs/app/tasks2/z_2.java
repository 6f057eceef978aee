// Stand-in: obfuscated androidx.activity.OnBackPressedCallback; a() is handleOnBackPressed().
package app.tasks2;

import androidx.activity.OnBackPressedCallback;

public abstract class z_2 extends OnBackPressedCallback {
    public z_2(boolean enabled) {
        super(enabled);
    }

    public abstract void a();

    @Override
    public void handleOnBackPressed() {
        a();
    }
}
