// Stand-in: host for the served datetimepicker library (com.github.flavienlaurent.datetimepicker 0.0.2),
// whose DatePickerDialog/TimePickerDialog are support-v4 DialogFragments that an AndroidX
// FragmentManager cannot show (the app's build carried them converted to AndroidX). This small
// support-v4 activity shows the picker and closes when the picker is dismissed; the picker calls its
// listener (the screen) directly. Needs <activity android:name="pickers.PickerHost"> with a translucent theme.
package pickers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;

public class PickerHost extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {
    private static DialogFragment pending;
    private static String pendingTag;
    private static WeakReference<PickerHost> current = new WeakReference<>(null);

    /** Shows the picker over the calling screen. */
    public static void show(Context context, DialogFragment picker, String tag) {
        pending = picker;
        pendingTag = tag;
        Intent intent = new Intent(context, PickerHost.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The picker shown under this tag, or null. */
    public static Object find(String tag) {
        PickerHost host = current.get();
        return host == null ? null : host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        if (savedInstanceState == null) {
            if (pending == null) {
                finish();
                return;
            }
            pending.show(getSupportFragmentManager().beginTransaction().addToBackStack(null), pendingTag);
            pending = null;
        }
    }

    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }
}
