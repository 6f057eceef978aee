// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable,BackgroundTask); compile-only, members as the callers use them.
package analytics;


public enum ConsentType {
    AD_STORAGE, AD_USER_DATA, ANALYTICS_STORAGE;
}
