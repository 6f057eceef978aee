// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import store.IdStore;

/**
 * Each method ignores its argument and returns only false or null, so consent, preference and
 * trigger-timestamp reads all come back null.
 */
public class Preferences {
    public StoredValue adPersonalization;
    public Object app;
    public StoredValue appInstanceId;
    public StoredValue consentBundleStore;
    public FirstOpenStore firstOpen;
    public Object flushTask;
    public boolean hasBeenOpened;
    public boolean initialized;
    public IdStore instanceIdStore;
    public StoredValue referrerStore;
    public IdStore rolloutsStore;
    public StoredValue sessionId;
    public SharedPreferences sharedPreferences;
    public StoredValue startupComplete;
    public boolean canOverride(int a0) { return false; }
    public Object checkOnWorkerThread() { return null; }
    public ConsentSettings consent() { return null; }
    public ConsentSettings getConsentSettings() { return null; }
    public SharedPreferences getPrefs() { return null; }
    public SharedPreferences getTcfPrefs() { return null; }
    public SparseArray getTriggerTimestamps() { return null; }
    public boolean isSessionExpired(long a0) { return false; }
    public Object setDeferredCollection(boolean a0) { return null; }
}
