// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable,BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class EventRecord {
    public int id;
    public String name;
    public Object origin;
    public EventParams params;
    public long timestamp;
    public EventRecord(String a0, Object a1, Object a2, Object a3) {}
}
