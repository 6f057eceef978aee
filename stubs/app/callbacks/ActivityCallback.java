// Stand-in: the ad-consent (user messaging platform) info-update callback that the never-run consent branch
// of DispatchRunnable builds; compile-only.
package app.callbacks;

public class ActivityCallback {
    public ActivityCallback(Object activity, int kind, Object callback) {
    }
}
