/*
 * Runs deferred work for the main activity: kind 0 loads remote data once, guarded by the
 * activity's isHandlerPaused flag, and any other kind copies backup and image folders from
 * external storage into app-private storage and records that the move took place.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Util.ReminderUtil;

public final class DelayedStartupTask implements Runnable {
    public final int kind;
    public final NavigationMainActivity activity;

    public DelayedStartupTask(NavigationMainActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                NavigationMainActivity activity = this.activity;
                // isHandlerPaused works as a run-once latch: after the first load it is set true,
                // so later runs skip loadRemoteData; it is set after the call, so an exception
                // from loadRemoteData leaves it false.
                if(!activity.isHandlerPaused) {
                    activity.loadRemoteData(false);
                    activity.isHandlerPaused = true;
                }
                break;
            default:
                NavigationMainActivity navigationMainActivity = this.activity;
                // Backups are copied into getFilesDir(), and images into its parent, the app's
                // data directory.
                String s =  Environment.getExternalStorageDirectory()+"/ToDoReminder_Backup";
                String toPath = navigationMainActivity.getFilesDir().getAbsolutePath();
                ReminderUtil.copyFileOrDirectory(s, toPath);
                String s1 =  Environment.getExternalStorageDirectory()+"/data/todoreminder/.images/";
                ReminderUtil.copyFileOrDirectory(s1, navigationMainActivity.getFilesDir().getParent());
                Log.e("Moved files","Image files");
                SharedPreferences prefs = k3.b_2.r(navigationMainActivity);
                try {
                    // The flag is written after both copy calls return; an exception from the
                    // write is printed and swallowed.
                    prefs.edit().putBoolean("MOVED_FILE_STATUS", true).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }
}
