/*
 * Runs one small job chosen by code, using the context given at construction. Codes 0 and 1 show a
 * long toast from a string resource, and 2 refreshes the reminder notification. Code 3 syncs app
 * locales with the platform on API 33 and later, and 4 hands code 5 to a new single-thread pool.
 * Any code above 4 writes a profile through ProfileWriter.
 */
package app.reminder;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;
import android.widget.Toast;

import appcompat.LocaleDelegate;
import appcompat.LocaleDelegateImpl;
import appcompat.LocaleLists;
import appcompat.LocaleManagerCalls;

import collection.SmallSet;
import collection.SmallSetIterator;

import locales.AppLocales;
import locales.PlatformLocaleList;

import localestore.LocaleStore;

import profile.ProfileWriter;

import runner.InlineRunner;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReminderTask implements Runnable {
  public final Context context;
  public final int code;

  public ReminderTask(Context context, int code) {
    this.code = code;
    this.context = context;
  }

  @Override public final void run() {
    Context context = this.context;
    switch (code) {
      case 0:
        Toast.makeText(context, 2131886964, Toast.LENGTH_LONG).show();
        return;
      case 1:
        Toast.makeText(context, 2131886926, Toast.LENGTH_LONG).show();
        return;
      case 2:
        try {
          ReminderNotificationActions.refreshNotification(context, null);
        } catch (RuntimeException refreshFailure) {
          // A refresh failure is logged, not thrown, so the calling thread keeps running.
          Log.w("ReminderActions", "Button refresh deferred", refreshFailure);
        }
        return;
      case 3:
        if (Build.VERSION.SDK_INT >= 33) {
          ComponentName name =
              new ComponentName(
                  context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
          PackageManager pm = context.getPackageManager();
          // 1 is COMPONENT_ENABLED_STATE_ENABLED; because the service is enabled at the end of
          // this block, later runs skip the sync.
          if (pm.getComponentEnabledSetting(name) != 1) {
            Object localeManager = null;
            AppLocales appLocales;
            if (Build.VERSION.SDK_INT >= 33) {
              // The locale service is reached through the context of any live delegate.
              SmallSet set = LocaleDelegate.activeDelegates;
              Iterator it = new SmallSetIterator(set);
              while (it.hasNext()) {
                // Entries are weak references; cleared ones are skipped.
                LocaleDelegate p = (LocaleDelegate) ((WeakReference) it.next()).get();
                if (p != null) {
                  Context sCxt = ((LocaleDelegateImpl) p).context;
                  if (sCxt != null) {
                    localeManager = sCxt.getSystemService("locale");
                    break;
                  }
                }
              }
              if (localeManager != null) {
                LocaleList list2 = LocaleManagerCalls.getApplicationLocales(localeManager);
                appLocales = new AppLocales(new PlatformLocaleList(list2));
              } else {
                appLocales = AppLocales.EMPTY;
              }
            } else {
              appLocales = LocaleDelegate.requestedLocales;
              if (appLocales == null) {
                appLocales = AppLocales.EMPTY;
              }
            }
            // Stored locales are pushed to the system only when the platform reports none, so
            // existing platform settings are left alone.
            if (appLocales.list.isEmpty()) {
              String storedLocales = LocaleStore.readLocales(context);
              // Here the service comes from this task's own context, not from a delegate's.
              localeManager = context.getSystemService("locale");
              if (localeManager != null) {
                LocaleManagerCalls.setApplicationLocales(localeManager, LocaleLists.forLanguageTags(storedLocales));
              }
            }
            // Flag 1 is DONT_KILL_APP, so enabling the component does not restart the app.
            pm.setComponentEnabledSetting(name, 1, 1);
          }
        }
        // Set on every SDK level, including below 33, where nothing else in this case runs.
        LocaleDelegate.frameworkSyncChecked = true;
        return;
      case 4:
        // With core size 0 and keep-alive 0, the one thread can end once code 5 finishes.
        new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
            .execute(new ReminderTask(context, 5));
        return;
      default:
        ProfileWriter.write(context, new InlineRunner(1), ProfileWriter.NO_DIAGNOSTICS, false);
        return;
    }
  }
}
