// Stand-in: a transport scheduler's per-priority config value (base delay, maximum delay) as SchedulerConfig
// (library internal, nothing in the app calls it) reads it; compile-only.
package app.scheduling;

public class ChildClickHandler {
    public long baseDelay;
    public long maxDelay;
}
